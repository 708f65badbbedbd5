/*
 * Holds text labels and icons as parameterless composable lambdas, each created once when the
 * object loads and reused wherever it is passed as slot content. Labels fill the width and are
 * right-aligned, and the delete pair uses the theme's error color.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NavigateNext
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

internal object ComposableSingletonsReceiveItemKt {
  /**
   * Color.Unspecified makes the icon keep the vector's own colors instead of the current content
   * color.
   */
  public val showDetailIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.NavigateNext,
        contentDescription = stringResource(R.string.show_detail),
        tint = Color.Unspecified,
    )
  }

  /**
   * TextAlign.Right is absolute, unlike End, so the label sits on the right edge in both
   * left-to-right and right-to-left layouts.
   */
  public val changeStatusText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.change_status),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Right,
    )
  }

  /**
   * Without a tint it takes the current content color, unlike showDetailIcon.
   */
  public val editIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Edit,
        contentDescription = stringResource(R.string.edit),
    )
  }

  public val deleteText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.error,
        textAlign = TextAlign.Right,
    )
  }

  /**
   * Uses the same error color as deleteText so the delete label and icon match.
   */
  public val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = stringResource(R.string.delete),
        tint = MaterialTheme.colorScheme.error,
    )
  }

  internal val editText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Right,
    )
  }
}
