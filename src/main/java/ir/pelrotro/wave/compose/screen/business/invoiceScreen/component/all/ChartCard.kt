/*
 * Builds an invoice-report summary card with a pie chart on the left and a column of totals on the
 * right, both read from InvoiceReportVM state values. Each total appears as text formatted by
 * Extra.seRaghmBandi once its value is non-null, and as a SmallCircularProgress while it is still
 * null. The chart slices come from the same balance and received sums, and a null sum is drawn as
 * a zero slice. The view model's sale/buy selector decides whether the received sum is labelled as
 * payments or as receipts, both in the text and in the chart legend.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyTypeSelector
import ir.pelrotro.wave.compose.component.core.SmallCircularProgress
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM
import ir.pelrotro.wave.compose.theme.kalamehFaNum

@Composable
fun ChartCard(searchInvoiceVM: InvoiceReportVM) {
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // With weights 3 and 4, the chart takes about three sevenths of the row width and the
            // totals take the other four sevenths.
            Box(modifier = Modifier
                .weight(3f)
                .padding(4.dp), contentAlignment = Alignment.TopStart) {
                // Chart is called without an argument, so its vm parameter falls back to
                // hiltViewModel() instead of receiving searchInvoiceVM.
                Chart()
            }
            // A new Setting is built each time this row composes; it supplies the transport, tax
            // and discount titles and the money unit text.
            val setting = Setting(context)
            Column(
                modifier = Modifier
                    .padding(4.dp)
                    .weight(4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A null value means the total is not available yet, so the spinner takes the
                // place of the text line.
                searchInvoiceVM.sumTotalInvoice.value.let {
                    if (it != null) {
                        Text(
                            text = " ${stringResource(id = R.string.total_invoices)}: ${Extra.seRaghmBandi(it)}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        SmallCircularProgress()
                    }
                }
                searchInvoiceVM.sumReceiveRes.value.let {
                    if (it != null) {
                        // Only InvoiceSaleBuyTypeSelector.Buy selects the payments title, and
                        // every other selector value falls through to the receive title.
                        val title =
                            if (searchInvoiceVM.invoiceSaleBuyTypeSelector.value == InvoiceSaleBuyTypeSelector.Buy) {
                                stringResource(id = R.string.payments)
                            } else {
                                stringResource(R.string.receive)
                            }
                        Text(
                            text = "$title: ${Extra.seRaghmBandi(it)}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        SmallCircularProgress()
                    }

                }

                searchInvoiceVM.sumBedehakr.value.let {
                    if (it != null) {
                        Text(
                            text = " ${stringResource(id = R.string.left_balance)}: ${Extra.seRaghmBandi(it)}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        SmallCircularProgress()
                    }
                }
                // One null check covers all three cost lines, so they appear together or are
                // replaced by a single spinner. Only the discount line ends with the money unit
                // text.
                searchInvoiceVM.invoiceCosts.value.let {
                    if (it != null) {
                        Text(
                            text = "${setting.getTransportTitle(true)} ${Extra.seRaghmBandi(it.transport)}",
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = " ${setting.getTaxTitle(true)} ${Extra.seRaghmBandi(it.maliat)}",
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = " ${setting.getGeneralDiscountTitle(true)} ${Extra.seRaghmBandi(it.valueDsc)} ${setting.getMoneyUnitText()}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        SmallCircularProgress()
                    }
                }
            }
        }
    }
}

@Composable
private fun Chart(
    vm: InvoiceReportVM = hiltViewModel()
) {

    // The list is rebuilt on every composition and always holds exactly two slices: the left
    // balance, then the received or paid amount.
    val entries = mutableListOf<PieChartEntry>()

    // Eight theme colors go to PieChartData as a palette, more than the two slices use, and each
    // entry also names its own color.
    val colors = with(MaterialTheme.colorScheme) {
        listOf(
            primary,
            secondary,
            tertiary,
            tertiaryContainer,
            onTertiary,
            errorContainer,
            onPrimaryContainer,
            onSurfaceVariant,
        )
    }

    entries.add(
        PieChartEntry(
            value = vm.sumBedehakr.value?.toFloat() ?: 0f,
            label = AnnotatedString(
                text = stringResource(id = R.string.left_balance),
                spanStyle = SpanStyle(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = kalamehFaNum
                )
            ),
            color = MaterialTheme.colorScheme.secondary
        )
    )

    entries.add(
        PieChartEntry(
            value = vm.sumReceiveRes.value?.toFloat() ?: 0f,
            label = AnnotatedString(
                text = if (vm.invoiceSaleBuyTypeSelector.value == InvoiceSaleBuyTypeSelector.Buy) {
                    stringResource(id = R.string.payments)
                } else {
                    stringResource(id = R.string.received_amount)
                },
                spanStyle = SpanStyle(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = kalamehFaNum
                )
            ),
            MaterialTheme.colorScheme.primary
        )
    )

    // The legend sits below the ring with circular markers, and each slice is drawn as a 12 dp
    // wide arc.
    PieChart(
        pieChartData = PieChartData(
            slices = entries,
            colors = colors,
            labelPosition = LegendPosition.Bottom,
            labelShape = CircleShape
        ),
        sliceWidth = 12.dp
    )
}
