/*
 * Supplies two RowScope composable lambdas, each drawing one 24 dp rounded icon: a call icon
 * tinted with the theme's secondary color and an sms icon tinted with the primary color. Both are
 * created once at object initialization and cast to (RowScope, Composer, Int) -> Unit, so they can
 * be passed as row-scoped content slots without new allocations.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PhoneNumberCellKt` {
  internal val `lambda$1924624943`: (RowScope, Composer, Int) -> Unit = run {
    val content: @Composable RowScope.() -> Unit = {
      Icon(
        imageVector = Icons.Rounded.Call,
        contentDescription = "call",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.secondary
      )
    }
    // The tint is read from MaterialTheme when the lambda runs inside composition, not when it is
    // created, so it follows the current theme.
    composableLambdaInstance(1924624943, false, content) as (RowScope, Composer, Int) -> Unit
  }

  internal val `lambda$218432152`: (RowScope, Composer, Int) -> Unit = run {
    val content: @Composable RowScope.() -> Unit = {
      Icon(
        imageVector = Icons.Rounded.Sms,
        contentDescription = "sms",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary
      )
    }
    composableLambdaInstance(218432152, false, content) as (RowScope, Composer, Int) -> Unit
  }
}
