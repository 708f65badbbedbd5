package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun DashboardButton(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // The caller's modifier sizes and places the whole icon-and-title column, not the icon alone.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the icon gets onClick; the title text below it does not respond to taps.
        DashboardIcon(icon = icon, title = title, selected = selected, onClick = onClick)
        Text(title, style = MaterialTheme.typography.bodySmall)
    }
}
