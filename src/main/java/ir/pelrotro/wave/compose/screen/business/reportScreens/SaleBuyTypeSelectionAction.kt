package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyType

/**
 * Sets the type that ExcelSaveAction checks when it chooses sale export.
 */
internal class SaleBuyTypeSelectionAction(private val searchInvoiceVM: SearchInvoiceVM) : (InvoiceSaleBuyType) -> Unit {

    override fun invoke(it: InvoiceSaleBuyType) {
        searchInvoiceVM.invoiceSaleBuyType.value = it
    }

}
