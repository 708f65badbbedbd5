/*
 * Opens the factor search card by setting isShowFactorSearchCad to true.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class ShowFactorSearchAction(private val screenVm: BuyAndSellReportVM) : () -> Unit {
    override operator fun invoke() {
        screenVm.isShowFactorSearchCad.value = true
    }
}
