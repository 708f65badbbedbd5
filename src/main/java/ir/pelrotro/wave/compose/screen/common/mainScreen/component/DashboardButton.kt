/*
 * Draws a dashboard entry as a horizontally centered column: an optional accent line, the icon,
 * and the title in small body text beneath it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun DashboardButton(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    selected: Boolean = false,
    // a short line over the icon marks the button out
    addTopLine: Boolean = false,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The divider is 24dp wide and 2dp thick in the primary color, and its bottom padding
        // leaves 4dp before the icon.
        if (addTopLine) HorizontalDivider(Modifier.width(24.dp).padding(bottom = 4.dp), 2.dp, MaterialTheme.colorScheme.primary)
        // Selection and clicks are handed to DashboardIcon along with the title; this function
        // only passes them on.
        DashboardIcon(icon = icon, title = title, selected = selected, onClick = onClick)
        Text(title, style = MaterialTheme.typography.bodySmall)
    }
}
