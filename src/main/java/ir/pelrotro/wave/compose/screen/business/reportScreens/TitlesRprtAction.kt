/*
 * Checkbox callback that copies the checked state into isTitlesRprt, which TitleRowItem reads.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class TitlesRprtAction(private val screenVM: MoeenReportVM) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        screenVM.isTitlesRprt.value = isChecked
    }
}
