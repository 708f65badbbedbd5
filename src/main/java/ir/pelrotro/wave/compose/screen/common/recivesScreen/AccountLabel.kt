/*
 * Returns a composable that shows the deposit-account or withdraw-account label, followed by " :",
 * depending on whether isReceive is true.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

internal fun AccountLabel(
    isReceive: Boolean,
): @Composable (Boolean) -> Unit = {
    Text(text = if (isReceive) "${stringResource(id = R.string.deposit_account)} :"
    else "${stringResource(id = R.string.withdraw_account)} :")
}
