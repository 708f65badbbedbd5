/*
 * Checks DateConverter and PersianDate against fixed dates, then walks about 45 years day by day.
 * The walk proves that each conversion gives the next day in both calendars and that the two
 * directions invert each other.
 */
package ir.pelrotro.wave.CalendarPart.helpers

import ir.pelrotro.wave.CalendarPart.core.models.CivilDate
import ir.pelrotro.wave.CalendarPart.core.models.PersianDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.DateConverter as ComposeDateConverter

/** Jalali conversions, both ways, on known dates and across the leap years. */
class DateConverterTest {

    /**
     * Nowruz 1404 is checked both ways, and the calendar screen's string is zero-padded as
     * year/month/day.
     */
    @Test
    fun nowruz1404IsThe21stOfMarch2025() {
        assertEquals(PersianDate(1404, 1, 1), DateConverter.civilToPersian(CivilDate(2025, 3, 21)))
        assertEquals(CivilDate(2025, 3, 21), DateConverter.persianToCivil(PersianDate(1404, 1, 1)))
        // the calendar screen's name for the converter is the same converter
        assertEquals("1404/01/01", ComposeDateConverter.civilToPersian(CivilDate(2025, 3, 21)).string)
        assertEquals(7, PersianDate(1404, 1, 1).dayOfWeek) // a Friday
    }

    @Test
    fun esfand30OnlyInLeapYears() {
        // 1403 is a leap year, so its Esfand has a 30th day, 2025-03-20, the day before Nowruz
        // 1404. 1404 is not a leap year, so its Esfand has 29 days. The Gregorian leap day lands
        // on 1402/12/10.
        assertTrue(PersianDate(1403, 1, 1).isLeapYear)
        assertEquals(CivilDate(2025, 3, 20), DateConverter.persianToCivil(PersianDate(1403, 12, 30)))
        assertEquals(PersianDate(1403, 12, 30), DateConverter.civilToPersian(CivilDate(2025, 3, 20)))
        assertFalse(PersianDate(1404, 1, 1).isLeapYear)
        assertEquals(29, DateConverter.jalaliMonthLength(1404, 12))
        assertEquals(PersianDate(1402, 12, 10), DateConverter.civilToPersian(CivilDate(2024, 2, 29)))
    }

    @Test
    fun consecutiveDaysStayConsecutiveBothWays() {
        val day = GregorianCalendar(1990, Calendar.JANUARY, 1)
        var persian = DateConverter.civilToPersian(CivilDate(day))
        // 366 * 45 = 16,470 steps from 1990-01-01. Each expected date is the previous one plus a
        // day, so 1403/12/30 is followed by 1404/01/01, and 1404/12/29 by 1405/01/01.
        repeat(366 * 45) {
            day.add(Calendar.DAY_OF_MONTH, 1)
            val next = DateConverter.civilToPersian(CivilDate(day))
            val expected = if (persian.dayOfMonth < DateConverter.jalaliMonthLength(persian.year, persian.month))
                PersianDate(persian.year, persian.month, persian.dayOfMonth + 1)
            else if (persian.month < 12) PersianDate(persian.year, persian.month + 1, 1)
            else PersianDate(persian.year + 1, 1, 1)
            assertEquals(expected, next)
            assertEquals(CivilDate(day), DateConverter.persianToCivil(next))
            persian = next
        }
    }

    @Test
    fun rollingAMonthKeepsTheDayWithinTheMonth() {
        val date = PersianDate(1403, 6, 31)
        // Mehr has 30 days, so the 31st of Shahrivar is clamped to Mehr 30.
        assertEquals(PersianDate(1403, 7, 30), date.rollMonthWithChecks(1, true, true))
        assertEquals(PersianDate(1403, 6, 31), date) // returnNew leaves it as it was
        // With false as the second argument, the month goes back: Farvardin 31 1403 becomes Esfand
        // 1402, clamped to its 29 days.
        assertEquals(PersianDate(1402, 12, 29), PersianDate(1403, 1, 31).rollMonthWithChecks(1, false, false))
    }
}
