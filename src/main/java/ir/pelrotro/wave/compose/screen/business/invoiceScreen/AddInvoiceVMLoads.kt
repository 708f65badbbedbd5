package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import ir.pelrotro.wave.Other.Extra
import kotlinx.coroutines.flow.distinctUntilChanged

// The loads startJobs and loadInvoiceJobs run. The list loads keep collecting, so the pickers
// follow later changes to customers, products and prices.

/** The persons the buyer/seller picker offers. */
internal suspend fun AddInvoiceVM.loadInitialData() {
    customerRepository.getAllCustomers().distinctUntilChanged().collect { _allCustomer.value = it }
}

/** The products with their stock and sell/buy prices, for the row sheet and the barcode search. */
internal suspend fun AddInvoiceVM.loadPriceData() {
    productRepository.findAllProductsWithCatAndPrice().distinctUntilChanged().collect { _allProduct.value = it }
}

/** The visitors the header's visitor picker offers. */
internal suspend fun AddInvoiceVM.loadHeaderData() {
    customerRepository.getAllVisitor().distinctUntilChanged().collect {
        allVisitors.clear()
        allVisitors.addAll(it)
    }
}

/** A saved invoice's customer signature image. */
internal suspend fun AddInvoiceVM.loadInvoiceExtras(id: Int) {
    customerSignAdrsState.value = Extra.getInvoiceCustomerSignaturImgAdrs(application, id)
}
