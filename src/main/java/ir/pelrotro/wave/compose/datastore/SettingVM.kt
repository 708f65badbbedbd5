package ir.pelrotro.wave.compose.datastore

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/**
 * The stored settings as Compose state, for the screens that show and change them. Each state
 * starts from [setting] (the store); a screen that changes a value sets the state, which
 * recomposes what shows it, and writes the same value to [setting]. One instance serves the
 * process ([getInstance]), so every screen sees a change at once.
 */
class SettingVM(context: Context) : ViewModel() {

    val setting = Setting(context.applicationContext)

    private val invoicePrefs = setting.invoicePrefs

    /** Whether the invoice display switch in [slot] (see Setting.getInvoicePrefs) is on. */
    private fun invoicePref(slot: Int) = mutableStateOf(invoicePrefs.getOrNull(slot) == 1)

    // ---- general ----
    val darkMode: MutableIntState = mutableIntStateOf(setting.darkMode)
    val theme: MutableState<BaseContract.ThemeType> = mutableStateOf(setting.theme)
    val fontApp: MutableState<BaseContract.FontType> = mutableStateOf(setting.fontApp)
    val calendarType: MutableState<BaseContract.CalendarType> = mutableStateOf(setting.calendarType)
    val faNumApp = mutableStateOf(setting.faNumApp)
    val moneyUnit: MutableIntState = mutableIntStateOf(setting.moneyUnit)
    val moneyUnitText = mutableStateOf(setting.moneyUnitText)
    val activeHideSharj = mutableStateOf(setting.activeHideSharj)
    val isStickyApp = mutableStateOf(setting.isStickyApp)
    val deActiveBsnsSection = mutableStateOf(setting.deActiveBsnsSection)
    val activeBsnsSteps = mutableStateOf(
        setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status ==
                BaseContract.WizardStatus.OPEN.name
    )

    // ---- security ----
    val activePinScreen = mutableStateOf(setting.activePinScreen)
    val activeBiometric = mutableStateOf(setting.activeBiometric)

    // ---- reminders and backup ----
    val packageSms = mutableStateOf(setting.packageSms)
    val activeTomorrowAlarm = mutableStateOf(setting.activeTomorrowAlarm)
    val tomorrowAlarmTime = mutableStateOf(timeText(setting.tomorrowAlarmTime))
    val activeBackupAlarm = mutableStateOf(setting.activeBackupAlarm)
    val backupAlarmTime = mutableStateOf(timeText(setting.backupAlarmTime))

    // ---- shop ----
    val shopName = mutableStateOf(setting.shopName)
    val shopAdrs = mutableStateOf(setting.shopAdrs)
    val shopTel = mutableStateOf(setting.shopTel)
    val sellInvoiceColor: MutableIntState = mutableIntStateOf(setting.getInvoiceColor(true))
    val buyInvoiceColor: MutableIntState = mutableIntStateOf(setting.getInvoiceColor(false))

    // ---- invoice ----
    val activeTransportCost = invoicePref(0)
    val activeTax = invoicePref(1)
    val activeGeneralDiscount = invoicePref(2)
    val activeInvoiceLeft = invoicePref(3)
    val activeDiscountRowPrice = invoicePref(4)
    val activeDiscountRowPercent = invoicePref(5)
    val activeProductCode = invoicePref(6)
    val activeSumProductCounts = invoicePref(7)
    val activeVisitor = invoicePref(8)
    val activeTotalSum = invoicePref(9)
    val transportTitle = mutableStateOf(setting.transportTitle)
    val taxTitle = mutableStateOf(setting.taxTitle)
    val generalDiscountTitle = mutableStateOf(setting.generalDiscountTitle)
    val fixDescSellInvoice = mutableStateOf(setting.getInvoiceFixDesc(true))
    val fixDescBuyInvoice = mutableStateOf(setting.getInvoiceFixDesc(false))
    val showFixDescInvoice = mutableStateOf(setting.showFixDescInvoice)
    val showRcvDtlInvoice = mutableStateOf(setting.showRcvDtlInvoice)
    val activeHadith = mutableStateOf(setting.activeHadith)
    val autoSaveBackFactor = mutableStateOf(setting.autoSaveBackInvoice)
    val chkInventory = mutableStateOf(setting.chkInventory)
    val chkChangePrice = mutableStateOf(setting.chkChangePrice)
    val showBothPrdPrice = mutableStateOf(setting.showBothPrdPrice)
    val activeTorchOnBarcodeScanner = mutableStateOf(setting.activeTorchOnBarcodeScanner)

    /** The card whose account the reports show, and which reports (1 moen + 2 buy/sell + 4 debtors). */
    val cardAccountId: MutableIntState = mutableIntStateOf(setting.cardAccountID)
    val cardAccountReportsID: MutableIntState = mutableIntStateOf(setting.cardAccountReportsID)

    // ---- print ----
    val printSize: MutableIntState = mutableIntStateOf(setting.printSize)
    val printMargin: MutableIntState = mutableIntStateOf(setting.printMargin)
    val printFontName = mutableStateOf(setting.printFontName)
    val normalPrintShowMyInfo = mutableStateOf(setting.normalPrintShowMyInfo)
    val fishPrintSize: MutableIntState = mutableIntStateOf(setting.fishPrintSize)
    val fishShowMyInfo = mutableStateOf(setting.fishShowMyInfo)
    val fishShowFeeClmn = mutableStateOf(setting.fishShowFeeClmn)
    val fishShowSignPlace = mutableStateOf(setting.fishShowSignPlace)
    val showSignInFactorPrint: MutableIntState = mutableIntStateOf(setting.showSignInFactorPrint)

    /** Reads the money unit's name again, after the unit has been stored. */
    fun updateMoneyUnitText(context: Context) {
        moneyUnitText.value = Setting(context).moneyUnitText
    }

    companion object {
        @Volatile
        private var instance: SettingVM? = null

        /** The process's one instance, made from the stored settings on first use. */
        fun getInstance(context: Context): SettingVM =
            instance ?: synchronized(this) {
                instance ?: SettingVM(context.applicationContext).also { instance = it }
            }

        /** "hour:minute" as the settings screens show an alarm time, e.g. "9:05". */
        internal fun timeText(time: IntArray): String = "${time[0]}:${time[1].toString().padStart(2, '0')}"
    }
}
