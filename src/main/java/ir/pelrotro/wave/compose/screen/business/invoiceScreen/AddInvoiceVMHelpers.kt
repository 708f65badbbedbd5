package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import kotlinx.coroutines.CoroutineScope

/** Starts the screen's first loads as children of this (supervisor) scope. */
internal suspend fun CoroutineScope.initSupervised(vm: AddInvoiceVM) = vm.startJobs(this)

/** Loads a saved invoice's person, rows and extras as children of this (supervisor) scope. */
internal suspend fun CoroutineScope.fetchInvoiceSupervised(vm: AddInvoiceVM, id: Int, context: Context) =
    vm.loadInvoiceJobs(this, id, context)

/** Adds the basket's products (key "x_productId", value the count) as rows. */
internal suspend fun addFromBasketAsync(basket: Map<String, *>, vm: AddInvoiceVM) = vm.addFromBasket(basket)

internal fun collectReceivesInto(vm: AddInvoiceVM, receives: List<ReceiveWithCardAndCat>) {
    vm._receives.value = receives
}

internal suspend fun showSnackAsync(vm: AddInvoiceVM, message: String) {
    vm.snackbarHostState.showSnackbar(message)
}
