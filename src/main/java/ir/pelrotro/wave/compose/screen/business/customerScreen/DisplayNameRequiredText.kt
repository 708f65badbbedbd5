/*
 * Renders the display-name-required message as a single right-aligned Text, with no parameters or
 * state.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

@Composable
fun DisplayNameRequiredText() {
    // The wording comes from string resources, so changing it needs no code edit here.
    Text(
        stringResource(R.string.display_name_in_app_required),
        textAlign = TextAlign.Right
    )
}
