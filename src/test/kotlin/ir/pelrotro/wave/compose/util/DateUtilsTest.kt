package ir.pelrotro.wave.compose.util

import ir.pelrotro.wave.compose.component.formatDatesIn
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CalendarType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** Stored dates (zero-based month) and the Jalali calendar, as lists, widgets and pickers use them. */
class DateUtilsTest {

    private fun cal(y: Int, m0: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m0, d) }

    @Test
    fun jalaliConversionBothWays() {
        // 20 March 2025 is the last day (30 Esfand) of the leap year 1403; the next day is Nowruz.
        assertArrayEquals(intArrayOf(1403, 12, 30), gregorianToJalali(2025, 3, 20))
        assertArrayEquals(intArrayOf(1404, 1, 1), gregorianToJalali(2025, 3, 21))
        assertArrayEquals(intArrayOf(2025, 3, 21), jalaliToGregorian(1404, 1, 1))
        assertArrayEquals(intArrayOf(2024, 2, 29), jalaliToGregorian(1402, 12, 10))
    }

    @Test
    fun storedDateAndTimeRoundTrip() {
        val c = Calendar.getInstance().setDateTime("2025-02-20 14:05")
        assertEquals("2025-02-20", c.format())
        assertEquals("14:05", c.dateTime())
        assertEquals("1403/12/30", c.toJalali())
        assertEquals("2025-03-20 14:05:00", c.format(forSqlite = true))
        // text that is no stored date leaves the calendar as it was
        assertEquals("2025-02-20", c.setDate("tomorrow").format())
    }

    @Test
    fun monthAndYearRangesFollowTheCalendar() {
        val nowruzEve = cal(2025, 2, 20)
        assertEquals(listOf("2025-01-19", "2025-02-20"), toThisMonth(nowruzEve, CalendarType.Jalali))
        assertEquals(listOf("2025-02-01", "2025-02-31"), toThisMonth(nowruzEve, CalendarType.Gregorian))
        assertEquals(listOf("2024-02-20", "2025-02-20"), toThisYear(nowruzEve, CalendarType.Jalali))
        assertEquals("30", getDayMonth(nowruzEve, CalendarType.Jalali))
        assertEquals("اسفند", getMonthName(nowruzEve, CalendarType.Jalali))
        assertEquals("مارس", getMonthName(nowruzEve, CalendarType.Gregorian))
    }

    @Test
    fun datesInATextAreShownInTheChosenCalendar() {
        assertEquals("سررسید 1403/12/30 14:05", formatDatesIn("سررسید 2025-02-20 14:05", CalendarType.Jalali))
        assertEquals("2025/03/20", formatDatesIn("2025-02-20", CalendarType.Gregorian))
        assertEquals("بدون تاریخ", formatDatesIn("بدون تاریخ", CalendarType.Jalali))
    }
}
