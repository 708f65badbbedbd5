/*
 * Checks the Extra helpers under Robolectric: digit grouping, conversion between Persian and Latin
 * digits, the string calculator, stored dates turned into Jalali dates and Jalali month ranges,
 * plan expiry, and bank lookup by card number or name. Each test calls Extra directly and compares
 * its answers with fixed expectations. Only the expiry test writes state, into the TinyDB that
 * isExpire and DaysLeftUntilExpire read, and it ends by logging out.
 */
package ir.pelrotro.wave.Other

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ExtraTest {

    /**
     * Robolectric's application context, which TinyDB and the expiry checks need.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun groupsDigitsByThree() {
        assertEquals("1,234,567", Extra.seRaghmBandi("1234567"))
        // The sign and a non-zero fraction are kept, and only the integer part is grouped.
        assertEquals("-1,234.50", Extra.seRaghmBandi("-1234.50"))
        // A fraction of .0 is dropped, while the .50 above is kept.
        assertEquals("1,000", Extra.seRaghmBandi("1000.0"))
        // Persian digits are accepted and come out as grouped Latin digits.
        assertEquals("1,234", Extra.seRaghmBandi("۱۲۳۴"))
        assertEquals("12,345,678,901", Extra.seRaghmBandi(12345678901L))
        // A null string gives "0" instead of failing. The cast picks the String? overload.
        assertEquals("0", Extra.seRaghmBandi(null as String?))
        // The group size is given, 4 here, so twelve digits come out as three groups of four.
        assertEquals("6037,9912,3456", Extra.NRaghmBandi("603799123456", true, 4))
    }

    @Test
    fun convertsDigitsBothWays() {
        assertEquals("۱۲-۳۰", Extra.changeEn2FaNumber("12-30"))
        assertEquals("12.5", Extra.FaArNum2EnNum("۱۲٫۵"))
    }

    @Test
    fun worksOutExpressions() {
        // Thousands commas are stripped before evaluating: 1000 - (0+200+300) = 500.
        assertEquals("500", Extra.CalculatorString("1,000 - (0+200+300)"))
        // A result that is not whole keeps its fraction: 7/2 gives 3.5.
        assertEquals("3.5", Extra.CalculatorString("7/2"))
        // × and ÷ are read as multiply and divide: 25000 ÷ 1000 = 25.
        assertEquals(25.0, Extra.Calculator("(100×250)÷1000"), 0.0)
        // A malformed expression and a division by zero both give "0" instead of throwing.
        assertEquals("0", Extra.CalculatorString("2+*3"))
        assertEquals("0", Extra.CalculatorString("1/0"))
    }

    @Test
    fun convertsStoredDatesToJalali() {
        // stored months count from 0: "2025-02-20" is 20 March 2025
        assertEquals("1403/12/30", Extra.Milady2Persian("2025-02-20"))
        // The next stored day is the first day of Jalali 1404, so the year turns over between
        // these two inputs.
        assertEquals("1404/01/01", Extra.Milady2Persian("2025-02-21"))
        // With these three flags, only the month number comes back.
        assertEquals("12", Extra.Milady2Persian("2025-02-20", false, true, false))
        // 1403 being a leap year is why its last month reaches day 30 above.
        assertTrue(Extra.kabiseShamsi(1403))
        assertFalse(Extra.kabiseShamsi(1404))
    }

    @Test
    fun jalaliMonthAndYearRangesInTheStoredForm() {
        // Ranges come back in the stored form, with months counted from 0, and name the first and
        // last day of the Jalali month.
        assertArrayEquals(arrayOf("2025-01-19", "2025-02-20"), Extra.monthRange(1403, 12))
        assertArrayEquals(arrayOf("2025-02-21", "2025-03-20"), Extra.monthRange(1404, 1))
        val (from, to) = Extra.fromToThisMonth
        val today = Calendar.getInstance()
        // Today is built with Calendar's 0-based month and no +1, to match the stored form, unlike
        // the plan date below.
        val todayStored = "%d-%02d-%02d".format(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
        // The range starts on day 01, and both ends fall in today's Jalali year and month (the
        // first seven characters, yyyy/mm).
        assertTrue(Extra.Milady2Persian(from).endsWith("/01"))
        assertEquals(Extra.Milady2Persian(todayStored).take(7), Extra.Milady2Persian(from).take(7))
        assertEquals(Extra.Milady2Persian(todayStored).take(7), Extra.Milady2Persian(to).take(7))
        // The year range starts on the first day of the Jalali year.
        assertTrue(Extra.Milady2Persian(Extra.fromToThisYear[0]).endsWith("/01/01"))
    }

    @Test
    fun expiredWithoutAPlanOrWithAnEndedOne() {
        val db = TinyDB(context)
        // With no plan stored, the plan counts as expired.
        assertTrue(Extra.isExpire(context))
        // A plan date in the past also counts as expired.
        db.putPlanExpireAt("2020-01-01")
        assertTrue(Extra.isExpire(context))
        val next = Calendar.getInstance().apply { add(Calendar.DATE, 3) }
        // The plan date uses month + 1, unlike the stored dates above. A date three days ahead is
        // reported below as 4 days left.
        db.putPlanExpireAt("%d-%02d-%02d".format(next[Calendar.YEAR], next[Calendar.MONTH] + 1, next[Calendar.DAY_OF_MONTH]))
        assertFalse(Extra.isExpire(context))
        assertEquals(4, Extra.DaysLeftUntilExpire(context))
        // logOut removes the plan, so it counts as expired again.
        db.logOut()
        assertTrue(Extra.isExpire(context))
    }

    @Test
    fun knowsBanksByCardAndName() {
        // The bank is found from the card number's leading digits, and the dashes do not get in
        // the way.
        assertEquals("ملی", Extra.getBankNameFromCardNumber("6037-9912-3456-7890"))
        // A name matches with or without the leading "bank" word. An unknown name gets
        // bank_default.
        assertEquals(R.color.bank_mellat, Extra.getColorBank("بانک ملت"))
        assertEquals(R.color.bank_toseesaderat, Extra.getColorBank("توسعه صادرات"))
        assertEquals(R.color.bank_default, Extra.getColorBank("?"))
    }
}
