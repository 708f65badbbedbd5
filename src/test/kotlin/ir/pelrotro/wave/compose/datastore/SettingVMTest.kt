/*
 * Checks that SettingVM starts from stored settings: defaults on a fresh store, and values written
 * through Setting beforehand when present. It also checks that DataStore preference flows give
 * their default until a value is put, and that LanguageManager starts right-to-left with Persian
 * digits until English is chosen and saved. Each check that reads back builds a new SettingVM or
 * LanguageManager, which shows the value comes from storage and not from in-memory state.
 */
package ir.pelrotro.wave.compose.datastore

import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LanguageManager
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The settings' state starts from what is stored; preferences and the language keep their choice. */
@RunWith(RobolectricTestRunner::class)
class SettingVMTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun freshSettingsShowTheDefaults() {
        val vm = SettingVM(context)
        assertTrue(vm.activeTax.value) // invoice prefs slot 1 is on by default
        assertFalse(vm.activeVisitor.value) // slot 8 is off
        assertFalse(vm.activePinScreen.value)
        // getInstance hands back the same object on repeated calls with the same context.
        assertSame(SettingVM.getInstance(context), SettingVM.getInstance(context))
    }

    @Test
    fun storedValuesAreReadBack() {
        Setting(context).apply {
            // The stored prefs are changed in place and written back, turning slot 8 on; that slot
            // backs activeVisitor.
            putInvoicePrefs(invoicePrefs.apply { set(8, 1) })
            setTomorrowAlarmTime(9, 5)
            shopName = "فروشگاه موج"
        }
        // Built after the writes, so its initial state must come from storage.
        val vm = SettingVM(context)
        assertTrue(vm.activeVisitor.value)
        // Hour 9 and minute 5 are shown as "9:05", with the minute padded to two digits.
        assertEquals("9:05", vm.tomorrowAlarmTime.value)
        assertEquals("فروشگاه موج", vm.shopName.value)
    }

    @Test
    fun preferenceGivesItsDefaultUntilStored() = runBlocking {
        val sort = context.preferenceFlow(DataStoreKeys.NOTE_SORT_KEY, "ORDER_BY_SHOW_DATE")
        // first() reads the flow's current value on each call, so the same flow shows the new
        // value after putPreference.
        assertEquals("ORDER_BY_SHOW_DATE", sort.first())
        context.putPreference(DataStoreKeys.NOTE_SORT_KEY, DataStoreKeys.NoteOrders.ORDER_BY_ADD_DATE.name)
        assertEquals("ORDER_BY_ADD_DATE", sort.first())
    }

    @Test
    fun languageIsPersianUntilChanged() {
        val language = LanguageManager(context)
        assertEquals(LayoutDirection.Rtl, language.getCurrentDir())
        assertTrue(language.faNum())
        language.setLanguage(LanguageManager.Lang.EN)
        // A new instance reads the saved language, which shows setLanguage persisted it.
        assertEquals("en", LanguageManager(context).getCurrentLanguage().code)
        assertEquals(LayoutDirection.Ltr, LanguageManager(context).getCurrentDir())
        assertFalse(LanguageManager(context).faNum())
    }
}
