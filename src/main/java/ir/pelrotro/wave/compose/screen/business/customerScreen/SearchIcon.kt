/*
 * Draws the rounded search icon and takes no parameters.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SearchIcon() {
    // The description is a fixed literal that screen readers announce as-is.
    Icon(
        Icons.Rounded.Search,
        "search"
    )
}
