/*
 * Holds one composable lambda with a LazyItemScope receiver that draws HeaderRow; it is built once
 * at object initialization and reused by every caller.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$A5ListKt` {
  internal val `lambda$_231589158`: (LazyItemScope, Composer, Int) -> Unit = run {
    val content: @Composable LazyItemScope.() -> Unit = {
      HeaderRow()
    }
    // The receiver becomes the first parameter of the cast function type.
    composableLambdaInstance(-231589158, false, content) as (LazyItemScope, Composer, Int) -> Unit
  }
}
