package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this lambda serve directly as a Row's content.
 */
internal class ComposableSingletonsEsteftaPageRowContent {
  // Row content of the bottom card; it draws nothing.
  internal val emptyRowContent: @Composable RowScope.() -> Unit = {
  }
}
