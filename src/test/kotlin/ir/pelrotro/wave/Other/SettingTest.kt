/*
 * Checks Setting's stored preferences under Robolectric: the defaults a fresh store gives, values
 * written through one instance and read back by a new one, one-time flags that read true until
 * recorded, and how the server base URL reaches both URLS objects. Each call to setting() builds a
 * new instance on the same application context. Because nothing is shared in memory between the
 * writer and the reader, a value only comes back if it was persisted.
 */
package ir.pelrotro.wave.Other

import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * A new instance on each call, so a later read sees only what was stored.
     */
    private fun setting() = Setting(ApplicationProvider.getApplicationContext())

    @Test
    fun defaultsBeforeAnythingIsStored() {
        val s = setting()
        assertEquals("ریال", s.moneyUnitText)
        assertEquals("0000", s.pass)
        assertFalse(s.activePinScreen)
        assertEquals(Setting.CHEQUES_ALL, s.chequesCalculateType)
        // Ten 0/1 switches by position. Index 8 starts at 0 and is set in the next test.
        assertEquals(listOf(1, 1, 1, 1, 1, 0, 0, 1, 0, 1), s.invoicePrefs)
        assertEquals(BaseContract.CalendarType.Jalali, s.calendarType)
        assertEquals(BaseContract.ProductOrderBy.SORT_AS_ALPHABET.value, s.prdOrderMode)
        assertEquals("OPEN", s.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status)
        // free-mode caps are small fixed numbers
        assertEquals(10, s.maxFreeModeInvoice)
        assertEquals(20, s.maxFreeModeCustomer)
    }

    @Test
    fun storedValuesComeBackInANewInstance() {
        setting().apply {
            // moneyUnit 1 makes moneyUnitText read تومان, where the default gives ریال.
            moneyUnit = 1
            shopName = "فروشگاه"
            calendarType = BaseContract.CalendarType.Gregorian
            // false selects CHEQUES_PASSED, as read back below.
            setChecksCalculateType(false)
            // The list is changed in place and stored again. Setting index 8 to 1 is what makes
            // showVisitor() true below.
            putInvoicePrefs(invoicePrefs.apply { set(8, 1) })
            setWizardConfig(BaseContract.SectionType.STEP_BUSINESS, WizardConfigResponse("CLOSE", 5, "روز"))
            // removeShortCut takes a position: removing index 0 from [a, b] leaves [b].
            addShortCut("a"); addShortCut("b"); removeShortCut(0)
            // Toggling a bank once puts it on the disabled list.
            toggleBankSms("ملت")
        }
        val s = setting()
        assertEquals("تومان", s.moneyUnitText)
        assertEquals("فروشگاه", s.shopName)
        assertEquals(BaseContract.CalendarType.Gregorian, s.calendarType)
        assertEquals(Setting.CHEQUES_PASSED, s.chequesCalculateType)
        assertTrue(s.showVisitor())
        assertEquals(WizardConfigResponse("CLOSE", 5, "روز"), s.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS))
        assertEquals(listOf("b"), s.shortCuts)
        assertEquals(listOf("ملت"), s.disabledBanksSms())
    }

    @Test
    fun oneTimeFlagsAreTrueUntilRecorded() {
        val s = setting()
        assertTrue(s.isFirstShowTour("t"))
        // showWizard records the key as it reads it, so only its first call is true.
        assertTrue(s.showWizard("t"))
        assertFalse(s.showWizard("t"))
        // read without recording, until recorded by setIsFrst
        assertTrue(s.getIsFrst("n", false))
        assertTrue(s.getIsFrst("n", false))
        s.setIsFrst("n", false)
        // After setIsFrst, the flag reads false even when true is passed.
        assertFalse(s.getIsFrst("n", true))
    }

    @Test
    fun baseUrlIsAStoredSettingThatThePropertyOverrides() {
        val s = setting()
        // Storing the base URL changes URLS at once. A trailing slash is added, and every endpoint
        // in both URLS objects is built on it.
        s.serverBaseUrl = "http://127.0.0.1:9/api"
        assertEquals("http://127.0.0.1:9/api/", URLS.BASE_URL)
        assertEquals("http://127.0.0.1:9/api/plans", URLS.SUPPORT_API_GET_PLANS)
        assertEquals("http://127.0.0.1:9/api/user", ir.pelrotro.wave.PayWebPart.URLS.GET_USER_INFO)
        // The system property takes precedence over the stored setting, but only once URLS.apply
        // reads them again.
        System.setProperty(URLS.PROPERTY, "http://localhost:8/")
        try {
            URLS.apply(s)
            assertEquals("http://localhost:8/", URLS.BASE_URL)
        } finally {
            // Clearing the property and applying again puts URLS back on the stored value for
            // later tests.
            System.clearProperty(URLS.PROPERTY)
            URLS.apply(s)
        }
    }
}
