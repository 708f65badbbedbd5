/*
 * Shows the subscription-code label as right-aligned text from string resources.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

@Composable
fun SubscriptionCodeLabel() {
    // There is no modifier parameter, so a caller can only change layout or styling by wrapping
    // this composable.
    Text(
        stringResource(R.string.subscription_code),
        textAlign = TextAlign.Right
    )
}
