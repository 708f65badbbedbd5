/*
 * Holds a composable lambda drawing the auto-mirrored rounded help icon, which Compose flips under
 * right-to-left layout, with "last code" as its description.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AddNewProductHelpIconLambda {
    val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.Help, "last code")
    }
}
