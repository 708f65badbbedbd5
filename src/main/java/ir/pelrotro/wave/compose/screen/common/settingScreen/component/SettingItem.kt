package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A row of the settings list: a round icon, the title and, with hasArrow, a down arrow that turns
 * over while arrowStatus is true (the group under the row is open).
 */
@Composable
fun SettingItem(
    title: String,
    iconVector: ImageVector? = null,
    hasArrow: Boolean = false,
    arrowStatus: Boolean = false,
    onclick: () -> Unit,
) {
    SettingRow(title, iconVector, Modifier.clickable(onClick = onclick)) {
        if (hasArrow) Icon(
            Icons.Rounded.KeyboardArrowDown,
            null,
            Modifier.rotate(if (arrowStatus) 180f else 0f)
        )
    }
}

/**
 * A row of a settings page: the icon (none leaves its place empty), the title, the caller's
 * customTextRightSupport at the end (a switch, a value) and, with showForwardIcon, a forward
 * arrow. A tap runs onShortClick, or else onClick; callers name the tap either way.
 */
@Composable
fun SettingItem(
    title: String,
    drawable: ImageVector?,
    showForwardIcon: Boolean,
    customTextRightSupport: (@Composable () -> Unit)? = null,
    onShortClick: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    SettingRow(title, drawable, Modifier.clickable { (onShortClick ?: onClick)() }) {
        customTextRightSupport?.invoke()
        if (showForwardIcon) Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, null)
    }
}

@Composable
private fun SettingRow(
    title: String,
    icon: ImageVector?,
    clickModifier: Modifier,
    end: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickModifier)
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same 36dp as an icon with its padding, so titles line up with or without one.
        if (icon != null) Icon(
            imageVector = icon,
            contentDescription = title,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary, CircleShape)
                .padding(7.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        else Spacer(Modifier.size(36.dp))
        Text(title, Modifier.weight(1f))
        end()
    }
}

/** The line between two rows of a settings card; it starts after the icons' column. */
@Composable
fun SettingDivider() {
    HorizontalDivider(Modifier.padding(start = 48.dp))
}

/**
 * The title above a settings card, with an icon (a vector, or the drawable customIcon) before it,
 * or the section's picture headerDrawable at the row's end.
 */
@Composable
fun SettingItemsHeader(
    title: String,
    icon: ImageVector? = null,
    customIcon: Int? = null,
    headerDrawable: Int? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
        else if (customIcon != null)
            Icon(painterResource(customIcon), null, Modifier.size(24.dp), MaterialTheme.colorScheme.primary)
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        if (headerDrawable != null)
            Image(painterResource(headerDrawable), null, Modifier.height(40.dp))
    }
}

/**
 * A settings row with a slider over range under its title; the title shows the value as a whole
 * number. With roundValue the slider stops only at whole numbers.
 */
@Composable
fun SettingSlider(
    text: String,
    icon: ImageVector?,
    roundValue: Boolean,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
) {
    Column(Modifier.padding(7.dp)) {
        SettingRow("$text: ${value.toInt()}", icon, Modifier) {}
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = range,
            steps = if (roundValue) (range.endInclusive - range.start).toInt() - 1 else 0,
        )
    }
}
