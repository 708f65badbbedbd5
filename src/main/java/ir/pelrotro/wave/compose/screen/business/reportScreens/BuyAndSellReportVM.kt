package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * The older goods bought-and-sold report (BuyAndSellReportScreen, no route) names its view model
 * BuyAndSellReportVM: it is the routed report's A2ReportVM (the same products, persons, visitor,
 * sources, display and order filters), so both names are one class.
 */
typealias BuyAndSellReportVM = A2ReportVM
