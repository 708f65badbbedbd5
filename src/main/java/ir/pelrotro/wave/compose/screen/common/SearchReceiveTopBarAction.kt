/*
 * Top bar action for the receives screen that shows one icon button, which opens the Excel report
 * dialog through SearchReceiveOpenExcelDialog.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveTopBarAction(private val screenVM: ReceivesScreenVM)
    : @Composable RowScope.() -> Unit
{
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Collecting receiveList as state recomposes this action, so the button is shown only
        // while the list holds items.
        if (!screenVM.receiveList.collectAsState().value.isEmpty()) {
            IconButton(
                onClick = SearchReceiveOpenExcelDialog(screenVM = screenVM),
                content = SearchReceiveComposables.lambda1
            )
        }
    }
}
