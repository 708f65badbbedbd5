/*
 * Stores the picked date string unchanged in the view model's toDate.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class ToDateAction(private val screenVM: MoeenReportVM) : (String) -> Unit {
    override fun invoke(date: String) {
        screenVM.toDate.value = date
    }
}
