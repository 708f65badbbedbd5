/*
 * Holds six icon lambdas for the export product dialog: five outlined number icons and one rounded
 * done icon. Each is a single shared instance, and none reads any state, so invoking one draws the
 * same icon every time.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Looks3
import androidx.compose.material.icons.outlined.Looks4
import androidx.compose.material.icons.outlined.Looks5
import androidx.compose.material.icons.outlined.LooksOne
import androidx.compose.material.icons.outlined.LooksTwo
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the export product dialog.
object `ComposableSingletons$ExportProductDialogKt` {
  /**
   * The number icons pass a null content description, so accessibility services treat them as
   * decorative; their field order does not follow the numbers they show.
   */
  internal val `lambda$_1160801180`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.LooksOne, contentDescription = null)
  }

  internal val `lambda$_1522739365`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.LooksTwo, contentDescription = null)
  }

  internal val `lambda$1098638045`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Looks4, contentDescription = null)
  }

  /**
   * Unlike the number icons, this one carries a hardcoded description instead of a string
   * resource.
   */
  internal val `lambda$1535316168`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Done, contentDescription = "تایید")
  }

  internal val `lambda$1935432988`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Looks3, contentDescription = null)
  }

  internal val `lambda$261843102`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Looks5, contentDescription = null)
  }
}
