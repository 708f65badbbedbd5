/*
 * Builds three composable lambdas once, when the object initializes. Two show a Text label made
 * from a string resource plus " :", sized by the theme's labelSmall font size. The third is a
 * row-scoped lambda that draws nothing.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

object `ComposableSingletons$BarcodeWeightDialogKt` {
    internal val `lambda$355765171`: @Composable () -> Unit

    internal val `lambda$271695498`: @Composable () -> Unit

    internal val `lambda$-192954038`: @Composable RowScope.() -> Unit

    init {
        // The body is empty, so any row slot handed this lambda gets no content.
        `lambda$-192954038` = {
        }
        `lambda$271695498` = {
            Text(
                text = stringResource(R.string.number_code_product) + " :",
                fontSize = MaterialTheme.typography.labelSmall.fontSize,
            )
        }
        `lambda$355765171` = {
            Text(
                text = stringResource(R.string.number_weight_product) + " :",
                fontSize = MaterialTheme.typography.labelSmall.fontSize,
            )
        }
    }
}
