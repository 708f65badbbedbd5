/*
 * Shows the selected check statuses as one label, or the "all" string when none are selected.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

class ReceiveStatusText(
    private val context: Context,
    private val names: MutableList<String>,
    private val uiState: ReceivesScreenUiState) {
    @Composable
    fun RowScope.Content() {
        // Each selected status is an index into the chk_status array and must be below its size.
        val chkArray :List<String>
                = context.resources.getStringArray(R.array.chk_status).asList()
        // names persists between recompositions, so it is cleared first to avoid repeating earlier
        // entries.
        names.clear()
        uiState.selectedChkStatuses.forEach { element ->
            names.add(chkArray[element])
        }

        // For example, names A and B produce "A ,B".
        Text(
            text = if (names.isNotEmpty()) names.joinToString(" ,") else stringResource(R.string.all),

        )
    }
}
