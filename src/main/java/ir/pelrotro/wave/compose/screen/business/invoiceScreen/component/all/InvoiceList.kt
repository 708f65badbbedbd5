/*
 * Renders a scrollable list of invoices with an optional chart card on top, optional row
 * checkboxes and an optional total row at the bottom. The first overload turns a NavController
 * into a click handler that opens the invoice editor, then hands everything to the second
 * overload, which does all the drawing. When the list is empty, a not-found message is shown
 * instead. When loadMore is given, it is called as the user scrolls near the end. The caller owns
 * selection: rows only read selectedItems and report checkbox changes through onCheckChange.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM

@Composable
fun InvoiceList(
    items: List<InvoiceWithPerson>,
    navController: NavController,
    selectedItems: List<InvoiceWithPerson> = mutableListOf(),
    padding: PaddingValues = PaddingValues(),
    showTotal: Boolean = false,
    vm: InvoiceReportVM? = null,
    listState: LazyListState = rememberLazyListState(),
    loadMore: (() -> Unit)? = null,
    onLongClick: (InvoiceWithPerson) -> Unit = {},
    onCheckChange: ((Boolean, InvoiceWithPerson) -> Unit)? = null
) {
    // Arguments are passed by position, so their order must match the second overload, with the
    // navigation lambda in the onClick slot.
    InvoiceList(
        items, selectedItems, padding, showTotal, vm, listState, loadMore,
        {
            // The route carries the invoice id as an optional query argument, so the edit screen
            // can look up the invoice by that id.
            navController.navigate("editInvoice?invoiceId=${it.invoice.id}")
        }, onLongClick, onCheckChange
    )
}

@Composable
fun InvoiceList(
    items: List<InvoiceWithPerson>,
    selectedItems: List<InvoiceWithPerson> = mutableListOf(),
    padding: PaddingValues = PaddingValues(),
    showTotal: Boolean = false,
    vm: InvoiceReportVM? = null,
    listState: LazyListState = rememberLazyListState(),
    loadMore: (() -> Unit)? = null,
    onClick: (InvoiceWithPerson) -> Unit,
    onLongClick: (InvoiceWithPerson) -> Unit = {},
    onCheckChange: ((Boolean, InvoiceWithPerson) -> Unit)? = null
) {
    if (items.isEmpty()) {
        NotFound(
            Modifier.fillMaxSize(),
            stringResource(R.string.no_invoice_found)
        )
        // Returning here means an empty list never shows the chart card or the total row, even
        // when vm or showTotal is set.
        return
    }

    if (loadMore != null) {
        // true once the last visible item is within two items of the end of the list
        val reachedBottom: Boolean by remember {
            // The count includes the chart card and the total row as well as the invoices. With 20
            // entries in all, the condition turns true once index 18 is visible. The check that
            // the last index is not 0 keeps a list still showing only its first item from reading
            // as the bottom.
            derivedStateOf {
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                (lastVisibleItem == null || lastVisibleItem.index != 0) && (lastVisibleItem?.index
                    ?: 0) >= listState.layoutInfo.totalItemsCount - 2
            }
        }

        // Because the effect is keyed on the flag, loadMore runs once each time the flag turns
        // true. It does not run again while the user stays at the bottom.
        LaunchedEffect(reachedBottom) {
            if (reachedBottom) loadMore()
        }
    }
    LazyColumn(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(bottom = 70.dp)
    ) {
        if (vm != null) {
            item {
                ChartCard(vm)
            }
        }
        items.forEachIndexed { index, item ->
            item {
                InvoiceItem(
                    index,
                    item,
                    Modifier.padding(7.dp),
                    showCheckbox = onCheckChange != null,
                    checked = selectedItems.any { it.invoice.id == item.invoice.id },
                    onCheckedChange = { onCheckChange?.invoke(it, item) },
                    onClick = { onClick(item) },
                    onLongClick = { onLongClick(item) }
                )
            }
        }
        if (showTotal) {
            item {
                var sum = 0L
                for (it in items) {
                    // payable is stored as text. A value that does not parse as a Long adds zero
                    // to the total. Only the items currently loaded are summed.
                    sum += it.invoice.payable.toLongOrNull() ?: 0L
                }


                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    HorizontalDivider(
                        Modifier.padding(bottom = 8.dp),
                        2.dp,
                        MaterialTheme.colorScheme.outlineVariant,
                    )
                    Text(
                        text = stringResource(R.string.total_sum) + ": " + Extra.seRaghmBandi(sum.toString()),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}
