/*
 * Holds a row-scoped lambda for a confirming button's content: the localized "yes" label, then a
 * rounded done icon after it.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

internal object AddNewProductYesLambda {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.yes),
            color = MaterialTheme.colorScheme.error
        )
        Icon(Icons.Rounded.Done, "حذف")
    }
}
