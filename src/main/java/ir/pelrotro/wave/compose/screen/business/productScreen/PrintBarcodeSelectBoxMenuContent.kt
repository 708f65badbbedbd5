/*
 * Builds the entries of a dropdown menu, one per string in dataList and in list order. A click
 * reports the entry's text and index through onSelect, then writes the text into selectedItemState
 * and closes the menu through isExpandedState, both owned by the caller.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class PrintBarcodeSelectBoxMenuContent(
    private val dataList: List<String>,
    private val onSelect: (String, Int) -> Unit,
    private val selectedItemState: MutableState<String>,
    private val isExpandedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        dataList.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = { Text(text = item, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Start) },
                onClick = remember(onSelect, item, index){{
                    // onSelect runs before the states change, so it still sees the previous
                    // selection. Duplicate strings can be told apart only by index.
                    onSelect(item, index)
                    selectedItemState.value = item
                    isExpandedState.value = false
                } },
                modifier = Modifier.padding(3.dp)
            )
        }
    }
}
