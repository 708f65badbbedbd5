/*
 * Builds the figures shown by the charge widget and saves them into the widget's Glance
 * preferences state. updateWidgetData reads the stored account id and calls fetchChargeData.
 * fetchChargeData gets its repositories through a Hilt entry point and loads all cards. It
 * computes an all-time balance (initial charge plus received minus paid) and a current-month
 * balance (received minus paid within month bounds), formats both with Extra.seRaghmBandi and adds
 * a day-and-month date string. An id of -1 means all accounts throughout.
 */
package ir.pelrotro.wave.compose.widget

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.android.EntryPointAccessors
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.util.getDayMonth
import ir.pelrotro.wave.compose.util.getMonthName
import ir.pelrotro.wave.compose.util.toThisMonth
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first

class ChargeWidgetDataProvider {

    data class ChargeWidgetData(
        val overallBalance: String,   // مانده کل — موجودی اولیه + دریافت‌ها منهای پرداخت‌ها
        val walletBalance: String,    // مانده ماه جاری
        val walletName: String,
        val cards: List<Card>,
        val jalaliDate: String
    )

    // کلیدهای ذخیره‌سازی وضعیت ویجت
    object ChargeWidgetKeys {
        val ACCOUNT_ID = longPreferencesKey("account_id")
        val LAST_REFRESH = stringPreferencesKey("last_refresh")
        val OVERALL_BALANCE = stringPreferencesKey("overall_balance")
        val WALLET_BALANCE = stringPreferencesKey("wallet_balance")
        val WALLET_NAME = stringPreferencesKey("wallet_name")
        val JALALI_DATE = stringPreferencesKey("jalali_date")
        val CARD_BANK_NAMES = stringPreferencesKey("card_bank_names")
    }

    /**
     * Repositories are resolved again on each call, and only the first emission of each flow is
     * taken, so the result is a single snapshot rather than a live stream.
     */
    suspend fun fetchChargeData(context: Context, selectedAccountId: Long): ChargeWidgetData {
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ChargeWidgetEntryPoint::class.java
        )
        val repo = entryPoint.cardRepository()
        val anyTranRepo = entryPoint.anyTransactionRepository()

        val setting = Setting(context)
        val cal = Calendar.getInstance()
        val calType = setting.chequesCalculateType
        // The full card list is used to find the selected card and is also returned unchanged for
        // the widget's bank-name list.
        val cards = repo.allCards.first()

        // 1. کارت انتخابی
        val selectedCard = cards.firstOrNull { it.id == selectedAccountId }
            ?: Card(id = -1, name = "همه حساب ها")

        // If no card matches selectedAccountId, the fallback card has id -1, so the repository's
        // total initial charge is used. Otherwise the card's firstCharge text is parsed, giving
        // null if it is missing or not a number.
        val allCharge = if (selectedCard.id == -1L) repo.allTotalFirstSharje else selectedCard.firstCharge?.toLongOrNull()

        // 2. جمع دریافت‌ها منهای پرداخت‌ها + موجودی اولیه
        val walletSumCategory = anyTranRepo.sumTransactions(
            cardId = if (selectedCard.id == -1L) null else selectedCard.id,
            calType = calType
        ).first()
        // A null initial charge counts as 0. For example, rec 500, pay 200 and firstCharge "1000"
        // give 1300, while an unparsable firstCharge gives 300.
        val walletBalance = walletSumCategory.rec - walletSumCategory.pay + (allCharge ?: 0L)

        // 3. تاریخ
        val jalaliDate = "${getDayMonth(cal, setting.calendarType)} ${
            getMonthName(cal, setting.calendarType)
        }"

        return ChargeWidgetData(
            overallBalance = Extra.seRaghmBandi((walletBalance).toString()),
            walletBalance = calcBalanceMonth(cal, setting, selectedCard, anyTranRepo),
            walletName = selectedCard.name,
            cards = cards,
            jalaliDate = jalaliDate
        )
    }

    private suspend fun calcBalanceMonth(
        cal: Calendar,
        setting: Setting,
        selectedCard: Card?,
        anyTranRepo: AnyTransactionRepository,
    ): String {
        // d1 and d2 bound the current month in the configured calendar type, so only this month's
        // transactions are summed and no initial charge is added.
        val (d1, d2) = toThisMonth(cal, setting.calendarType)
        val sc = anyTranRepo.sumTransactions(
            cardId = if (selectedCard?.id == -1L) null else selectedCard?.id,
            date1 = d1,
            date2 = d2,
            calType = setting.chequesCalculateType
        ).first()
        val monthBalance = sc.rec - sc.pay

        return Extra.seRaghmBandi(monthBalance.toString())
    }

    /**
     * بازنویسی state ویجت با داده‌های جدید.
     */
    suspend fun updateWidgetData(context: Context, glanceId: GlanceId) {
        // The lambda gets the current preferences, and the preferences it returns become the
        // widget's new state. The data fetch therefore runs inside the update.
        updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { pref ->
            val accountId = pref.get(ChargeWidgetKeys.ACCOUNT_ID) ?: -1L

            // fetch داده‌های جدید
            val data = fetchChargeData(context, accountId)

            // وضعیت قبلی را حفظ کن و داده‌های جدید را اضافه کن
            val latest = pref.toMutablePreferences()
            // latest starts as a copy of the stored preferences, so keys not written here, such as
            // ACCOUNT_ID, keep their previous values.
            latest[ChargeWidgetKeys.OVERALL_BALANCE] = data.overallBalance
            latest[ChargeWidgetKeys.WALLET_BALANCE] = data.walletBalance
            latest[ChargeWidgetKeys.WALLET_NAME] = data.walletName
            latest[ChargeWidgetKeys.JALALI_DATE] = data.jalaliDate
            // Bank names are stored as one comma-joined string, in the same order as the card
            // list.
            latest[ChargeWidgetKeys.CARD_BANK_NAMES] = data.cards.joinToString(",") { it.bankName }
            // The refresh time keeps only hour and minute in the device's default locale.
            latest[ChargeWidgetKeys.LAST_REFRESH] = SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(Calendar.getInstance().time)

            latest
        }
    }
}
