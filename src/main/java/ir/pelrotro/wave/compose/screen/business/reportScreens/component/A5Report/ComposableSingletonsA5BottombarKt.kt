/*
 * Builds three icon-only composable lambdas once, when the object initializes, and keeps them as
 * shared fields so callers pass the same instance on every recomposition. Each wraps a single Icon
 * in composableLambdaInstance under a fixed integer key.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$A5BottombarKt` {
  internal val `lambda$1731623764`: (Composer, Int) -> Unit = run {
    val content: @Composable () -> Unit = {
      Icon(painter = painterResource(id = R.drawable.ic_export_excel),
          contentDescription = "اکسل")
    }
    // The cast is unchecked, which is why the object suppresses that warning; the Int argument
    // carries the caller's changed flags.
    composableLambdaInstance(1731623764, false, content) as (Composer, Int) -> Unit
  }

  internal val `lambda$1622003659`: (Composer, Int) -> Unit = run {
    val content: @Composable () -> Unit = {
      Icon(imageVector = Icons.Rounded.Print, contentDescription = "پرینت")
    }
    composableLambdaInstance(1622003659, false, content) as (Composer, Int) -> Unit
  }

  internal val `lambda$_1847497510`: (Composer, Int) -> Unit = run {
    val content: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Search, contentDescription = "جستجو")
    }
    // The leading underscore in the field name stands for this key's minus sign, -1847497510.
    composableLambdaInstance(-1847497510, false, content) as (Composer, Int) -> Unit
  }
}
