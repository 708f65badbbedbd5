/*
 * A full-width amount input whose label is the translated amount string followed by the currency
 * in parentheses. Every edit goes straight to onPriceChange, with no filtering here.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WavePriceTextField

/** The transaction's amount in [currencyText]; while its rows hold the amounts it only shows their sum. */
@Composable
fun PriceField(
    price: String,
    currencyText: String,
    enable: Boolean,
    onPriceChange: (String) -> Unit,
    requestFocus: Boolean,
) {
    // enable and requestFocus are passed unchanged as WavePriceTextField's enabled and
    // isSelectInput.
    WavePriceTextField(
        value = price,
        onValueChange = onPriceChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enable,
        label = stringResource(R.string.transaction_amount) + " ($currencyText)",
        isSelectInput = requestFocus,
    )
}
