/*
 * Holds a composable lambda drawing the auto-mirrored rounded note icon, which Compose flips under
 * right-to-left layout, with a fixed description.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AddNewProductNoteIconLambda {
    val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.Note, "یادداشت")
    }
}
