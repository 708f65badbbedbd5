package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.theme.mowjBg

// Lays out the report content: a progress indicator while loading, a not-found message
// when the result list is empty, and otherwise the scrollable list of report sections and products.
@Composable
fun ContentBuyAndSell(
    navController: NavController,
    paddingValues: PaddingValues,
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    when {
        // Loading is checked before emptiness, so an empty list shows the spinner rather than the
        // not-found message while a load is in progress.
        vm.isProgress.value -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .background(MaterialTheme.mowjBg(true)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        }

        vm.resultList.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.mowjBg(true))
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                NotFound(text = "چیزی پیدا نشد!")
            }
        }

        else -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(MaterialTheme.mowjBg(true)),
                contentAlignment = Alignment.CenterStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Keys must be unique across the whole column, so these fixed keys must never
                    // equal a value from productKey; Compose rejects duplicate keys.
                    item(key = "repInfo") { ReportInfo(vm) }
                    item(key = "summary") { ReportSummary(vm) }
                    item(key = "header") { ReportHeader(vm) }
                    // Product rows sit between the header and footer items, so scrolling keeps the
                    // summary above the list and the totals below it.
                    itemsIndexed(
                        items = vm.resultList,
                        key = { index, product -> productKey(index, product) }
                    ) { index, product ->
                        productItem(product, index, navController, vm)
                    }
                    // The footer and description come after the products, so they are reached only
                    // by scrolling past the whole list.
                    item(key = "footer") { ReportFooter(vm) }
                    item(key = "desc") { ReportDescription() }
                }
            }
        }
    }
}
