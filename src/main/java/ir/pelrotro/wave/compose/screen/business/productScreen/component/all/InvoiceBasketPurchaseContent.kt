/*
 * Shows the purchase side of the basket card's action row. When adding to an existing invoice,
 * invoke shows a picker of BUY invoices; otherwise it shows a button for a new purchase invoice.
 * Both paths pass 0 as isSell to basketToInvoice and set isShowBasketSheet to false.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.InvoicePickerButton
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

class InvoiceBasketPurchaseContent(
    private val screenVM: AllProductsScreenVM,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(addToExist: Boolean) {
        if (addToExist) {
            // The callback gets the chosen invoice, and its invoiceV2.id makes basketToInvoice
            // take the edit route.
            InvoicePickerButton(
                person = null,
                invoiceType = BaseContract.InvoiceType.BUY,
                title = stringResource(id = R.string.add_to_previous_purchases),
                invoiceRepository = screenVM.invoiceRepository,
            ) { person ->
                basketToInvoice(0, person.invoiceV2.id, navController)
                // On this path the sheet closes after navigating, while the button closes it
                // first.
                screenVM.isShowBasketSheet.value = false
            }
        } else {
            // No id is passed here, so basketToInvoice opens the add route with sell=0.
            WaveButton(
                name = stringResource(R.string.convert_to_purchase_invoice),
                onClick = {
                    screenVM.isShowBasketSheet.value = false
                    basketToInvoice(0, null, navController)
                }
            )
        }
    }
}
