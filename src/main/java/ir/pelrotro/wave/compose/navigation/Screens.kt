package ir.pelrotro.wave.compose.navigation

/**
 * Routes of another version of the app that the older report screens (no route themselves) name.
 * Each gives the route this tree declares for that screen.
 */
object Screens {
    /** An invoice, opened to view. */
    fun ShowUserFactor(invoiceId: Int) = "editInvoice?invoiceId=$invoiceId&viewMode=true"
}

/** The business reports' page of another version (a typed route); BedBesReportScreen goes back to it. */
object BusinessReport

/** The business start page of another version (a typed route). */
object DetectBusiness
