package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.keepNumbersAndSinglePeriod

/**
 * Row detail fields for an invoice: unit price, amount, discount and description. The low-stock
 * warning uses the product selected in the view model.
 */
@Composable
private fun Detail(controller: NavController, isSell: Boolean, vm: AddInvoiceRowSheetVM = hiltViewModel()) {
    val productWithCat = vm.selectedPrd.collectAsState().value
    // Stock threshold below which a low-stock warning is shown
    var lessInventory by remember { mutableStateOf(0L) }

    // Re-runs whenever the selected product changes. With no product selected, the threshold falls
    // back to 0.
    LaunchedEffect(productWithCat) {
        lessInventory = productWithCat?.product?.lessInventory ?: 0L
    }

    WaveShadowCard {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            UnitPrice(vm)

            // Input of 24 or more characters is dropped, so the previous text and selection stay
            // as they were.
            WaveTextField(
                value = vm.amount.value,
                onValueChange = {
                    val rawValue = Extra.AsharDasti(keepNumbersAndSinglePeriod(it.text))
                    if (rawValue.length < 24)
                        vm.amount.value = it.copy(text = rawValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(vm.amountFocus)
                    .onFocusChanged {
                        // Selects the whole amount on focus, so typing replaces it instead of
                        // appending.
                        if (it.isFocused) vm.amount.value = vm.amount.value.copy(selection = TextRange(0, vm.amount.value.text.length))
                    },
                label = { Text(text = vm.amountTitle.value) },
                leadingIcon = { Text(text = vm.amountHint.value) },
                supportingText = { Text(text = vm.amountError.value) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
            )

            // Any stock or amount that does not parse as a number skips the warning, such as an
            // empty amount while typing.
            val stock = productWithCat?.stockInString(false)
            if (stock != null) {
                val doubleStock = stock.toDoubleOrNull()
                if (doubleStock != null) {
                    val doubleAmount = vm.amount.value.text.toDoubleOrNull()
                    if (doubleAmount != null) {
                        // Service products and non-sell invoices never show the stock warning.
                        if (productWithCat.product.p_type != BaseContract.ProductType.TYPE_SRVC.value && isSell) {
                            // Warns when the stock left after this row is at or below the
                            // product's threshold, and only if the inventory check setting is on.
                            // For example, stock 10, amount 8 and threshold 2 leave 2, so the
                            // warning shows.
                            if ((doubleStock - doubleAmount) <= lessInventory && Setting(LocalContext.current).chkInventory) {
                                Text(
                                    text = stringResource(id = R.string.product_stock_warning),
                                    color = MaterialTheme.colorScheme.error
                                )
                            }
                        }
                    }
                }
            }

            // A percent discount is taken against the current unit price, with up to 3 decimals.
            WavePriceTextField(
                value = vm.discount.value,
                onValueChange = {
                    vm.discount.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                decimalCount = 3,
                percentEnabled = true,
                label = { Text(text = stringResource(id = R.string.discount)) },
                basePrice = vm.unitPrice.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            )

            WaveTextField(
                value = vm.description.value,
                onValueChange = { vm.description.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(id = R.string.description)) },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                maxLines = 4
            )
        }
    }

}
