/*
 * Builds print output for one invoice-with-person by reading the caller's UI states as plain
 * values and passing them to the view model's getInvoiceListForPrint. Each string returned through
 * htmlResult is appended to printPdfList, which the caller owns.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM

suspend fun printInvoiceList(
    vm: AllInvoicesScreenVM,
    c: Context,
    person: InvoiceWithPerson,
    showMosasePlaceOnInvoice: Boolean,
    showDescInRemittance: MutableState<Boolean>,
    showBedInShareInvoice: MutableState<Boolean>,
    bedType: MutableIntState,
    printPdfList: MutableList<String>,
) {
    // The state values are read once when this call is made, so later toggles do not change a
    // request already under way.
    vm.getInvoiceListForPrint(
        context = c,
        invoice = person,
        showDescInRemittance = showDescInRemittance.value,
        showBedInShareInvoice = showBedInShareInvoice.value,
        bedType = bedType.intValue,
        showSignPlace = showMosasePlaceOnInvoice,
        htmlResult = {
            printPdfList.add(it)
        }
    )
}
