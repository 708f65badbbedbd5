/*
 * Composable that shows a button labelled with the current invoice choice; pressing it opens a
 * dialog of recent invoices of the given type. Those invoices are loaded from the repository once
 * per invoiceType. The dialog shows a spinner until the load ends, a message if it returned
 * nothing, or a list whose item click hands the invoice to onSelect and closes the dialog.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceItem


/**
 * A button is used to select a particular invoice.
 *
 * @param modifier The modifier to apply to the layout.
 * @param person The currently selected invoice with its customer.
 * @param invoiceType The type of the invoice.
 * @param limit The maximum number of invoices to load.
 * @param title The title of the button.
 * @param invoiceRepository The invoice repository.
 * @param onSelect The function that is invoked when an invoice is selected.
 */
@Composable
fun InvoicePickerButton(
    modifier: Modifier = Modifier,
    person: InvoiceWithPerson?,
    invoiceType: BaseContract.InvoiceType,
    limit: Int = 50,
    title: String? = null,
    invoiceRepository: InvoiceRepository,
    onSelect: (InvoiceWithPerson) -> Unit,
) {
    // Dialog visibility survives configuration changes, while progress and invoices are plain
    // remembered state that start over and reload when recreated.
    var showDialog by rememberSaveable { mutableStateOf(false) }
    // Starts true so the dialog shows a spinner before the first query returns; nothing sets it
    // back to true when invoiceType changes.
    var progress by remember { mutableStateOf(true) }
    var invoices by remember { mutableStateOf(listOf<InvoiceWithPerson>()) }

    // Keyed only on invoiceType, so a new limit or repository does not restart the load; leaving
    // composition cancels it.
    LaunchedEffect(invoiceType) {
        invoices = invoiceRepository.getInvoicesWithPerson(invoiceType, limit)
        progress = false
    }

    // An explicit title wins; with no selection the sale/buy word comes from invoiceType,
    // otherwise from the selected invoice's own type code, followed by its code and the person's
    // name in parentheses.
    val i18nTitle: String = when {
        title != null -> title
        person == null -> stringResource(R.string.select_invoice) + " " + stringResource(if (invoiceType == BaseContract.InvoiceType.SALE) R.string.sales else R.string.buy)
        else -> stringResource(R.string.select_invoice) + " " + stringResource(if (person.invoiceV2.invoiceType == BaseContract.InvoiceType.SALE.type) R.string.sales else R.string.buy) + " " + person.invoiceV2.code + " (" + (person.person?.showName) + ")"
    }

    WaveButton(modifier = modifier, name = i18nTitle, onClick = {
        showDialog = true
    })

    if (showDialog)
        // The first lambda clears showDialog, so dismissing hides the dialog without selecting
        // anything.
        NoPaddingAlertDialog({ showDialog = false }, {
            // Progress is checked before emptiness because invoices starts empty and would
            // otherwise show the not-registered message during loading.
            when {
                progress -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                invoices.isEmpty() -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = stringResource(R.string.invoice_not_registered))
                    }
                }

                else -> {
                    Text(text = stringResource(R.string.select_from_recent_invoices) + ":", modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp))
                    LazyColumn {
                        // Items are keyed by invoice id, so those ids must be unique within the
                        // list.
                        itemsIndexed(
                            items = invoices,
                            key = { _, item -> item.invoiceV2.id }) { index, item ->
                            InvoiceItem(index, item, Modifier.padding(horizontal = 6.dp), false, false, {}, {
                                // The selection is reported before the dialog closes.
                                onSelect(item)
                                showDialog = false
                            })
                        }
                    }
                }
            }
        }, {})
}
