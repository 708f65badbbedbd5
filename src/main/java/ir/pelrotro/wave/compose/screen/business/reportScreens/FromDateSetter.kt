/*
 * Function object that writes each given date string into the view model's fromDate value.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class FromDateSetter(private val screenVM: BuyAndSellReportVM) : (String) -> Unit {
    override fun invoke(date: String) {
        screenVM.fromDate.value = date
    }
}
