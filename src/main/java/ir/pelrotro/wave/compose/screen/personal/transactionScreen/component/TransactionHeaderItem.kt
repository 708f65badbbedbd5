/*
 * Renders the tappable header of one day in a day-grouped transaction list. On each composition it
 * computes the day's net from the whole transItems list by matching f_date strings, then shows it
 * signed and coloured. It asks expandList whether the day is open. A tap only passes the date to
 * onToggleExpand, so the arrow flips only once the caller updates expandList.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat

/**
 * The header of [transItem]'s day in a list split by days: the date, the day's net sum (a type
 * ending in "-" counts as money out) and whether the day is open. A tap opens or closes the day
 * through [onToggleExpand] with the day's date.
 */
@Composable
fun TransactionHeaderItem(
    expandList: List<String>,
    onToggleExpand: (String) -> Unit,
    transItem: AnyTransactionWithCardAndCat,
    transItems: List<AnyTransactionWithCardAndCat>,
) {
    // A null date becomes the empty string, so all undated transactions share one header and match
    // each other in the filter below.
    val date = transItem.transaction.f_date ?: ""
    // Days match only by exact string equality, so any difference in the stored text splits a day
    // in two. Each header scans all of transItems.
    val sum = transItems.filter { (it.transaction.f_date ?: "") == date }.sumOf {
        // A price that isn't a plain integer (a decimal, separators, blank) counts as 0 instead of
        // failing. For example, "5000" of type "x+" and "2000" of a type ending in "-" give 5000 -
        // 2000 = 3000.
        val price = it.transaction.price.toLongOrNull() ?: 0L
        if (it.transaction.type.endsWith("-")) -price else price
    }
    val expanded = expandList.contains(date)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggleExpand(date) }
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DateText(text = date, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        // The net is passed to Extra.seRaghmBandi as sum.toString(), so a negative net arrives
        // with its leading minus. Below zero it is shown in the error colour; zero and above use
        // primary.
        Text(
            text = Extra.seRaghmBandi(sum.toString()),
            color = if (sum < 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The arrow is decorative (no content description) and points up while the day is open.
        Icon(if (expanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown, contentDescription = null)
    }
}
