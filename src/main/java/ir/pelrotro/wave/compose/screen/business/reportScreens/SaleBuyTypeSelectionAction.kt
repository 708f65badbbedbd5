/*
 * Turns an InvoiceSaleBuyType choice into the view model's InvoiceSaleBuyTypeSelector by matching
 * enum constant names.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyType
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyTypeSelector

internal class SaleBuyTypeSelectionAction(private val searchInvoiceVM: SearchInvoiceVM) : (InvoiceSaleBuyType) -> Unit {

    override fun invoke(type: InvoiceSaleBuyType) {
        // valueOf throws IllegalArgumentException if the selector enum has no constant with the
        // same name as type.
        searchInvoiceVM.invoiceSaleBuyTypeSelector.value = InvoiceSaleBuyTypeSelector.valueOf(type.name)
    }

}
