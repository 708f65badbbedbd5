/*
 * Holds a row-scoped composable lambda for a button's content: the localized "no" string followed
 * by a cancel icon.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

internal object AddNewProductNoTextButtonLambda {
    /**
     * Text is emitted before Icon, so the Row places the label at the start and the icon after it;
     * under right-to-left layout the start is the right edge.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.no))
        Icon(Icons.Rounded.Cancel, "لغو")
    }
}
