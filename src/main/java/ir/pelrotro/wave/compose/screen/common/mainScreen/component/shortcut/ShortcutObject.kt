/*
 * Lists every kind of home shortcut with the string the settings save for it, and the picker
 * builds its choices from these entries in this order. Because the values are stored, changing one
 * leaves saved shortcuts holding a value that no entry has.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

/**
 * The kinds of home shortcut. [value] is what the settings store for a shortcut; a customer
 * shortcut is stored as "[SH_TYPE_S_CUSTOMER]:customerId", so no other value starts with that one.
 */
enum class ShortcutObject(val value: String) {
    /**
     * The empty slot; the picker never offers it.
     */
    SH_TYPE_NONE_SET("sh_none_set"),
    SH_TYPE_NEW_TRANSACTION("sh_new_transaction"),
    SH_TYPE_NEW_TRANSFER("sh_new_transfer"),
    SH_TYPE_NEW_SELL_FACTOR("sh_new_sell_factor"),
    SH_TYPE_NEW_BUY_FACTOR("sh_new_buy_factor"),
    SH_TYPE_NEW_RECEIVE("sh_new_receive"),
    SH_TYPE_NEW_IN_OUT_PRD("sh_new_in_out_prd"),
    SH_TYPE_NEW_PLOAN("sh_new_ploan"),
    SH_TYPE_PLOANS("sh_ploans"),
    SH_TYPE_NEW_LOAN("sh_new_loan"),
    SH_TYPE_LOANS("sh_loans"),
    SH_TYPE_RECEIVES("sh_receives"),
    SH_TYPE_DROPBOX("sh_dropbox"),
    /**
     * The picker filters this one out.
     */
    SH_TYPE_SMSBANK("sh_smsbank"),
    SH_TYPE_SELL_FACTORS("sh_sell_factors"),
    SH_TYPE_BUY_FACTORS("sh_buy_factors"),
    SH_TYPE_CUSTOMERS("sh_customers"),
    SH_TYPE_PRODUCTS("sh_products"),
    SH_TYPE_ALL_TRANSACTIONS("sh_all_transactions"),
    SH_TYPE_NOTES("sh_notes"),
    SH_TYPE_ADD_NOTE("sh_add_note"),
    SH_TYPE_ADD_PRD("sh_add_prd"),
    SH_TYPE_ADD_CUSTOMER("sh_add_customer"),
    SH_TYPE_CUSTOMERS_ON_MAP("sh_customers_on_map"),
    SH_TYPE_BUDGET("sh_budget"),
    /**
     * Saved with a customer id after a colon; the picker builds that string from the chosen
     * customer.
     */
    SH_TYPE_S_CUSTOMER("sh_s_customer"),
    SH_TYPE_MOIEEN_REPORT("sh_moieen_report"),
    SH_TYPE_FACTOR_REPORT("sh_factor_report"),
    SH_TYPE_BUY_SELL_REPORT("sh_buy_sell_report"),
    SH_TYPE_FACTOR_PROFIT_REPORT("sh_factor_profit_report"),
    SH_TYPE_BED_BES_REPORT("sh_bed_bes_report"),
    SH_TYPE_OTHER_REPORT("sh_other_report"),
    SH_TYPE_PERIOD_REPORT("sh_period_report"),
}
