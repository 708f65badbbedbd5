/*
 * Starts the initial, price and header loads as three separate coroutines in the given scope and
 * returns without waiting for any of them.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AddInvoiceVM.startJobs(scope: CoroutineScope) {
    scope.launch { loadInitialData() }
    scope.launch { loadPriceData() }
    scope.launch { loadHeaderData() }
}
