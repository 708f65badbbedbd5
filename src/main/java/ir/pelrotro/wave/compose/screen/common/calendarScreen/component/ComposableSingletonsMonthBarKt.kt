/*
 * Keeps a back-arrow icon as one stored composable lambda, so the same instance can fill any
 * no-argument composable slot.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMonthBarKt {
  /**
   * A fixed, non-null content description lets screen readers announce the icon.
   */
  internal val backIcon: @Composable () -> Unit =
      {
          Icon(
              imageVector = Icons.Rounded.ArrowBack,
              contentDescription = "بازگشت",
              tint = MaterialTheme.colorScheme.surface
          )
      }
}
