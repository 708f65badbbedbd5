/*
 * Renders transaction rows in a lazy list, either flat or grouped into collapsible runs of the
 * same date. Both composables show an empty-state message instead of the list when given no items.
 * They take selection, expansion and check state from the caller and report changes back through
 * callbacks, holding no state of their own. Each row is a TransactionItem keyed by date, id and
 * type, so Compose can keep row identity across recompositions. The flat list can add a signed
 * total; the grouped list can put a TransactionsChart above the rows.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat

/**
 * Flat list: every transaction in transItems becomes one row, optionally followed by a signed
 * total footer.
 */
@Composable
fun TransactionList(
    transItems: List<AnyTransactionWithCardAndCat>,
    navController: NavController,
    selectedItems: List<AnyTransactionWithCardAndCat> = listOf(),
    showTotal: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(),
    isShowCheckBox: Boolean = false,
    onCheckChange: (AnyTransactionWithCardAndCat, Boolean) -> Unit = { _, _ -> },
) {
    // An empty list shows the full-size NotFound view, so the total footer is never shown for zero
    // items.
    if (transItems.isEmpty()) {
        NotFound(
            Modifier.fillMaxSize(),
            stringResource(R.string.no_item_found)
        )
    } else {
        // The fixed 70.dp bottom content padding leaves scroll room under the last row, separate
        // from the caller's contentPadding applied as outer padding.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 70.dp),
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            content = {

                items(
                    transItems,
                    key =
                    { value ->
                        "v-" + value.transaction.f_date + "-" + value.transaction.id + "-" + value.transaction.type
                    }
                ) { transItem ->
                    val modifier = Modifier.padding(Dp(7f))
                    // Selection is looked up with contains, so a row is checked when an equal item
                    // is in selectedItems.
                    val isCheck = selectedItems.contains(transItem)


                    // isLast is true only for the row whose transaction equals the last item's,
                    // and never when the total footer follows.
                    TransactionItem(
                        transWithCardAndCat = transItem,
                        modifier = modifier,
                        showCheckBox = isShowCheckBox,
                        isChecked = isCheck,
                        isLast = (transItems.last().transaction == transItem.transaction && !showTotal),
                        onCheckChange = remember(onCheckChange, transItem) {
                            { checked: Boolean -> onCheckChange(transItem, checked) }
                        },
                        navController = navController
                    )
                }

                if (showTotal) {
                    // The total is recomputed in this item's composition by summing every
                    // transaction's price with its sign.
                    item {
                        var sumOfTransactions: Long = 0
                        for (trans in transItems) {
                            // A price that can't be parsed as a Long counts as 0. A type ending in
                            // "-" negates the price, so "500" with type "a+" and "200" with type
                            // "b-" give 300.
                            var price = trans.transaction.price.toLongOrNull() ?: 0
                            if (trans.transaction.type.endsWith("-"))
                                price *= -1
                            sumOfTransactions += price
                        }
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            Arrangement.Top,
                            Alignment.End
                        ) {
                            HorizontalDivider(
                                Modifier.padding(bottom = 8.dp),
                                thickness = 2.dp,
                                color = MaterialTheme.colorScheme.outlineVariant
                            )
                            // The formatted sum gets a trailing " +" when it is zero or positive,
                            // and is drawn in the error color when negative.
                            Text(
                                text = stringResource(R.string.total_sum) + ": " + Extra.seRaghmBandi(
                                    sumOfTransactions.toString()
                                ) + if (sumOfTransactions < 0) "" else " +",
                                color = if (sumOfTransactions < 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }
                }
            })
    }
}

/**
 * Grouped list: rows are split by f_date under header items, and a date's rows are shown only when
 * that date is in expandList.
 */
@Composable
fun TransactionListWithDaySplitter(
    transItems: List<AnyTransactionWithCardAndCat>,
    navController: NavController,
    selectedItems: List<AnyTransactionWithCardAndCat> = listOf(),
    isShowCheckBox: Boolean = false,
    showTotal: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(),
    expandList: List<String> = listOf(),
    onCheckChange: (AnyTransactionWithCardAndCat, Boolean) -> Unit,
    onToggleExpand: (String) -> Unit,
    ) {
    // When every item shares one date, no headers are recorded and all rows are always shown, so a
    // single-day list needs no expansion.
    val totalDatesSize = transItems.map { it.transaction.f_date }.distinct().size
    val firstOfDays = mutableMapOf<String, AnyTransaction>()
    for (trans in transItems) {
        // This keeps the first transaction seen for each date in list order, so the header sits
        // above that date's first row. A null date is grouped under the empty-string key.
        if (totalDatesSize != 1 && firstOfDays.get(trans.transaction.f_date ?: "") == null) {
            firstOfDays[trans.transaction.f_date ?: ""] = trans.transaction
        }
    }

    // An empty list shows plain text instead of the NotFound view used by the flat list.
    if (transItems.isEmpty()) {
        Text(text = stringResource(R.string.no_item_found))
    } else {
        LazyColumn(
            contentPadding = PaddingValues(bottom = 70.dp),
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            content = {

                if (showTotal) {
                    // The fixed key "chart" keeps the chart item separate from the transaction
                    // keys.
                    item("chart") {
                        TransactionsChart(transItems, LocalContext.current)
                    }
                }
                itemsIndexed(transItems,
                    key =
                    { _, value ->
                        "v-" + value.transaction.f_date + "-" + value.transaction.id + "-" + value.transaction.type
                    }
                ) { index, transItem ->
                    if (firstOfDays[transItem.transaction.f_date ?: ""] == transItem.transaction) {
                        // The header is emitted inside the same lazy item as the date's first row,
                        // so it scrolls with that row.
                        TransactionHeaderItem(expandList, onToggleExpand, transItem, transItems)
                    }
                    //region Daily items
                    if (expandList.contains(transItem.transaction.f_date ?: "") || totalDatesSize == 1) {

                        val modifier = Modifier.padding(Dp(7f))
                        val isCheck = selectedItems.contains(transItem)
                        // A row is the last of its date when the next item has a different date or
                        // there is no next item. For dates [A, A, B], only indexes 1 and 2 are
                        // last.
                        val isLastFDate =
                            transItems.getOrNull(index + 1)?.transaction?.f_date != transItem.transaction.f_date

                        TransactionItem(
                            transWithCardAndCat = transItem,
                            modifier = modifier,
                            showCheckBox = isShowCheckBox,
                            isChecked = isCheck,
                            isLast = isLastFDate,
                            onCheckChange = remember(onCheckChange, transItem) {
                                { checked: Boolean -> onCheckChange(transItem, checked) }
                            },
                            navController = navController
                        )
                    }
                    //endregion

                }
            })
    }
}
