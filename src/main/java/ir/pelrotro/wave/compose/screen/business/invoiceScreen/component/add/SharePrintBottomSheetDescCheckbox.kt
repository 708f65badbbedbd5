/*
 * Renders a single checkbox bound to showDescInRemittance. It reads the state for checked and
 * writes the new value back on change. No setting call is made, so, unlike the invoice checkbox,
 * the choice is kept only in the state object the caller passes in.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

internal class SharePrintBottomSheetDescCheckbox (private val showDescInRemittance: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        WaveCheckbox(title = stringResource(id = R.string.show_description_in_remittance),
            checked = showDescInRemittance.value,
            onCheckedChange = remember(showDescInRemittance) {
                { showDescInRemittance.value = it }
            })
    }
}
