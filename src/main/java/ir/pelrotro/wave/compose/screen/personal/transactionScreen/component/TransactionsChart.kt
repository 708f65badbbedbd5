/*
 * Builds a card that sums up a list of transactions. sumAllTrans reduces the list to an income
 * total and a cost total. Those two numbers feed both a text column (incomes, costs and their
 * difference) and a pie chart with one slice per nonzero total. Labels come from string resources
 * and slice colours from MaterialTheme.colorScheme, so it must be composed under a MaterialTheme.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.sumAllTrans
import java.util.ArrayList

@Composable
fun TransactionsChart(list: List<AnyTransactionWithCardAndCat>, context: Context, ) {
    // Destructures the pair returned by sumAllTrans; everything below treats the first component
    // as income and the second as cost.
    val (income, cost) = sumAllTrans(list)
    val items: ArrayList<PieChartEntry> = arrayListOf()

    // Zero totals are left out so the chart gets no empty slice, and when both are zero the entry
    // list stays empty. Doubles are narrowed to Float for the chart, so 1500.0 becomes 1500f.
    if (income != 0.0) items.add(PieChartEntry(income.toFloat(), AnnotatedString(context.getString(R.string.income)), MaterialTheme.colorScheme.primary))
    if (cost != 0.0) items.add(PieChartEntry(cost.toFloat(), AnnotatedString(context.getString(R.string.cost)), MaterialTheme.colorScheme.secondary))

    // The legend is hidden because the text column beside the chart already shows each figure.
    val pieChartData = PieChartData(
        items,
        legendPosition = LegendPosition.Hidden,
        labelShape = CircleShape,
    )
    WaveCard(
        Modifier
            .padding(5.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                Modifier.padding(start = 7.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    context.getString(R.string.incomes) + ": " + Extra.seRaghmBandi(income),
                    fontWeight = FontWeight.W300
                )
                Text(
                    context.getString(R.string.costs) + ": " + Extra.seRaghmBandi(cost),
                    fontWeight = FontWeight.W300
                )
                // The net figure is negative when costs exceed income: 200.0 - 350.0 gives -150.0
                // before it is passed to Extra.seRaghmBandi.
                Text(
                    " " + context.getString(R.string.total) + ": " + Extra.seRaghmBandi(income - cost),
                    fontWeight = FontWeight.W600
                )
            }
            // The chart comes after the text column in the Row and uses the same income and cost
            // entries built above.
            PieChart(pieChartData, Modifier.padding(15.dp, 15.dp, 15.dp, 12.dp), sliceWidth = 12.dp)
        }

    }
}
