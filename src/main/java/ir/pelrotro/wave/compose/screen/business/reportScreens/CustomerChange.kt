package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Callback that stores the picked customer id list, or null, on the report view model.
 */
internal class CustomerChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<List<Int>?, Unit> {
    override fun invoke(customerIds: List<Int>?): Unit {
        screenVM.customer = customerIds
    }

}
