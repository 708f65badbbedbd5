// Stand-in for the hu.ma.charts library (not served here): a ring chart of the entries, clockwise
// from the top, each slice sized by its share of the total (values below 0 count as 0), with a
// legend of colour marks and labels at data.legendPosition. The app's callers use two forms: one
// takes pieChartData with the ring's width (sliceWidth) and the gap to the legend (legendOffset);
// the other takes data with the ring's width (thickness) and the room left around the ring
// (padding, innerPadding).
package hu.ma.charts.pie

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.data.PieChartData

private val DefaultSliceWidth = 16.dp
private val DefaultLegendOffset = 8.dp
private val MaxPieSize = 160.dp

@Composable
fun PieChart(
    pieChartData: PieChartData,
    modifier: Modifier = Modifier,
    sliceWidth: Dp = DefaultSliceWidth,
    legendOffset: Dp = DefaultLegendOffset,
) {
    PieWithLegend(pieChartData, modifier, sliceWidth, 0.dp, legendOffset)
}

@Composable
fun PieChart(
    data: PieChartData,
    modifier: Modifier = Modifier,
    thickness: Dp = DefaultSliceWidth,
    padding: Dp = 0.dp,
    innerPadding: Dp = 0.dp,
) {
    PieWithLegend(data, modifier, thickness, padding + innerPadding, DefaultLegendOffset)
}

@Composable
private fun PieWithLegend(
    data: PieChartData,
    modifier: Modifier,
    sliceWidth: Dp,
    ringPadding: Dp,
    legendOffset: Dp,
) {
    when (data.legendPosition) {
        LegendPosition.Hidden -> Box(modifier, contentAlignment = Alignment.Center) {
            Ring(data, sliceWidth, ringPadding)
        }
        LegendPosition.End -> Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Ring(data, sliceWidth, ringPadding) }
            Spacer(Modifier.size(legendOffset))
            Legend(data)
        }
        LegendPosition.Bottom -> Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Ring(data, sliceWidth, ringPadding)
            Spacer(Modifier.size(legendOffset))
            Legend(data)
        }
    }
}

@Composable
private fun Ring(data: PieChartData, sliceWidth: Dp, ringPadding: Dp) {
    Canvas(
        Modifier
            .sizeIn(maxWidth = MaxPieSize, maxHeight = MaxPieSize)
            .aspectRatio(1f)
            .padding(ringPadding),
    ) {
        val values = data.entries.map { it.value.coerceAtLeast(0f) }
        val total = values.sum()
        if (total <= 0f) return@Canvas
        val width = sliceWidth.toPx().coerceAtMost(size.minDimension / 2f)
        val radius = size.minDimension / 2f - width / 2f
        var start = -90f
        values.forEachIndexed { i, v ->
            val sweep = 360f * v / total
            drawArc(
                color = data.colorOf(i),
                startAngle = start,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2f, radius * 2f),
                style = Stroke(width),
            )
            start += sweep
        }
    }
}

@Composable
private fun Legend(data: PieChartData) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        data.entries.forEachIndexed { i, entry ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(10.dp)
                        .background(data.colorOf(i), data.legendShape),
                )
                Spacer(Modifier.size(6.dp))
                Text(entry.label)
            }
        }
    }
}
