/*
 * Shows the report view model's chart as a single lazy list item by handing it to ChartCard.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM

@Composable
fun LazyItemScope.InvoiceListChartItem(
    vm: InvoiceReportVM
) {
    ChartCard(vm)
}
