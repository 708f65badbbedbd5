/*
 * Builds the invoice search report screen. It has a top bar with back navigation, a bottom bar
 * with export and search buttons, and a body that shows a spinner, the invoice list or an empty
 * message. Each composable gets its InvoiceReportVM through hiltViewModel(), which returns the
 * same instance within one navigation destination, so a flag set in one composable drives the
 * others. The search button raises the flag that shows SearchInvoiceCard. The export button raises
 * the flag that opens a file dialog, which writes vm.resultList to an Excel file.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelInvoices
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyTypeSelector
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceList
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.Invoice.SearchInvoiceCard

@Composable
fun InvoiceReport(
    navController: NavController,
    vm: InvoiceReportVM = hiltViewModel()
) {
    // The context is read here because the dialog's confirm callback runs outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(R.string.invoice_search),
                onBackClick = { navController.popBackStack() }
            )
        },
        bottomBar = {
            BottomBar {
                // This only sets the flag; the search card appears on the next recomposition and
                // stays as long as the flag remains true.
                vm.isShowFactorSearchCad.value = true
            }
        },
        content = {
            ContentInvoice(it, navController)
        }
    )

    //call order search card
    if (vm.isShowFactorSearchCad.value) {
        SearchInvoiceCard(navController = navController)
    }

    //file name card
    if (vm.showExcelCard.value) {
        // On confirm, the steps run in order: export, toast, optional opening, then clearing
        // showExcelCard. The last export argument is true only when the selector is Sale, so any
        // other selector value exports in the non-sale form. The file is opened only when a uri
        // was chosen and the user asked for it.
        WaveFilePickerDialog(
            onCloseClick = { vm.showExcelCard.value = false },
            onConfirmClick = { _, uri, openFile ->
                ExcelExport.Report2ExcelInvoices(
                    context,
                    context.resources.getString(R.string.app_nameSahih),
                    vm.resultList,
                    uri,
                    (vm.invoiceSaleBuyTypeSelector.value == InvoiceSaleBuyTypeSelector.Sale)
                )
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.file_saved_successfully),
                    Toast.LENGTH_LONG
                ).show()

                //open file
                if (uri != null && openFile)
                    openExcelFile(context, uri)

                vm.showExcelCard.value = false
            }
        )
    }
}


@Composable
private fun BottomBar(
    vm: InvoiceReportVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    BottomAppBar(
        actions = {
            IconButton(
                onClick = { vm.showExcelCard.value = true },
                content = { Icon(Icons.Filled.FileDownload, contentDescription = null) })
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddClick,
                content = { Icon(Icons.Filled.Search, contentDescription = null) })
        }
    )
}


@Composable
private fun ContentInvoice(
    values: PaddingValues,
    controller: NavController,
    vm: InvoiceReportVM = hiltViewModel(),
) {
    Column(modifier = Modifier.padding(values)) {
        // Branch order matters: while isProgress is true the spinner wins, even if resultList
        // still holds earlier results. The empty message appears only when loading is done and the
        // list is empty.
        when {
            vm.isProgress.value -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            }

            vm.resultList.isNotEmpty() -> {
                // The list gets the shared view model, so it works on the same state this screen
                // reads.
                InvoiceList(
                    items = vm.resultList,
                    navController = controller,
                    vm = vm,
                )
            }

            else -> {
                NotFound(
                    modifier = Modifier.fillMaxSize(),
                    text = stringResource(R.string.no_invoice_found)
                )
            }
        }
    }

}
