/*
 * Shows the string resource share2 as a label, at the theme's labelSmall font size.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * Declared on RowScope, so callers must place it within a Row's content lambda.
 */
@Composable
fun RowScope.Share2Label() {
    Text(
        text = stringResource(id = R.string.share2),
        fontSize = MaterialTheme.typography.labelSmall.fontSize
    )
}
