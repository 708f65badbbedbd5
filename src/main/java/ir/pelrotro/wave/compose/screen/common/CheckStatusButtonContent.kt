/*
 * Builds the cheque-status button label on each composition by mapping the view model's selected
 * status indexes through the chk_status string array into the caller-shared names list.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

class CheckStatusButtonContent(
    private val context: Context,
    private val names: MutableList<String>,
    private val viewModel: ReceivesScreenVM
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        val array =
            context.resources.getStringArray(ir.pelrotro.wave.R.array.chk_status).asList()
        // Cleared first so that recomposing rebuilds the list instead of appending duplicate
        // names.
        names.clear()
        names.addAll(viewModel.selectedChkStatuses.map { array[it.toInt()] })
        Text(text = if (names.size > 0) names.joinToString(" ,") else "همه")
    }
}
