/*
 * Draws the rounded Material done check icon with a fixed, non-localized "done" accessibility
 * description.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun OrderByDialogDoneIcon() {
    Icon(Icons.Rounded.Done, "done")
}
