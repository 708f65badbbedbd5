/*
 * Each field is a parameterless composable, built once on object load and reused, that draws one
 * Material rounded icon.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.rounded.Adb
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Icon lambdas shared by the SMS screen top bar.
public object `ComposableSingletons$TopBarKt` {
  /**
   * Uses the auto-mirrored Help icon, which flips in right-to-left layouts; its description is an
   * escaped literal.
   */
  internal val `lambda$1485831680`: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Rounded.Help, contentDescription = "\u0631\u0627\u0647\u0646\u0645\u0627")
  }

  /**
   * Adb icon with an English description.
   */
  internal val `lambda$1433629595`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Adb, contentDescription = "Debug insert")
  }
}
