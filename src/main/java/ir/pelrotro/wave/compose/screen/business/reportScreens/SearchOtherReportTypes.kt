package ir.pelrotro.wave.compose.screen.business.reportScreens

/** The kinds of "other reports", in the order the search card offers them. */
enum class SearchOtherReportTypes {
    /** Counterparties with no invoice in the range. */
    NotFactor,

    /** Counterparties who did not buy the selected product (any product when none is selected). */
    NotBuyProduct,

    /** Counterparties who bought the selected product. */
    BuyProduct,

    /** Counterparties with unpaid invoices, most first. */
    NotPayfactor,

    /** Counterparties by the number of returned rows. */
    MaxCountReturn,

    /** Counterparties by the returned amount. */
    MaxAmountReturn,

    /** Counterparties by their total purchases, highest first. */
    MaxBuy,
}
