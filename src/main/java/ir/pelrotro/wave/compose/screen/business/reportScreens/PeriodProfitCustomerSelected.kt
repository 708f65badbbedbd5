/*
 * Callback that forwards a list of chosen customer ids to the view model's setCustomer.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class PeriodProfitCustomerSelected(
    private val screenVM: PeriodProfitVM
) : (List<Int>) -> Unit {
    override fun invoke(customerIds: List<Int>) {
        screenVM.setCustomer(customerIds)
    }
}
