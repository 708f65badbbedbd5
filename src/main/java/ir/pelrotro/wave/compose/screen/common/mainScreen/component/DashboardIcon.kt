package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A dashboard icon on a rounded tile, 48dp unless [modifier] sizes it (the icon 24dp unless
 * [iconModifier] does). A [selected] tile is drawn in the primary colour, others in the surface
 * variant. [title] is the icon's description.
 */
@Composable
fun DashboardIcon(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(RoundedCornerShape(30))
            .background(if (selected) colors.primary else colors.surfaceVariant)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = title,
            modifier = iconModifier.size(24.dp),
            tint = if (selected) colors.onPrimary else colors.onSurfaceVariant,
        )
    }
}
