/*
 * Shows a tappable card with the invoice currently chosen in the receive page's view model, and
 * opens a dialog for picking one of the recent invoices. The view model's uiState supplies the
 * chosen invoice and the isReceive mode. A LaunchedEffect keyed on that mode fills local state
 * from the invoice repository's cache. Picking a row passes its id to setInvoiceId and closes the
 * dialog, and the new uiState then updates the card title.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NoPaddingAlertDialog
import ir.pelrotro.wave.compose.component.core.WaveCardBg
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceItem
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM
import kotlinx.coroutines.launch

@Composable
fun InvoiceSelector(
    modifier: Modifier,
    vm: AddReceivePageVM = hiltViewModel()
) {

    val state = vm.uiState.collectAsState().value

    val invoiceNumberStr = stringResource(R.string.invoice_number)
    // With no invoice chosen, both the code and the customer name are null, so the title built
    // from them is swapped for the select prompt below.
    val invoiceNumber = state.invoice?.invoice?.code
    val invoiceName = state.invoice?.customer?.showName
    var invoiceTitle = invoiceNumberStr + " " + invoiceNumber + " " + invoiceName
    if (state.invoice == null) {
        invoiceTitle = stringResource(R.string.select_invoice)
    }
    // Kept with rememberSaveable, so an open dialog stays open after a configuration change.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Starts true and is only ever set to false here. A reload after a mode change therefore keeps
    // showing the previous list until the new one arrives.
    val isLoading = rememberSaveable { mutableStateOf(true) }
    val recentInvoices = remember {
        mutableStateOf(emptyList<InvoiceWithPerson>())
    }

    // Reload the recent invoices whenever the receive/pay mode changes
    LaunchedEffect(state.isReceive) {
        // This child runs in the effect's scope, so a change of isReceive cancels an unfinished
        // load before a new one starts.
        launch {
            // isReceive is an integer flag, and only the value 1 asks for receive invoices. take =
            // 20 caps the list, so the dialog shows at most twenty rows.
            recentInvoices.value =
                vm.invoiceRepository.filterInvoiceCache(
                    state.isReceive == 1,
                    take = 20
                )
            isLoading.value = false
        }
    }

    Box(
        modifier = modifier.wrapContentSize(Alignment.TopEnd),
        contentAlignment = Alignment.TopStart
    ) {
        WaveCardBg(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // The tap only opens the dialog. Loading already started when the selector was
                    // first composed, so the list may be ready by now.
                    showDialog.value = true
                },
            containerColor = CardDefaults.cardColors().containerColor
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Rounded.Payments,
                    contentDescription = "icon invoice"
                )
                Text(invoiceTitle)
            }
        }
    }
    // The dialog exists in composition only while this flag is true, and dismissing it resets the
    // flag.
    if (showDialog.value) {

        NoPaddingAlertDialog(
            onDismissRequest = { showDialog.value = false },
            {

                // Loading is checked before emptiness, so the initial empty list is not mistaken
                // for "no invoices registered".
                if (isLoading.value) {
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (recentInvoices.value.isEmpty()) {
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(stringResource(R.string.invoice_not_registered))
                    }
                } else {
                    Text(
                        stringResource(R.string.select_from_recent_invoices) + ":",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp)
                    )

                    LazyColumn {
                        // The key is invoice.id, so rows keep their identity when the list
                        // reloads. Duplicate ids in the list would make LazyColumn fail. The click
                        // handler sends invoiceV2.id, converted to Int, rather than the key id.
                        itemsIndexed(
                            recentInvoices.value,
                            key = { _, i -> i.invoice.id }
                        ) { index, invoice ->
                            InvoiceItem(
                                index = index,
                                item = invoice,
                                modifier = Modifier.padding(horizontal = 6.dp),
                                showCheckbox = false,
                                checked = false,
                                onClick = {
                                    vm.setInvoiceId(invoice.invoiceV2.id.toInt())
                                    showDialog.value = false
                                }
                            )
                        }
                    }
                }
            },
            { }
        )
    }

}
