/*
 * Renders one navigation drawer row whose label is the title and whose selected state mirrors
 * expanded. The leading icon is chosen by its runtime type: an ImageVector or Painter goes to
 * Icon, and any other value, null included, goes to Coil's AsyncImage with the logo drawable as
 * placeholder and error image. All three icon kinds are tinted onSurfaceVariant and rotated by
 * rotateInfinite only when animate is true. When expendable is set, a trailing arrow is added
 * whose angle comes from rotateAnimation driven by expanded.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.pelrotro.wave.R

/**
 * Selected is bound to expanded, so an expanded row is drawn highlighted; expendable only decides
 * whether the trailing arrow appears.
 */
@Composable
fun WaveItemDrawer(
    title: String,
    icon: Any?,
    expanded: Boolean = false,
    expendable: Boolean = false,
    animate: Boolean = false,
    onClick: () -> Unit
) {
    // The Material ItemPadding insets the row from the drawer edges, matching stock drawer items.
    val modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
    NavigationDrawerItem(
        label = { Text(text = title) },
        selected = expanded,
        onClick = onClick,
        modifier = modifier,
        icon = {
            when (icon) {
                is ImageVector -> {
                    // The rotateInfinite() call happens only when animate is true; otherwise the
                    // angle stays a fixed 0 degrees.
                    Icon(
                        imageVector = icon,
                        contentDescription = title,
                        modifier = Modifier.rotate(if (animate) rotateInfinite().value else 0f),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                is Painter -> {
                    // Painter icons take the same path as vectors, keeping tint and rotation
                    // identical between the two kinds.
                    Icon(
                        painter = icon,
                        contentDescription = title,
                        modifier = Modifier.rotate(if (animate) rotateInfinite().value else 0f),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                else -> {
                    // Any other model (URL, resource, etc.) is loaded asynchronously with the logo as fallback
                    AsyncImage(
                        model = icon,
                        contentDescription = title,
                        modifier = Modifier
                            .size(24.dp)
                            .rotate(if (animate) rotateInfinite().value else 0f),
                        placeholder = painterResource(id = R.drawable.logo_mowj),
                        error = painterResource(id = R.drawable.logo_mowj),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                    )
                }
            }
        },
        badge = {
            if (expendable) {
                // The arrow's angle comes from rotateAnimation with expanded and -90f, so its
                // direction follows the expanded flag.
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = "برو",
                    modifier = Modifier.rotate(rotateAnimation(expanded, -90f)),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    )
}
