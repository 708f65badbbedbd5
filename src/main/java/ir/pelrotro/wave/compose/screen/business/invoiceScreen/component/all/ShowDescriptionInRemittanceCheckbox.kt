/*
 * Binds a checkbox to the caller's showDescInRemittance state. Unlike the debt checkbox, toggling
 * it only changes that state and never calls Setting.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

@Composable
fun AnimatedVisibilityScope.ShowDescriptionInRemittanceCheckbox(showDescInRemittance: MutableState<Boolean>) {
    WaveCheckbox(
        title = stringResource(R.string.show_description_in_remittance),
        checked = showDescInRemittance.value,
        onCheckedChange = {
            showDescInRemittance.value = it
        }
    )
}
