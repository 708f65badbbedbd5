/*
 * Passes the list of selected customer integers unchanged to setCustomer on the view model.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class CustomerSelectAction(private val screenVM: MoeenReportVM) : (List<Int>) -> Unit {
    override fun invoke(customersSelected: List<Int>) {
        screenVM.setCustomer(customersSelected)
    }
}
