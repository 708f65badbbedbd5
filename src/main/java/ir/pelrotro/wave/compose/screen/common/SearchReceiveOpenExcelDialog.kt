/*
 * Callback that asks the receives view model to show the Excel report dialog by setting its flag
 * to true.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveOpenExcelDialog(private val screenVM: ReceivesScreenVM) : () -> Unit{
    override fun invoke() {
        screenVM.updateShowExcelReportDialog(true)
    }
}
