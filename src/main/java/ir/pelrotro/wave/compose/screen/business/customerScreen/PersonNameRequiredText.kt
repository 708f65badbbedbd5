/*
 * Renders the person-name-required message as one right-aligned Text composable without
 * parameters.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

@Composable
fun PersonNameRequiredText() {
    // The text is looked up from string resources, so it can change per locale.
    Text(
        stringResource(R.string.person_name_required),
        textAlign = TextAlign.Right
    )
}
