/*
 * Stores the chosen Customer as the view model's selectedVisitor; a null argument clears the
 * selection.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.common.Customer

internal class VisitorSelectionAction(private val searchInvoiceVM: SearchInvoiceVM) : (Customer?) -> Unit {

    override fun invoke(customer: Customer?) {
        searchInvoiceVM.selectedVisitor.value = customer
    }

}
