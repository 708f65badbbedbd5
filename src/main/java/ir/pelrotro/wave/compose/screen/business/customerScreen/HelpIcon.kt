/*
 * Draws the rounded help icon, taking no parameters.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun HelpIcon() {
    // The auto-mirrored variant flips in right-to-left layouts; the description is a fixed
    // literal.
    Icon(
        Icons.AutoMirrored.Rounded.Help,
        "help"
    )
}
