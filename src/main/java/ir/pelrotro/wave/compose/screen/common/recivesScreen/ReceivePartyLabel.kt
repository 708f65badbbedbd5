/*
 * Returns a composable that shows the paid-by label with " :" for a receive, or the payee-optional
 * label without a colon otherwise.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

internal fun ReceivePartyLabel(
    isReceive: Boolean,
): @Composable (Boolean) -> Unit = {
    Text(text = if (isReceive) "${stringResource(id = R.string.paid_by)} :"
    else stringResource(id = R.string.payee_optional))
}
