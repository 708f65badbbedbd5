/*
 * Draws setting rows from Material 3 parts. SettingPopUp shows a round tinted icon or a blank gap,
 * a title, and a chip on the right holding popText. SettingPopUpNew puts the optional icon and
 * popText inside one full-width chip. Both pick colors from the selected flag, and in both the row
 * tap and the chip tap call the same onClick.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun SettingPopUp(
    title: String,
    icon: ImageVector? = null,
    selected: Boolean = false,
    popText: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // When selected is true, the theme's secondary pair is used instead of primary, so the circle
    // fill and the icon tint switch together.
    val color = if (selected) MaterialTheme.colorScheme.secondary
    else MaterialTheme.colorScheme.primary
    val iconColor = if (selected) MaterialTheme.colorScheme.onSecondary
    else MaterialTheme.colorScheme.onPrimary

    Row(
        modifier = Modifier
            .padding(7.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, a 36 dp spacer takes its place, so titles across rows start at about
        // the same point.
        if (icon != null)
            Icon(
                modifier = Modifier
                    .background(color = color, CircleShape)
                    .padding(7.dp),
                imageVector = icon,
                tint = iconColor,
                contentDescription = title,
            )
        else Spacer(Modifier.size(36.dp))
        Text(title)

        // This weighted spacer takes all the leftover width, which pushes the chip to the end of
        // the row.
        Spacer(Modifier.weight(1f))

        // selected is fixed at true, so the chip always draws in its selected style. enabled
        // reaches only the chip; the row's clickable still calls onClick.
        FilterChip(
            selected = true,
            label = { Text(popText) },
            enabled = enabled,
            onClick = onClick,
            shape = RoundedCornerShape(24.dp),
            colors = FilterChipDefaults.filterChipColors(),
        )
    }
}

/**
 * There is no title or enabled flag here. The chip fills the row through weight(1f).
 */
@Composable
fun SettingPopUpNew(
    icon: ImageVector? = null,
    selected: Boolean = false,
    popText: String,
    onClick: () -> Unit = {}
) {
    // color is given as both the plain and the selected container color, so the chip looks the
    // same in either state. textColor tints only the icon, while the label stays white.
    val color = if (selected) MaterialTheme.colorScheme.secondary
    else MaterialTheme.colorScheme.primary
    val textColor = if (selected) MaterialTheme.colorScheme.onSecondary
    else MaterialTheme.colorScheme.onPrimary

    Row(
        modifier = Modifier
            .padding(7.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FilterChip(
            modifier = Modifier.weight(1f),
            selected = true,
            label = {
                if (icon != null)
                    Icon(
                        modifier = Modifier.size(18.dp),
                        imageVector = icon,
                        tint = textColor,
                        contentDescription = popText,
                    )
                Text(popText)
            },
            onClick = onClick,
            shape = RoundedCornerShape(24.dp),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = color,
                labelColor = Color.White,
                selectedContainerColor = color,
                selectedLabelColor = Color.White
            ),
        )
    }
}
