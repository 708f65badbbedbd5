package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.model.business.ProductPrice

@Composable
private fun UnitPrice(vm: AddInvoiceRowSheetVM) {
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {
        WavePriceTextField(vm.unitPrice.value, { vm.unitPrice.value = it }, Modifier.fillMaxWidth(),
            label = {
                Text("قیمت (هزار تومان)")
            }, autoCurrency = true, keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
            ))

        // The menu is shown only while showPriceSelector is true, and dismissing it resets the
        // flag.
        if (vm.showPriceSelector.value) {
            // Prices are listed highest id first. Choosing one overwrites both unit price and
            // discount, then closes the menu.
            PriceSelectorMenu(
                prices = vm.productPriceList.sortedByDescending { it.id },
                onDismiss = { vm.showPriceSelector.value = false },
                onPriceSelected = { slctdPrice: ProductPrice ->
                    vm.unitPrice.value = slctdPrice.price_price
                    vm.discount.value = slctdPrice.price_def_discount
                    vm.showPriceSelector.value = false
                    // Move focus to Amount
                    try {
                        // requestFocus throws when the requester is not attached to a composed
                        // field; the exception is ignored so the chosen price and discount still
                        // stay applied.
                        vm.amountFocus.requestFocus()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            )
        }
    }
}
