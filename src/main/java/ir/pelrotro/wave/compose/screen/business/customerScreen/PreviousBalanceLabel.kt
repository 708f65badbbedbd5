/*
 * Shows the previous-balance label as right-aligned text taken from string resources.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

@Composable
fun PreviousBalanceLabel() {
    // Callers cannot change the alignment, because this composable exposes no parameters or
    // modifier.
    Text(
        stringResource(R.string.previous_balance),
        textAlign = TextAlign.Right
    )
}
