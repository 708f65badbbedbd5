/*
 * Callback that copies a checkbox state into the view model's isOnlyReturnProducts flag.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class OnlyReturnProductsChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean): Unit {
        screenVM.isOnlyReturnProducts.value = checked
    }

}
