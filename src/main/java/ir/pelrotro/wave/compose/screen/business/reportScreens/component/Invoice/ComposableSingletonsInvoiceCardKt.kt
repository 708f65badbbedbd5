/*
 * Holds one shared composable lambda that draws the rounded Search icon with a Persian content
 * description, so callers reuse the same instance instead of building a new one.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.Invoice

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

public object `ComposableSingletons$InvoiceCardKt` {
  internal val `lambda$1118554474`: @Composable () -> Unit =
      @Composable {
        val searchIcon = Icons.Rounded.Search
        Icon(
          imageVector = searchIcon,
          contentDescription = "جستجو"
        )
      }
}
