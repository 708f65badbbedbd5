package ir.pelrotro.wave.compose.component.core

/** What an invoice or stock report covers: everything, purchases (and entries) or sales (and exits). */
enum class InvoiceAndProductType {
    All,
    Buy,
    Sell,
}

/** Which invoices a report selector is set to: sales or purchases. */
enum class InvoiceSaleBuyTypeSelector {
    Sale,
    Buy,
}

/** Whether an invoice search looks at sales or purchases. */
enum class InvoiceSaleBuyType {
    Sale,
    Buy,
}

/** Which people a debtor/creditor report lists: debtors, creditors or both. */
enum class BedBesType {
    BEDEHKAR,
    BESTANKAR,
    ALL,
}

/** The range a date-range picker starts with when it is given none; [level] tells them apart. */
enum class DefaultDate(val level: Int) {
    Today(0),
    Month(1),
    Year(2),
    Infinite(3),
}
