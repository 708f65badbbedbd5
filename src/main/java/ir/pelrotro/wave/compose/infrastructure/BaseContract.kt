package ir.pelrotro.wave.compose.infrastructure

import androidx.annotation.StringRes
import ir.pelrotro.wave.R

/**
 * The app's stored codes: each enum's value is what the database or the settings keep, so a
 * value must never change once released.
 */
class BaseContract {

    companion object {
        /**
         * Titles of a cheque's status, indexed by the code stored in rcv_status (5 is
         * Receive.STATUS_KHARJ_SHODE).
         */
        val chkStatus: List<String> = listOf(
            "در جریان",
            "نزد بانک",
            "وصول شده",
            "برگشت خورده",
            "عودت داده شده",
            "خرج شده",
        )
    }

    /** What a person-to-person loan is of: money, or a thing lent. */
    enum class PersonalLoanType(val value: String) {
        T_MONEY("money"),
        T_OBJECT("object"),
    }

    /** Who the other side of a person-to-person loan is: a customer (1), or a name typed in. */
    enum class PersonalLoanFromType(val value: Int) {
        FROM_OTHER(0),
        FROM_CUSTOMER(1),
    }

    /** Whether a person-to-person loan has been given back. */
    enum class PersonalLoanReturnStaus(val value: Int) {
        S_NO_RETURN(0),
        S_RETUREND(1),
    }

    /**
     * How money was received or paid (tb_revice.rcv_type). CHECKandNAGHD is only a search filter
     * meaning both, and is never stored.
     */
    enum class RecevieType(val value: Int) {
        CHECKandNAGHD(0),
        NAGHD(1),
        CHECK(2),
        ACCOUNT(3),
    }

    /** Who a bank loan came from (tb_loan.loan_lender_type); for CUSTOMER the lender is a c_id. */
    enum class LoanLenderType(val value: Int) {
        LENDER_TYPE_BANK(0),
        LENDER_TYPE_CUSTOMER(1),
        LENDER_TYPE_OTHER(2),
    }

    /** invoices.invoice_type: 1 for a sale, 2 for a purchase. */
    enum class InvoiceType(val type: Int) {
        SALE(1),
        BUY(2),
    }

    /**
     * An invoice's payment state: [statue] is the old tb_factor.pay_status code and [categoryId]
     * the invoices.category_id it maps to (0 is no category, -1 stands for none). PREINVOICE
     * (drafts) and ALLINVOICE are list filters, with ids no invoice has; PREINVOICE's statue is
     * the pseudo status the old lists used for pro-forma invoices.
     */
    enum class InvoiceStatus(val statue: Int, val categoryId: Long) {
        BEDEHKAR(0, 1),
        BESTANKAR(1, 2),
        TASVIYESHODE(2, 3),
        PREINVOICE(3, -2),
        ALLINVOICE(-1, -3);

        companion object {
            /** The status whose category is [categoryId], or null when none has it. */
            fun fromCategoryId(categoryId: Int): InvoiceStatus? =
                entries.firstOrNull { it.categoryId == categoryId.toLong() }
        }
    }

    /** The kind of person a customer list is filtered to. */
    enum class CustomerTypes {
        ALL,
        BUYER,
        SELLER,
        VISITOR;

        @StringRes
        fun toStringResource(): Int = when (this) {
            ALL -> R.string.all
            BUYER -> R.string.buyer
            SELLER -> R.string.seller
            VISITOR -> R.string.visitor
        }
    }

    /** How many people a customer list lets the user pick; the value travels in the route. */
    enum class PersonSelectMode(val value: Int) {
        NONE(0),
        SINGLE(1),
        MULTIPLE(2),
    }

    /** How many products a product list lets the user pick; same values as [PersonSelectMode]. */
    enum class ProductSelectMode(val value: Int) {
        NONE(0),
        SINGLE(1),
        MULTIPLE(2),
    }

    /** tb_product.p_type: a service (0) or a stocked product (1). */
    enum class ProductType(val value: Int) {
        TYPE_SRVC(0),
        TYPE_PRD(1),
    }

    /** The product list order kept in the settings (prdOrderMode). */
    enum class ProductOrderBy(val value: Int) {
        SORT_AS_NEWST(0),
        SORT_AS_ALPHABET(1),
        SORT_AS_SUBSCODE(2),
        SORT_AS_SUBSCODE_DESC(3),
        SORT_AS_STOCK(4),
    }

    /** The app's wizards; a wizard's config is kept in the settings under its section. */
    enum class SectionType {
        STEP_BUSINESS,
    }

    /** A wizard's stored status (WizardConfigResponse.status holds the name). */
    enum class WizardStatus {
        OPEN,
        CLOSE,
    }

    /** Where one step of a wizard stands. */
    enum class WizardStepStatus {
        WAITING,
        RUNNING,
        DONE,
    }

    /** The steps of sending a paid request through the wallet dialog. */
    enum class WalletLoadingStatus {
        None,
        Balance,
        BalanceError,
        Processing,
        Sending,
        Done,
        Error,
    }

    /** Server data cached on the device (DynamicServerData keys). */
    enum class DynamicServerData {
        BANNER_ADS,
        MENUS,
        PLANS,
        USER_PLANS,
        SMS_PATTERN,
        SMS_CONFIG,
    }

    /** Where data comes from: the server, the device's cache, or one with the other as fallback. */
    enum class FetchStrategy {
        OnlineFirst,
        OfflineFirst,
        OnlyOnline,
        OnlyOffline,
    }

    /** Cached data a refresh button can clear; the callers name no kind yet. */
    enum class CachingType

    /** Parameter keys an SMS-panel template's text may hold; the server fills them in. */
    enum class SmsPatternParam(val value: String) {
        KEY_PERSON_BALANCE("%person_balance%"),
    }

    /** A home shortcut's badge: a count (NORMAL), a warning mark, or none. */
    enum class ShortcutStatus {
        NORMAL,
        WARNING,
        HIDDEN,
    }

    /** The calendar dates are shown in. */
    enum class CalendarType {
        Gregorian,
        Jalali;

        fun getTitle(): String = when (this) {
            Gregorian -> "میلادی"
            Jalali -> "شمسی"
        }
    }

    /** The app's colour theme; DYNAMIC takes the wallpaper's colours (Android 12 and later). */
    enum class ThemeType {
        DYNAMIC,
        PURPLE_BLUE,
        PINK_GREEN,
    }

    /** The app's font; the theme maps each to its font family. The settings keep the name. */
    enum class FontType {
        IRANSANS,
        KALAMEH,
    }
}
