/*
 * Shows the invoice profit report screen: a scaffold whose top bar pops the back stack, whose
 * bottom bar opens a search card, and whose body is ContentA3. Three view-model flags drive the
 * overlays drawn after the scaffold: the animated search card, an Excel file picker and a print
 * dialog. Because these are state values, changing any flag recomposes the screen and adds or
 * removes its overlay.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.widget.Toast
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelProfit
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report.A3Bottombar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report.ContentA3
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report.PrintDialog
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report.SearchA3Card

@Composable
fun A3ReportReportScreen(navController: NavController, vm: A3ReportVM = hiltViewModel()) {
    val context = LocalContext.current
    Scaffold(
        topBar = {
            SimpleTopBar(stringResource(R.string.invoice_profit_report)) { navController.popBackStack() }
        }, bottomBar = {
            A3Bottombar { vm.isShowInvoiceSearchCad.value = true }
        }
    ) {
        ContentA3(paddingValues = it, navController = navController)
    }

    // The flag is passed as the animation target, so the search card animates in and out rather
    // than appearing at once.
    WaveAnimatedContent((vm.isShowInvoiceSearchCad.value)) {
        if (it) {
            SearchA3Card(navController = navController)
        }
    }

    if (vm.isShowExcelCard.value) {
        // Each export builds its totals by joining the rows' values with "+", so profits 100 and
        // 250 give "100+250" for Extra.CalculatorString. An empty result list gives an empty
        // string.
        WaveFilePickerDialog(onCloseClick = { vm.isShowExcelCard.value = false }) { _, uri, shouldOpen ->
            // Export the profit report with the summed profit totals
            ExcelExport.Report2ExcelProfit(context, context.resources.getString(R.string.app_nameSahih), vm.resultList, uri,
                Extra.CalculatorString(vm.resultList.map { it.fProfit }.joinToString("+")), Extra.seRaghmBandi(
                    Extra.CalculatorString(vm.resultList.map { it.fProfitWithDiscount }.joinToString("+"))
                )
            )

            // The toast is shown once the export call returns.
            Toast.makeText(
                context, context.resources.getString(R.string.file_saved_successfully), Toast.LENGTH_LONG
            )
                .show()
            // The file is opened only when the picker supplied a uri and the user asked to open
            // it.
            if (uri != null && shouldOpen) {
                openExcelFile(context, uri)
            }

            // Clearing the flag removes the picker on the next recomposition.
            vm.isShowExcelCard.value = false
        }
    }

    if (vm.isShowPrinterCard.value) {
        // The whole view model is passed, so the dialog reads its state directly.
        PrintDialog(vm)
    }

}
