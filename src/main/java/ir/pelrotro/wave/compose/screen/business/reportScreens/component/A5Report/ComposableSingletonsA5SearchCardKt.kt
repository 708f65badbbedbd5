/*
 * Keeps two composable lambdas created once at object initialization: one with a RowScope receiver
 * that places FabButtons, and one that draws a rounded search icon. Both are wrapped by
 * composableLambdaInstance under fixed keys, so every call gets the same instance.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$A5SearchCardKt` {
  internal val `lambda$1158221469`: (RowScope, Composer, Int) -> Unit = run {
    val content: @Composable RowScope.() -> Unit = {
      FabButtons()
    }
    composableLambdaInstance(1158221469, false, content) as (RowScope, Composer, Int) -> Unit
  }

  internal val `lambda$_338523430`: (Composer, Int) -> Unit = run {
    val content: @Composable () -> Unit = {
      Icon(imageVector = Icons.Rounded.Search, contentDescription = "جستجو")
    }
    // This key is negative, and the field name writes its minus sign as an underscore.
    composableLambdaInstance(-338523430, false, content) as (Composer, Int) -> Unit
  }
}
