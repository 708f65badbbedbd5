/*
 * Callback that copies a checkbox state into the view model's isContainPreInvoice flag.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class PreInvoiceChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean): Unit {
        screenVM.isContainPreInvoice.value = checked
    }

}
