package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * InvoiceProfitVM, the older invoice profit report's view model (InvoiceProfitReportScreen, no
 * route): it is the routed report's A3ReportVM (the same persons, visitor and date filters over
 * findA3V2), so both names are one class.
 */
typealias InvoiceProfitVM = A3ReportVM
