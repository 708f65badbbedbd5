/*
 * Replaces each list with its current first element followed by the stored rows or items; first()
 * throws if a list is empty.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

internal suspend fun AddInvoiceVM.loadInvoiceRowsAndItems(id: Int) {
    val rows = invoiceRepository.getInvoiceRows(id)
    if (rows != null) {
        val list = mutableListOf(_invoiceRows.value.first())
        list.addAll(rows)
        _invoiceRows.value = list
    }

    val items = invoiceRepository.getInvoiceItems(id)
    if (items != null) {
        val list = mutableListOf(_invoiceItems.value.first())
        list.addAll(items)
        _invoiceItems.value = list
    }
}
