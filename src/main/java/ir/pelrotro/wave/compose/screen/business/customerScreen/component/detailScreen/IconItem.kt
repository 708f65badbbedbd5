/*
 * Draws a labelled action button: a 48 dp filled icon button with a 24 dp icon sits above the
 * title, centred in a column. The title also serves as the icon's content description for
 * accessibility. When isSecondary is set, the button's container uses the theme's secondary
 * colour.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun IconItem(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    isSecondary: Boolean = false,
    onClick: () -> Unit
) {
    // Colours are read from MaterialTheme on each composition, so they follow theme changes; only
    // the container colour is overridden.
    val colors = if (isSecondary) {
        IconButtonDefaults.filledIconButtonColors(
            containerColor = MaterialTheme.colorScheme.secondary
        )
    } else {
        IconButtonDefaults.filledIconButtonColors()
    }
    // The caller's modifier applies to the whole column, with 4 dp of padding around it and 4 dp
    // of space between the button and its label.
    Column(
        modifier = modifier.padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button is always 48 dp, whatever modifier the caller passes in.
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(48.dp),
            colors = colors
        ) {

            // iconModifier comes before size(24.dp), so a size the caller sets there wins over the
            // 24 dp default.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = iconModifier.size(24.dp)
            )

        }
        // No line limit is set, so a long title wraps onto more lines under the button.
        Text(text = title)
    }
}
