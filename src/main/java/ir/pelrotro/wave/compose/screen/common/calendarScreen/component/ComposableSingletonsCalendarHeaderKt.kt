/*
 * Keeps composable lambdas as values on a singleton object, so callers hand the same lambda
 * instance to animated-content, lazy-grid-item and row slots. The receiver type of each lambda
 * binds it to the scope it must run in: AnimatedContentScope, LazyGridItemScope or RowScope. They
 * share no state, and colors come from MaterialTheme at composition time, so they follow the
 * current theme.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.theme.vGradient

internal object ComposableSingletonsCalendarHeaderKt {
  // Small rounded bar filled with a vertical gradient of the primary container color
  internal val handleBar: @Composable AnimatedContentScope.(Boolean) -> Unit =
      {
          Box(modifier = Modifier
              .clip(CircleShape)
              .width(120.dp)
              .height(6.dp)
              .background(
                  vGradient(
                      colorStart = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                  )
              )
          )
      }

  /**
   * The index is ignored; the cell fills its width but draws nothing, so it only takes up a grid
   * slot.
   */
  internal val emptyCell: @Composable LazyGridItemScope.(Int) -> Unit =
      {
          Box(modifier = Modifier.fillMaxWidth())
      }

  /**
   * A null contentDescription marks the icon as decorative for accessibility; it is turned 45
   * degrees.
   */
  internal val restoreIcon: @Composable RowScope.() -> Unit =
      {
          Icon(
              imageVector = Icons.Rounded.Restore,
              modifier = Modifier.rotate(45F),
              contentDescription = null,
              tint = MaterialTheme.colorScheme.surface
          )
      }

  /**
   * Only the font size is taken from bodySmall, not the rest of that text style.
   */
  internal val nextMonthText: @Composable RowScope.() -> Unit =
      {
          Text(text = stringResource(R.string.next_month),
              color = MaterialTheme.colorScheme.surface, fontSize = MaterialTheme.typography.bodySmall.fontSize
          )
      }

  /**
   * The grid item index goes straight to Extra.getDayNameShort, so item position decides which
   * label is shown.
   */
  internal val dayNameCell: @Composable LazyGridItemScope.(Int) -> Unit =
      { i ->
          Text(text = Extra.getDayNameShort(i, true),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              color = MaterialTheme.colorScheme.surface)
      }
}
