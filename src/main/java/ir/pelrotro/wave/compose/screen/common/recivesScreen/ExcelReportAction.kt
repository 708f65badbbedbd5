/*
 * Supplies a top-bar action that shows an icon button when receives are listed. Clicking it asks
 * the screen view model to show the Excel report dialog.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class ExcelReportAction(
    private val uiState : ReceivesScreenUiState,
    private val screenVM: ReceivesScreenVM) {
    @Composable
    fun RowScope.Content() {
        //Excel Report Action
        if (uiState.receiveList.isNotEmpty()) {
            IconButton(
                onClick = { screenVM.updateShowExcelReportDialog(true) },
                content = searchReceiveIcon
            )
        }
    }
}
