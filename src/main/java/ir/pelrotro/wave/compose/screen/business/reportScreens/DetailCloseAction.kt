/*
 * Closes the detail dialog by clearing the view model's isShowDetailDialog flag.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class DetailCloseAction(private val moeenReportVM: MoeenReportVM) : () -> Unit {
    override fun invoke() {
        moeenReportVM.isShowDetailDialog.value = false
    }
}
