/*
 * Draws the goods report as a table over A2ReportVM's state: a header row, one row per result and
 * a totals row, with the columns chosen by the display type. Route arguments seed the view model's
 * product and person filters. The bottom bar reopens the search card, which is drawn over the
 * screen while its flag is set.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report.A2BottomBar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report.SearchA2Card
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/**
 * Goods bought and sold (A2): the rows of A2ReportVM under the search card's filters, row by row
 * ("detail") or one row per product ("sum"), with the amount and price totals below.
 */
@Composable
fun A2Report(productId: Long?, customerId: Int?, navController: NavController, vm: A2ReportVM = hiltViewModel()) {
    // The product dialog and the customer hub open this with one product or person chosen.
    LaunchedEffect(productId, customerId) {
        // Setting products clears the selected products and, for a non-empty list, loads them on
        // IO. A null argument leaves the current filter as it is. The effect reruns only when an
        // argument changes, so filters chosen later in the search card stay.
        productId?.let { vm.products = listOf(it) }
        // Setting customer clears and reloads the person list the same way, so the search card
        // shows the chosen person.
        customerId?.let { vm.customer = listOf(it) }
    }
    Scaffold(
        topBar = { SimpleTopBar("خرید و فروش کالا/خدمات") { navController.popBackStack() } },
        bottomBar = { A2BottomBar(vm) { vm.isShowFactorSearchCad.value = true } },
    ) { paddingValues ->
        val detail = vm.displayType.value == "detail"
        when {
            // Checked before the empty case: search() raises isProgress before collecting and
            // clears it on the first emission, so old rows are hidden while a new query runs.
            vm.isProgress.value -> Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Also shown before any search, since resultList starts empty; the search card starts
            // open over it.
            vm.resultList.isEmpty() -> Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Text("موردی یافت نشد")
            }
            else -> LazyColumn(Modifier.fillMaxSize().padding(paddingValues)) {
                item {
                    // Each header cell's weight matches the cell in the data rows below, so the
                    // columns line up.
                    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .4f))) {
                        TableCell(text = "", modifier = Modifier.weight(.7f))
                        TableCell(text = "محصول", modifier = Modifier.weight(2f))
                        if (detail) {
                            TableCell(text = "تاریخ", modifier = Modifier.weight(2f))
                            TableCell(text = "عنوان", modifier = Modifier.weight(2f))
                        }
                        TableCell(text = "مقدار", modifier = Modifier.weight(2f))
                        if (detail) TableCell(text = "فی", modifier = Modifier.weight(2f))
                        TableCell(text = "مبلغ", modifier = Modifier.weight(2f))
                    }
                }
                itemsIndexed(vm.resultList) { index, row ->
                    Row(Modifier.fillMaxWidth()) {
                        // Rows are numbered from 1.
                        TableCell(text = "${index + 1}", modifier = Modifier.weight(.7f))
                        TableCell(text = row.name ?: "", modifier = Modifier.weight(2f))
                        if (detail) {
                            TableCell(text = row.date, modifier = Modifier.weight(2f))
                            // Falls back to the person's name when the row has no title.
                            TableCell(text = row.title ?: row.cusName ?: "", modifier = Modifier.weight(2f))
                        }
                        TableCell(text = "${Extra.seRaghmBandi(row.totalAmount, true)} ${row.unit ?: ""}", modifier = Modifier.weight(2f))
                        if (detail) TableCell(text = Extra.seRaghmBandi(row.fee), modifier = Modifier.weight(2f))
                        TableCell(text = Extra.seRaghmBandi(row.totalPrice), modifier = Modifier.weight(2f))
                    }
                }
                item {
                    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))) {
                        // Spans the columns before the amount. In detail that is .7 + 2 + 2 + 2 =
                        // 6.7 (number, product, date, title); in sum it is .7 + 2 = 2.7.
                        TableCell(text = "جمع", modifier = Modifier.weight(if (detail) 6.7f else 2.7f))
                        TableCell(text = Extra.seRaghmBandi(vm.resultList.sumOf { it.totalAmount }, true), modifier = Modifier.weight(2f))
                        // Leaves the fee column blank, since fees are not summed.
                        if (detail) TableCell(text = "", modifier = Modifier.weight(2f))
                        TableCell(text = Extra.seRaghmBandi(vm.resultList.sumOf { it.totalPrice }), modifier = Modifier.weight(2f))
                    }
                }
            }
        }
    }
    // Drawn after the Scaffold so the card lies over the report; the bottom bar's action sets its
    // flag back to true.
    WaveAnimatedContent(vm.isShowFactorSearchCad.value) {
        if (it) SearchA2Card(navController, vm)
    }
}
