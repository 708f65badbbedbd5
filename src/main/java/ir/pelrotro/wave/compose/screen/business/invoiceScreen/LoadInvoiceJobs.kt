/*
 * Loads an existing invoice's person, its rows and items, and its extras in three independent
 * coroutines, so their finishing order is not fixed and this returns first.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AddInvoiceVM.loadInvoiceJobs(
    scope: CoroutineScope,
    id: Int,
    context: Context,
) {
    scope.launch { loadInvoicePerson(id, context) }
    scope.launch { loadInvoiceRowsAndItems(id) }
    scope.launch { loadInvoiceExtras(id) }
}
