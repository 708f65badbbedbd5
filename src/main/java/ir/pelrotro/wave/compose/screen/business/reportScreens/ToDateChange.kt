/*
 * Callback that stores the picked date string, or null, in the view model's toDate holder.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class ToDateChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<String?, Unit> {
    override fun invoke(date: String?): Unit {
        screenVM.toDate.value = date
    }

}
