/*
 * Draws the rounded wrong-location icon, with no parameters or state.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WrongLocation
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun RemoveLocationIcon() {
    // The content description is a hard-coded literal, not a string resource.
    Icon(
        Icons.Rounded.WrongLocation,
        "remove loc"
    )
}
