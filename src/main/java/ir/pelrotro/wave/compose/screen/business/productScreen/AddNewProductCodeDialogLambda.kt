/*
 * Holds a composable lambda whose receiver is AnimatedVisibilityScope, so it can be passed as
 * AnimatedVisibility content; it just shows ProductCodeDialog.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.screen.business.productScreen.component.add.ProductCodeDialog

internal object AddNewProductCodeDialogLambda {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        ProductCodeDialog()
    }
}
