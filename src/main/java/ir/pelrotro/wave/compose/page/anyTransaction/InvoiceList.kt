/*
 * Renders a scrollable list of invoices with their remaining amounts, or a not-found placeholder
 * when the list is empty. When a search view model is given, a chart card heads the list. Each row
 * can show a checkbox, and toggling it adds that invoice to or removes it from the caller's
 * selectedItems list.
 */
package ir.pelrotro.wave.compose.page.anyTransaction

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.invoice.all.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain
import ir.pelrotro.wave.compose.screen.business.ChartCard
import ir.pelrotro.wave.compose.screen.business.SearchInvoiceVM

@Composable
fun InvoiceList(
    items: List<InvoiceWithRemain>,
    navController: NavController,
    selectedItems: MutableList<InvoiceWithRemain> = ArrayList(),
    isShowCheckBox: Boolean = false,
    innerPadding: PaddingValues = PaddingValues(),
    searchInvoiceVM: SearchInvoiceVM? = null
) {

    // The early return skips the LazyColumn entirely, so an empty list shows no chart card even
    // when searchInvoiceVM is set.
    if (items.isEmpty()) {
        NotFound(
            modifier = Modifier.fillMaxSize(),
            message = "فاکتوری پیدا نشد."
        )
        return
    }

    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 70.dp)
    ) {
        if (searchInvoiceVM != null)
            item { ChartCard(searchInvoiceVM = searchInvoiceVM) }


        // Invoice ids must be unique within items, because LazyColumn requires distinct keys. For
        // example, id 5 becomes the key "i-5".
        items.forEach { item ->
            item(key = "i-" + item.invoice.id) {
                // The contains, add and remove calls match entries by the list's element equality,
                // so InvoiceWithRemain equality decides which selection entry a row refers to.
                InvoiceItem(
                    invoice = item,
                    modifier = Modifier.padding(7.dp),
                    showCheckbox = isShowCheckBox,
                    isChecked = selectedItems.contains(item),
                    onCheckChange = {
                        if (it) selectedItems.add(item)
                        else selectedItems.remove(item)
                    },
                    navController
                )
            }
        }
    }
}
