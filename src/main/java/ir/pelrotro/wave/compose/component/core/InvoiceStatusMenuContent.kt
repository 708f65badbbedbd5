package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/**
 * One right-aligned item per status, in list order; a pick closes the shared menu state.
 */
private class InvoiceStatusMenuContent(
  private val statuses: List<BaseContract.InvoiceStatus>,
  private val onChanged: (BaseContract.InvoiceStatus) -> Unit,
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    // Handlers are remembered by position in this loop, so keying on ordinal rebuilds one when a
    // different status lands in that slot.
    statuses.forEach {
      // Close the menu before reporting the chosen status
      val onItemClick = remember(onChanged, it.ordinal) {
        {
          expanded.value = false
          onChanged(it)
        }
      }
      DropdownMenuItem(
        text = {
          Text(
            text = getStringWithValue(it),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
          )
        },
        onClick = onItemClick,
      )
    }
  }
}
