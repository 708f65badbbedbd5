/*
 * Copies a stored invoice, looked up by id, into the view model's customer, visitor, draft flag,
 * type, pay status, header and amount state. When no invoice is found, no state changes.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Invoice

internal suspend fun AddInvoiceVM.loadInvoicePerson(
    id: Int,
    context: Context,
) {
    val invoice = invoiceRepository.getInvoiceWithPersonById(id.toLong())
    if (invoice != null) {
        customer.value = invoice.customer
        selectedVisitors.value = invoice.visitor
        isPreInvoice.intValue = invoice.invoice.isDraft

        // isSell must be set before the next line, because the fallback pay status depends on it.
        isSell.value = invoice.invoice.invoiceType == BaseContract.InvoiceType.SALE.type

        // An unknown category id falls back to BEDEHKAR for sales and BESTANKAR otherwise.
        invoicePayStatus.intValue = BaseContract.InvoiceStatus.fromCategoryId(invoice.invoice.categoryId.toInt())?.statue ?: if (isSell.value == true) Invoice.BEDEHKAR else Invoice.BESTANKAR

        initHeader(
            invoice.invoice, context
        )

        // Null amounts become "0" and a null description becomes empty.
        generalDiscount.value = invoice.invoice.discount ?: "0"
        invoiceTax.value = invoice.invoice.tax ?: "0"
        transportCost.value = invoice.invoice.transport ?: "0"
        invoiceDesc.value = invoice.invoice.description ?: ""
    }
}
