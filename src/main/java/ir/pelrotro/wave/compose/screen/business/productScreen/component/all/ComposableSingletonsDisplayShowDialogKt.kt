/*
 * Provides two fixed composable lambdas for the display mode dialog, a centered title and a done
 * icon, each built once as a field so every caller shares the same instance.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

// Shared composable lambdas used by the display mode dialog.
object `ComposableSingletons$DisplayShowDialogKt` {
  /**
   * The text fills the width, so TextAlign.Center centers it across the whole dialog rather than
   * within the text's own bounds.
   */
  internal val `lambda$_754294488`: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.display_mode),
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleMedium,
    )
  }

  internal val `lambda$_961780314`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Done, contentDescription = "done")
  }
}
