/*
 * Shows the localized sort heading in the theme's titleMedium style, centered across the full
 * width.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

@Composable
fun OrderByDialogSortTitle() {
    // Centering depends on fillMaxWidth: without it the Text only wraps its content, so textAlign
    // has no visible effect and the title sits at the start.
    Text(
        text = stringResource(R.string.sort_products_services_by),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}
