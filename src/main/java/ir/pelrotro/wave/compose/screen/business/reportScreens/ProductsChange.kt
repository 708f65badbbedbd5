/*
 * Callback that stores the picked product id list, or null, on the report view model.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class ProductsChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<List<Long>?, Unit> {
    override fun invoke(productIds: List<Long>?): Unit {
        screenVM.products = productIds
    }

}
