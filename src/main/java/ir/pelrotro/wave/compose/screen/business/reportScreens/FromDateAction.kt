/*
 * Stores the picked date string unchanged in the view model's fromDate.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class FromDateAction(private val screenVM: MoeenReportVM) : (String) -> Unit {
    override fun invoke(date: String) {
        screenVM.fromDate.value = date
    }
}
