/*
 * Holds three fixed composable lambdas for the stock check dialog: a done icon, a centered
 * full-width title and a label for a lazy list item. Each is built once as a field of this object
 * and reused, so callers pass the same lambda instance on every composition.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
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

// Shared composable lambdas used by the check stock dialog.
object `ComposableSingletons$CheckStockDialogKt` {
  /**
   * The description is a hardcoded string rather than a string resource, so it stays the same
   * whatever the app's language.
   */
  internal val `lambda$_514948771`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Done, contentDescription = "done")
  }

  internal val `lambda$_535475745`: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.check_inventory),
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleMedium,
    )
  }

  /**
   * Needs a LazyItemScope receiver, so it can only run inside a lazy list item; a colon is
   * appended to the resource text before it is shown.
   */
  internal val `lambda$1388177689`: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "${stringResource(R.string.inventory_below_minimum)}:",
      modifier = Modifier.fillMaxWidth(),
      style = MaterialTheme.typography.labelLarge,
    )
  }
}
