/*
 * Three public composables put the same icon-and-title content into a filled tonal, a filled or a
 * text Material 3 button, and differ only in the button type. Each uses `vertical` to pick a
 * layout. One is a column with the start icon above the title, where `iconEnd` is dropped. The
 * other is a row with the start icon, a one-line title, a weighted gap and an animated trailing
 * slot.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun WaveTonalIconButton(
    modifier: Modifier = Modifier,
    title: String,
    iconStart: ImageVector,
    iconEnd: ImageVector? = null,
    vertical: Boolean = false,
    onClick: () -> Unit,
) {
    FilledTonalButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        // The vertical layout takes no trailing icon, so `iconEnd` has no effect when `vertical`
        // is true.
        if (vertical) VerticalContent(iconStart, title)
        else Content(iconStart, title, iconEnd)
    }
}

@Composable
fun WaveIconButton(
    modifier: Modifier = Modifier,
    title: String,
    iconStart: ImageVector,
    iconEnd: ImageVector? = null,
    vertical: Boolean = false,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier) {
        if (vertical) VerticalContent(iconStart, title)
        else Content(iconStart, title, iconEnd)
    }
}

@Composable
fun WaveTextIconButton(
    modifier: Modifier = Modifier,
    title: String,
    iconStart: ImageVector,
    iconEnd: ImageVector? = null,
    vertical: Boolean = false,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        if (vertical) VerticalContent(iconStart, title)
        else Content(iconStart, title, iconEnd)
    }
}

/**
 * The receiver is RowScope because Material 3 button content is laid out in a row, and that scope
 * is what makes `Modifier.weight` available below.
 */
@Composable
private fun RowScope.Content(
    icon: ImageVector,
    text: String,
    iconEnd: ImageVector? = null) {

    // The title also serves as the icon's content description, so screen readers announce the
    // title for the icon.
    Icon(
        imageVector = icon,
        contentDescription = text,
        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp)
    )

    Spacer(Modifier.size(ButtonDefaults.IconSpacing))

    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )

    // Weight 1 takes whatever width is left in the row, so a button wider than its content pushes
    // the trailing slot to the end edge.
    Spacer(Modifier.weight(1f))

    // Switching `iconEnd` between null and an icon animates the change. The null case still fills
    // an IconSize spacer, so the row keeps the same width either way.
    AnimatedContent(iconEnd, label = "cntAnim") { icon ->
        if (icon == null) {
            Spacer(Modifier.size(ButtonDefaults.IconSize))
        } else {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(ButtonDefaults.IconSize).padding(top = 5.dp, bottom = 5.dp)
            )
        }
    }
}

@Composable
private fun VerticalContent(icon: ImageVector, text: String) {
    // The icon and the title are centred horizontally, so a short title sits under the middle of
    // the icon.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = icon,
            contentDescription = text
        )

        Spacer(Modifier.size(ButtonDefaults.IconSpacing))

        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
