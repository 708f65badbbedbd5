/*
 * Builds the lock-screen keypad cell at a grid index by pairing that item's label with a click
 * handler from numberClickHandler.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

public class LockScreenNumberItem(
  private val items: List<String>,
  private val onRmvPass: () -> Unit,
  private val onShowHelp: () -> Unit,
  private val onEnterPass: (String) -> Unit,
) {
  @Composable
  public fun LazyGridItemScope.Content(index: Int) {
    val itm = items.get(index)
    // Keyed on the three callbacks, so the handler is rebuilt only when one of them changes.
    val onClick = remember(onRmvPass, onShowHelp, onEnterPass) {
      numberClickHandler(onRmvPass, onShowHelp, onEnterPass)
    }
    CircleWithNumber(itm, onClick)
  }
}
