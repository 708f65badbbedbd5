/*
 * A lazy-list item that draws the receive totals from the UI state's sums.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ReceiveSumsItem(private val uiState: ReceivesScreenUiState) {
    @Composable
    fun LazyItemScope.Content() {
        SumReceives(uiState.sums)
    }
}
