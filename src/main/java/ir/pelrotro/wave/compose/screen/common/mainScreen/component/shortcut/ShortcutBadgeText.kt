/*
 * Shows a shortcut's badge text in a row: the badge count when the status is NORMAL, and an
 * exclamation mark for any other status.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.infrastructure.BaseContract

@Composable
private fun RowScope.ShortcutBadgeText(
       shortcutStatus: BaseContract.ShortcutStatus,
       badge: Long,
) {
       // The status alone decides the text, so a badge of 0 still prints "0".
       Text(
              text = if (shortcutStatus == BaseContract.ShortcutStatus.NORMAL)
                     badge.toString()
              else
                     "!"
       )
}
