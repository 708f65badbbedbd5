/*
 * Index 1 turns on chequeCalcCreatedDateMode; every other index, including 0, turns it off.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class ChequeCalcModeAction(private val screenVM: MoeenReportVM) : (Int) -> Unit {
    override fun invoke(index: Int) {
        screenVM.chequeCalcCreatedDateMode.value = index == 1
    }
}
