/*
 * Holds two composable lambdas as object fields. Each draws one Material rounded icon with a fixed
 * content description.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object `ComposableSingletons$AddCategoryBottomSheetKt` {
  /**
   * Draws the Done check icon labelled "done" for accessibility.
   */
  internal val `lambda$-283312392`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Done, contentDescription = "done")
  }

  /**
   * Draws the Delete icon labelled "delete".
   */
  internal val `lambda$-477644188`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Delete, contentDescription = "delete")
  }
}
