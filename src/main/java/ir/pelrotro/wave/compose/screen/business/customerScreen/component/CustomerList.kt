/*
 * Renders customers as lazily composed vertical lists. One list takes plain customers, keyed by
 * id. The other takes triples, is forced right-to-left, can put favourites ahead of the main list,
 * and marks rows whose customer id appears in selectedList. Both hand each row to a CustomerItem
 * overload and pass the clicked Customer to onItemClick.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.common.Customer

@Composable
fun CustomerList(
    customers: List<Customer>,
    onItemClick: (Customer) -> Unit = {}
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(bottom = 70.dp)
    ) {
        // Keys are the id as a string, so two customers sharing an id would give duplicate keys,
        // which LazyColumn rejects.
        items(
            items = customers,
            key = { it.id.toString() }
        ) { customer ->
            CustomerItem(customer, onItemClick)
        }
    }
}


@Composable
fun CustomerWithHeaderList(
    customerList: List<Triple<Char?, Customer, String?>>,
    favCustomers: List<Triple<Char?, Customer, String?>>? = null,
    selectedList: List<Customer>,
    searchMode: Boolean,
    onItemClick: (Customer) -> Unit
) {
    // Every row lays out right-to-left whatever the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Favourites are listed first, outside of search mode only
            if (!searchMode && favCustomers != null)
                // The "*" prefix keeps favourite keys apart from main-list keys when a customer is
                // in both. For example, id 7 at index 0 gives "*0-7" here and "0-7" below.
                itemsIndexed(
                    items = favCustomers,
                    key = { index, item -> "*${index}-${item.second.id}" }
                ) { i, customer ->
                    val selected = selectedList.any { it.id == customer.second.id }
                    CustomerItem(
                        index = i,
                        customer = customer,
                        hideFirst = searchMode,
                        selected = selected, { onItemClick(customer.second) })

                }
            // The index in the key makes keys unique within this list even if an id repeats.
            itemsIndexed(
                items = customerList,
                key = { index, item -> "$index-${item.second.id}" }
            ) { i, customer ->
                val selected = selectedList.any { it.id == customer.second.id }
                CustomerItem(
                    index = i,
                    customer = customer,
                    hideFirst = searchMode,
                    selected = selected, { onItemClick(customer.second) })
            }
        }
    }

}
