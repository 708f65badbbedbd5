/*
 * Shows a dropdown listing each ProductPrice as one right-aligned line with its price and its
 * default discount, both passed through Extra.seRaghmBandi. The entry the user picks is reported
 * through onSelect, and closing is left to the caller through onDismiss.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.ProductPrice

@Composable
fun PriceSelectorMenu(
    priceList: List<ProductPrice>,
    onDismiss: () -> Unit,
    onSelect: (ProductPrice) -> Unit
) {
    // The expanded flag is fixed to true, so the menu stays visible for as long as the caller
    // keeps composing it.
    DropdownMenu(true, onDismissRequest = onDismiss) {
        // An empty priceList yields an open menu with no entries; the label and the click callback
        // are rebuilt per item, so each entry reports its own price.
        priceList.forEach { item ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.price) + ": " + Extra.seRaghmBandi(
                            item.price_price
                        ) + "    " + stringResource(
                            R.string.discount
                        ) + ": " + Extra.seRaghmBandi(item.price_def_discount),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                }, onClick = remember(onSelect, item) {
                    { onSelect(item) }
                },
                trailingIcon = {}
            )

        }

    }
}
