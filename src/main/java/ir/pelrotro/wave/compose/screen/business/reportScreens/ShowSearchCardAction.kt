/*
 * Sets showSearchCard to true so the search card is shown.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class ShowSearchCardAction(private val moeenReportVM: MoeenReportVM) : () -> Unit {
    override fun invoke() {
        moeenReportVM.showSearchCard.value = true
    }
}
