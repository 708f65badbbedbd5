/*
 * Keeps one composable lambda, set in init, that draws the rounded check icon with a fixed content
 * description that is not read from resources.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object `ComposableSingletons$CardForReportsDialogKt` {
    internal val `lambda$1010829466`: @Composable () -> Unit

    init {
        // This is created once at object initialization, so every use shares the same lambda
        // instance.
        `lambda$1010829466` = {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "تایید",
            )
        }
    }
}
