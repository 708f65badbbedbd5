/*
 * Draws the invoice profit report from A3ReportVM: a bottom bar, the results table and a PDF print
 * dialog. The bottom bar's search button runs the caller's onSearchClick. Its Excel and print
 * buttons only set the view model's show flags. ContentA3 shows a spinner while isProgress is set,
 * a not-found text for an empty result, or a lazy table. The table has a header, one clickable row
 * per invoice and a footer of sums. Column weights are shared by position between TableHeader, the
 * rows and Footer. PrintDialog builds its HTML only for the PDF printer type.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/** Search, Excel and print buttons of the invoice profit report; Excel and print show with results. */
@Composable
fun A3Bottombar(vm: A3ReportVM = hiltViewModel(), onSearchClick: () -> Unit) {
    // Export buttons show only when there are results and no search is running.
    val showExport = vm.resultList.isNotEmpty() && !vm.isProgress.value
    BottomAppBar(
        actions = {
            AnimatedVisibility(showExport) {
                // Pressing it only sets isShowExcelCard; it draws nothing itself.
                IconButton(onClick = { vm.isShowExcelCard.value = true }) { excelPainterIconLambda() }
            }
            AnimatedVisibility(showExport) {
                IconButton(onClick = { vm.isShowPrinterCard.value = true }) { printRoundedIconLambda() }
            }
        },
        floatingActionButton = { FloatingActionButton(onClick = onSearchClick) { searchFilledIconLambda() } },
    )
}

/** The profit of each invoice found, and the totals; a row opens its invoice. */
@Composable
fun ContentA3(paddingValues: PaddingValues, navController: NavController, vm: A3ReportVM = hiltViewModel()) {
    Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
        // Progress is checked first, so old results are hidden during a search and the not-found
        // text appears only after loading ends.
        when {
            vm.isProgress.value -> CircularProgressIndicator()
            vm.resultList.isEmpty() -> Text("موردی یافت نشد")
            else -> LazyColumn(Modifier.fillMaxSize()) {
                item { TableHeader() }
                itemsIndexed(vm.resultList) { index, row ->
                    Row(Modifier.fillMaxWidth().clickable { navController.navigate("editInvoice?invoiceId=${row.factorId}&viewMode=true") }) {
                        // The weights .6, 1, 1.5, 2, 1.5 and 1.5 must match TableHeader's list, or
                        // the cells drift out from under their titles.
                        TableCell(text = "${index + 1}", modifier = Modifier.weight(.6f))
                        TableCell(text = row.fNum.toString(), modifier = Modifier.weight(1f))
                        TableCell(text = row.fDate, modifier = Modifier.weight(1.5f))
                        TableCell(text = row.customerName, modifier = Modifier.weight(2f))
                        TableCell(text = Extra.seRaghmBandi(row.fProfit), modifier = Modifier.weight(1.5f))
                        TableCell(text = Extra.seRaghmBandi(row.fProfitWithDiscount), modifier = Modifier.weight(1.5f))
                    }
                }
                // The footer is the last list item, so it scrolls with the rows rather than
                // staying fixed.
                item { Footer() }
            }
        }
    }
}

@Composable
internal fun TableHeader() {
    // Titles and weights are kept in pairs so each header cell gets the same weight as its column
    // in ContentA3.
    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .4f))) {
        listOf("" to .6f, "شماره" to 1f, "تاریخ" to 1.5f, "طرف حساب" to 2f, "سود" to 1.5f, "سود با تخفیف" to 1.5f)
            .forEach { (title, weight) -> TableCell(text = title, modifier = Modifier.weight(weight)) }
    }
}

@Composable
internal fun Footer(vm: A3ReportVM = hiltViewModel()) {
    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .3f))) {
        // 5.1 is the sum of the first four column weights (.6 + 1 + 1.5 + 2), so the two sums line
        // up under the two profit columns.
        TableCell(text = "جمع", modifier = Modifier.weight(5.1f))
        // The sums are recomputed from resultList on each recomposition.
        TableCell(text = Extra.seRaghmBandi(vm.resultList.sumOf { it.fProfit }), modifier = Modifier.weight(1.5f))
        TableCell(text = Extra.seRaghmBandi(vm.resultList.sumOf { it.fProfitWithDiscount }), modifier = Modifier.weight(1.5f))
    }
}

/** Prints the report's table as a PDF page through the system's print service. */
@Composable
fun PrintDialog(vm: A3ReportVM) {
    // The context is read during composition for use inside the confirm lambda.
    val context = LocalContext.current
    PrinterDialog(
        onCloseClick = { vm.isShowPrinterCard.value = false },
        onConfirmClick = { type, _, _ ->
            if (type == PrinterType.PDF) {
                // The HTML has no row-number column, so its five cells per row match the five
                // header cells below.
                val rows = vm.resultList.joinToString("") {
                    "<tr><td>${it.fNum}</td><td>${it.fDate}</td><td>${it.customerName}</td>" +
                        "<td>${Extra.seRaghmBandi(it.fProfit)}</td><td>${Extra.seRaghmBandi(it.fProfitWithDiscount)}</td></tr>"
                }
                val html = "<html dir=\"rtl\"><body><table border=\"1\"><tr><th>شماره</th><th>تاریخ</th><th>طرف حساب</th>" +
                    "<th>سود</th><th>سود با تخفیف</th></tr>$rows</table></body></html>"
                // The job name carries the raw fromDate and toDate values.
                Extra.NormalPrinter(html, context, "گزارش سود فاکتورها_${vm.fromDate.value}---${vm.toDate.value}", false)
            }
            vm.isShowPrinterCard.value = false
        },
    )
}
