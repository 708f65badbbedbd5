/*
 * Lists one calendar day's invoices. Each row shows the invoice kind and number, the customer, the
 * sum and what remains owed, and a tap navigates to editInvoice with the invoice's id. An empty
 * list shows NotFound instead.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain

/**
 * The invoices of the calendar's selected day: kind and number, the other side, the total and
 * what is still owed on it. A tap opens the invoice for editing.
 */
@Composable
fun DayInvoiceList(items: List<InvoiceWithRemain>, navController: NavController) {
    // Returns early, so an empty day draws only the not-found message, filling the space.
    if (items.isEmpty()) {
        NotFound(Modifier.fillMaxSize(), stringResource(R.string.no_item_found))
        return
    }
    LazyColumn(contentPadding = PaddingValues(bottom = 70.dp)) {
        // Rows are keyed by invoiceId, which must be unique within the list because LazyColumn
        // rejects duplicate keys. Navigation uses invoice.id instead.
        items(items = items, key = { it.invoiceId }) { item ->
            val invoice = item.invoice
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { navController.navigate("editInvoice?invoiceId=${invoice.id}") }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // Only an isSellInvoice of 1 counts as a sale. A value of 0, or any other
                    // value, reads as a purchase.
                    val kind = stringResource(if (invoice.isSellInvoice == 1) R.string.sale_invoice else R.string.purchase_invoice)
                    Text(text = "$kind ${invoice.invoiceNumber.orEmpty()}", style = MaterialTheme.typography.titleSmall)
                    // The linked customer's showName comes first. Without a customer or its
                    // showName, the name stored on the invoice shows, or else nothing.
                    Text(text = item.customer?.showName ?: invoice.customerName.orEmpty())
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = "${stringResource(R.string.sum)}: ${Extra.seRaghmBandi(item.sum)}")
                    // Remaining is the sum minus what was received: 500000 - 200000 = 300000. A
                    // receipt above the sum gives a negative value, which is formatted as it is.
                    Text(
                        text = "${stringResource(R.string.remaining)}: ${Extra.seRaghmBandi(item.sum - item.receive)}",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            HorizontalDivider()
        }
    }
}
