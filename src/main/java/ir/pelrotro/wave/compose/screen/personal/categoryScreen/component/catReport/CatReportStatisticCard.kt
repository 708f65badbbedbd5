/*
 * Draws pie charts of how categories share total costs and total receivables.
 * CatReportStatisticCard keeps the categories whose share of each total is above 3 percent and
 * passes each non-empty group to _Card. _Card places a title beside a Chart. Chart checks the same
 * threshold again, builds slices labelled with the category name and its percentage, and colors
 * them from a palette that all charts share. Every percentage is computed by building an
 * arithmetic expression as text and evaluating it with Extra.Calculator.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.personal.CategoryReport
import ir.pelrotro.wave.compose.theme.kalamehFaNum
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Shows at most two cards, costs first and then receivables, and shows nothing when no category
 * passes the threshold for either total.
 */
@Composable
fun CatReportStatisticCard(cats: List<CategoryReport>, recTotal: Long, payTotal: Long) {
    // charts colors
    val colorScheme = MaterialTheme.colorScheme
    val colors: MutableList<Color> = mutableListOf(
        colorScheme.primary,
        colorScheme.secondary,
        colorScheme.tertiary,
        colorScheme.tertiaryContainer,
        colorScheme.onTertiary,
        colorScheme.errorContainer,
        colorScheme.onPrimaryContainer,
        colorScheme.onSurfaceVariant
    )
    // Doubles the palette until there is at least one color per category; for example, 10
    // categories turn the 8 colors into 16.
    while (colors.size < cats.size) colors.addAll(colors)

    val pay = ArrayList<CategoryReport>()
    val rec = ArrayList<CategoryReport>()

    // One category can end up in both lists, because its pay share and its rec share are tested
    // separately.
    for (i in cats) {
        if (greaterThan3percent(i.pay, payTotal)) pay.add(i)
        if (greaterThan3percent(i.rec, recTotal)) rec.add(i)
    }

    if (pay.size > 0 || rec.size > 0)
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            if (pay.size > 0) _Card(pay, payTotal, true, colors)
            if (rec.size > 0) _Card(rec, recTotal, false, colors)
        }
}

/**
 * Puts one chart in a card row, titled costs when pays is true and receivables otherwise.
 */
@Composable
private fun _Card(
    cats: List<CategoryReport>,
    total: Long,
    pays: Boolean,
    colors: List<Color>,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(if (pays) R.string.costs else R.string.receivables),
                style = MaterialTheme.typography.titleSmall
            )
            // weight(1f) gives the chart all the row width left after the title.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Chart(cats, total, pays, colors)
            }
        }
    }
}

/**
 * Adds one slice per category above the threshold, sized by pay or rec depending on pays, with a
 * legend label of the name and its formatted percentage.
 */
@Composable
private fun Chart(cats: List<CategoryReport>, total: Long, pays: Boolean, colors: List<Color>) {
    val pieChartData = ArrayList<PieChartEntry>()
    // English symbols keep the number format the same whatever the device locale is.
    val mDecimalFormat = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    val fontColor = MaterialTheme.colorScheme.onSurfaceVariant

    for (i in cats) {
        val price: Long = if (pays) i.pay else i.rec

        if (greaterThan3percent(price, total)) pieChartData.add(
            PieChartEntry(
                price,
                AnnotatedString(
                    i.category.name + " (" + mDecimalFormat.format(toPercent(price, total)) + "%)",
                    SpanStyle(color = fontColor, fontFamily = kalamehFaNum)
                )
            )
        )
    }

    PieChart(
        pieChartData = PieChartData(
            pieChartEntries = pieChartData,
            colors = colors,
            legendPosition = LegendPosition.End,
            legendShape = CircleShape
        ),
        legendOffset = 12.dp
    )
}

/**
 * Builds the expression (100×price)÷total as text for Extra.Calculator; a price of 50 and a total
 * of 1000 give (100×50)÷1000.
 */
private fun toPercent(price: Long, total: Long): Double =
    Extra.Calculator("(100\u00d7" + price + ")\u00f7" + total)

/**
 * Uses the same expression as toPercent with a strict comparison, so a category at exactly 3
 * percent is left out.
 */
private fun greaterThan3percent(price: Long, total: Long): Boolean =
    Extra.Calculator("(100\u00d7" + price + ")\u00f7" + total) > 3
