package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * The older invoice search (SearchInvoiceScreen, no route) names its view model SearchInvoiceVM: it
 * is the routed invoice report's InvoiceReportVM (the same number, persons, visitor, proforma,
 * status and date filters and totals), so both names are one class.
 */
typealias SearchInvoiceVM = InvoiceReportVM
