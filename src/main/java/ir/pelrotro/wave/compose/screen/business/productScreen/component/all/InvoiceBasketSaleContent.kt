/*
 * Shows the sale side of the basket card's action row, and mirrors the purchase class. With
 * addToExist true, invoke shows a picker limited to SALE invoices; otherwise it shows a button
 * that starts a new sales invoice. Both paths call basketToInvoice with 1 as isSell and close the
 * sheet through isShowBasketSheet.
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

class InvoiceBasketSaleContent(
    private val screenVM: AllProductsScreenVM,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(addToExist: Boolean) {
        if (addToExist) {
            // The chosen invoice's invoiceV2.id is passed on, so the basket opens in that
            // invoice's edit screen.
            InvoicePickerButton(
                person = null,
                invoiceType = BaseContract.InvoiceType.SALE,
                title = stringResource(id = R.string.add_to_previous_sales),
                invoiceRepository = screenVM.invoiceRepository,
            ) { invoice ->
                basketToInvoice(1, invoice.invoiceV2.id, navController)
                // On this path the sheet is hidden after navigation, while the button path hides
                // it before.
                screenVM.isShowBasketSheet.value = false
            }
        } else {
            // A null id sends basketToInvoice to the add route with sell=1.
            WaveButton(
                name = stringResource(R.string.convert_to_sales_invoice),
                onClick = {
                    screenVM.isShowBasketSheet.value = false
                    basketToInvoice(1, null, navController)
                }
            )
        }
    }
}
