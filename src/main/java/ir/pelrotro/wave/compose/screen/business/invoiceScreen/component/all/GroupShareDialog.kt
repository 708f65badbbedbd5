/*
 * Builds a dialog that shares several selected invoices at once. Whenever a share option, or the
 * view model's invoice mode, PDF type or printer, changes, it clears a shared string list and
 * starts one printInvoiceList call per invoice, each given that list. The print button then passes
 * the list to printPdf. printPdf either prints it as a PDF or opens ShareReportActivity with a
 * printer identifier and combined HTML. GroupShareDialogContent receives the same option state
 * objects, so changes made there restart the rebuild.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.saveable.rememberSaveable
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM
import kotlinx.coroutines.launch

@Composable
fun GroupShareDialog(
    vm: AllInvoicesScreenVM = hiltViewModel(),
    onClose: () -> Unit,
    selectedInvoices: SnapshotStateList<InvoiceWithPerson>
) {
    val context = LocalContext.current
    val setting = Setting(context)
    // Read on every recomposition and not remembered, so it is true only while the stored setting
    // is exactly 1.
    val signToShare = setting.showSignInFactorPrint == 1
    val showRemDescription = rememberSaveable { mutableStateOf(true) }
    val showBedehkary =
        rememberSaveable(setting) { mutableStateOf(setting.showBedehkaryInShareInvoice()) }
    val bedehkaryTypeInShare =
        rememberSaveable(setting) { mutableIntStateOf(setting.bedehkaryTypeInShareInvoice()) }
    // A plain ArrayList, not snapshot state, so filling it causes no recomposition; the button
    // reads its contents only when clicked.
    val printPdfList = rememberSaveable { ArrayList<String>() }

    // A change to any key cancels the running effect, with its child coroutines, and starts a new
    // one. selectedInvoices is not a key, so a change in the selection alone does not restart it.
    LaunchedEffect(
        bedehkaryTypeInShare.intValue,
        showRemDescription.value,
        showBedehkary.value,
        vm.selectedInvoicesMode.value,
        vm.selectedInvoicesPdfType.value,
        vm.selectedPrinter.value,
    ) {
        // Cleared first so entries built under the previous options are not mixed with the new
        // ones.
        printPdfList.clear()
        // Each invoice runs in its own child coroutine of the effect, so all of them are cancelled
        // together when a key changes.
        selectedInvoices.forEach { inv ->
            launch {
                printInvoiceList(
                    vm,
                    context,
                    inv,
                    signToShare,
                    showRemDescription,
                    showBedehkary,
                    bedehkaryTypeInShare,
                    printPdfList
                )
            }
        }
    }

    AlertDialog(onDismissRequest = { onClose() },
        confirmButton = {
            Row(Modifier.fillMaxWidth(), Arrangement.Center) {
                IconButton(onClick = { printPdf(context, printPdfList, vm) }) {
                    Text(stringResource(R.string.print_pdf))
                }
            }
        },
        icon = {
        },
        title = {
        },
        text = {
            GroupShareDialogContent(
                vm,
                showRemDescription,
                showBedehkary,
                setting,
                bedehkaryTypeInShare
            )()
        })

}

private fun printPdf(
    context: Context,
    printResult: List<String>,
    screenVM: AllInvoicesScreenVM
) {
    // The PDF choice prints the whole list directly, titled with the invoice-list string.
    if (screenVM.selectedPrinter.value == PrinterType.PDF) {
        Extra.NormalPrinter(
            printResult,
            context,
            context.resources.getString(R.string.invoice_list),
            false
        )
    } else {
        // Any printer type not listed, for example one added later, falls through to the last
        // identifier.
        val printer = when (screenVM.selectedPrinter.value) {
            PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
            PrinterType.UROVO -> "ir.waveacc.urovosdk"
            PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
            else -> "ir.pelrotro.rongtaprinterwave"
        }
        Intent(context, ShareReportActivity::class.java).apply {
            putExtra("prntName", printer)
            // The per-invoice strings are joined into a single HTML string for the activity.
            putExtra("factorHtml", Extra.convertListHtmlToStringHtml(printResult))
        }.also {
            context.startActivity(it)
        }
    }
    // Runs after either branch, setting the view model's group-share flag to false.
    screenVM.showShareGroupStatus.value = false
}
