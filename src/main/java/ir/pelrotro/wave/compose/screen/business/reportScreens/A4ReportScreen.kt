package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report.A4
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report.A4Bottombar
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report.PieChartDraw
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report.SearchA4Card

/**
 * Periodic profit of one person (from the customer hub) or of everyone: the four totals, the
 * profits of A4 and the pie of what is still unsettled. The search card picks persons and dates.
 */
@Composable
fun A4ReportScreen(customer: Int?, navController: NavController, vm: A4ReportVM = hiltViewModel()) {
    // Keyed on the argument, so a person picked later in the search card is not overwritten.
    LaunchedEffect(customer) {
        if (customer != null) vm.customer = listOf(customer)
    }
    // The search card only sets the dates: each new range searches again.
    LaunchedEffect(vm.fromDate.value, vm.toDate.value) { vm.search() }
    Scaffold(
        topBar = {
            SimpleTopBar(
                if (vm.customers.isEmpty()) "سود دوره ای"
                else "گزارش عملکرد ${vm.customers.filterNotNull().joinToString(",") { it.name ?: "" }}"
            ) { navController.navigateUp() }
        },
        bottomBar = { A4Bottombar { vm.isShowSearchCard.value = true } }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(8.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text("جمع فاکتورهای فروش: ${Extra.seRaghmBandi(vm.sellInvoice.doubleValue)}")
            Text("جمع فاکتورهای خرید: ${Extra.seRaghmBandi(vm.buyInvoice.doubleValue)}")
            Text("جمع دریافتی ها: ${Extra.seRaghmBandi(vm.reciveSum.doubleValue)}")
            Text("جمع پرداختی ها: ${Extra.seRaghmBandi(vm.paymentSum.doubleValue)}")
            A4(vm)
            PieChartDraw(Modifier.fillMaxWidth().height(240.dp), vm)
        }
    }
    if (vm.isShowSearchCard.value) {
        SearchA4Card(navController, vm)
    }
}
