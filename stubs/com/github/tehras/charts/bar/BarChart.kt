// Stand-in for the tehras compose charts library (not served here): a vertical bar chart. The y
// axis runs from 0 to the largest value with its labels on the left, the bars share the width
// left over, each bar's label is written by labelDrawer, and the bars grow in with the animation
// whenever the data changes.
package com.github.tehras.charts.bar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.github.tehras.charts.bar.renderer.bar.SimpleBarDrawer
import com.github.tehras.charts.bar.renderer.label.SimpleValueDrawer
import com.github.tehras.charts.bar.renderer.xaxis.SimpleXAxisDrawer
import com.github.tehras.charts.bar.renderer.yaxis.SimpleYAxisDrawer
import com.github.tehras.charts.piechart.animation.simpleChartAnimation

/**
 * This stub takes only the Simple drawer classes, while the library types these parameters as
 * drawer interfaces, so other drawers can be passed there.
 */
@Composable
fun BarChart(
    barChartData: BarChartData,
    modifier: Modifier = Modifier,
    animation: AnimationSpec<Float> = simpleChartAnimation(),
    barDrawer: SimpleBarDrawer = SimpleBarDrawer(),
    xAxisDrawer: SimpleXAxisDrawer = SimpleXAxisDrawer(),
    yAxisDrawer: SimpleYAxisDrawer = SimpleYAxisDrawer(),
    labelDrawer: SimpleValueDrawer = SimpleValueDrawer(),
) {
    val progress = remember(barChartData) { Animatable(0f) }
    LaunchedEffect(barChartData) { progress.animateTo(1f, animation) }
    val measurer = rememberTextMeasurer()

    Canvas(modifier) {
        val bars = barChartData.bars
        val maxValue = bars.maxOfOrNull { it.value }?.coerceAtLeast(0f) ?: 0f
        val yLabels = yAxisDrawer.labels(measurer, maxValue)
        val halfLabel = (yLabels.maxOfOrNull { it.second.size.height } ?: 0) / 2f
        val axisX = (yLabels.maxOfOrNull { it.second.size.width } ?: 0) + 8.dp.toPx()
        val slot = if (bars.isEmpty()) 0f else (size.width - axisX) / bars.size
        val barLabels = bars.map { labelDrawer.measure(measurer, it.label, slot.toInt()) }
        val top = maxOf(halfLabel, barLabels.maxOfOrNull { it.size.height.toFloat() } ?: 0f)
        val bottom = size.height - halfLabel

        with(yAxisDrawer) { drawYAxis(yLabels, maxValue, axisX, top, bottom) }
        with(xAxisDrawer) { drawXAxis(Offset(axisX, bottom), Offset(size.width, bottom), Color.Gray) }

        bars.forEachIndexed { i, bar ->
            val fraction = if (maxValue > 0f) bar.value.coerceAtLeast(0f) / maxValue else 0f
            val height = (bottom - top) * fraction * progress.value
            val left = axisX + slot * i + slot * 0.2f
            val area = Rect(left, bottom - height, left + slot * 0.6f, bottom)
            with(barDrawer) { drawBar(area, bar.color) }
            with(labelDrawer) { drawLabel(barLabels[i], area) }
        }
    }
}
