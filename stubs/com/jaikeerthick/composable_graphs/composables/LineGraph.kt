// Stand-in for the Composable-Graphs library (not served here): a line graph of yAxisData, one
// point per value, spread evenly across the full width (150dp high) with xAxisData[i] written under
// point i. The y axis runs from the smallest value (or 0) to the largest. Tapping the graph marks
// the nearest point with clickHighlightColor and, when the header is visible, shows its value.
package com.jaikeerthick.composable_graphs.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaikeerthick.composable_graphs.data.GraphData
import com.jaikeerthick.composable_graphs.style.LineGraphStyle
import kotlin.math.abs

@Composable
fun LineGraph(
    xAxisData: List<GraphData>,
    yAxisData: List<Number>,
    style: LineGraphStyle,
) {
    val colors = style.colors
    val visibility = style.visibility
    val values = yAxisData.map { it.toFloat() }
    var selected by remember(yAxisData) { mutableStateOf<Int?>(null) }
    val measurer = rememberTextMeasurer()
    // Where the points were last drawn, for finding the tapped one (not state: drawing writes it).
    val pointXs = remember { ArrayList<Float>() }
    val textStyle = TextStyle(color = colors.xAxisTextColor, fontSize = 10.sp)

    Column(Modifier.fillMaxWidth()) {
        val picked = selected
        if (visibility.isHeaderVisible && picked != null && picked in values.indices) {
            Text(
                text = yAxisData[picked].toString(),
                color = colors.pointColor,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
                .pointerInput(values) {
                    detectTapGestures { tap ->
                        selected = pointXs.indices.minByOrNull { abs(pointXs[it] - tap.x) }
                    }
                },
        ) {
            pointXs.clear()
            if (values.isEmpty()) return@Canvas
            val yLabels = if (visibility.isYAxisLabelVisible) {
                listOf(values.max(), values.min().coerceAtMost(0f)).map {
                    measurer.measure(it.toString(), textStyle)
                }
            } else emptyList()
            val left = (yLabels.maxOfOrNull { it.size.width } ?: 0).toFloat()
            val xLabels = if (visibility.isXAxisLabelVisible) {
                xAxisData.map { measurer.measure((it as? GraphData.String)?.value.orEmpty(), textStyle) }
            } else emptyList()
            val bottomSpace = (xLabels.maxOfOrNull { it.size.height } ?: 0).toFloat()
            val radius = 3.dp.toPx()
            val top = radius
            val bottom = size.height - bottomSpace - radius
            val minValue = values.min().coerceAtMost(0f)
            val range = (values.max() - minValue).takeIf { it > 0f } ?: 1f
            val step = if (values.size > 1) (size.width - left - 2 * radius) / (values.size - 1) else 0f
            val points = values.mapIndexed { i, v ->
                Offset(left + radius + i * step, bottom - (bottom - top) * (v - minValue) / range)
            }
            points.forEach { pointXs.add(it.x) }

            if (visibility.isGridVisible) {
                for (k in 0..4) {
                    val y = top + (bottom - top) * k / 4
                    drawLine(colors.xAxisTextColor.copy(alpha = 0.2f), Offset(left, y), Offset(size.width, y))
                }
            }
            yLabels.forEachIndexed { k, layout ->
                val y = if (k == 0) top else bottom - layout.size.height
                drawText(layout, topLeft = Offset(0f, y))
            }
            xLabels.forEachIndexed { i, layout ->
                if (i in points.indices) {
                    val x = (points[i].x - layout.size.width / 2f).coerceIn(0f, size.width - layout.size.width)
                    drawText(layout, topLeft = Offset(x, size.height - layout.size.height))
                }
            }

            val line = Path().apply {
                points.forEachIndexed { i, p -> if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) }
            }
            colors.fillGradient?.let { brush ->
                val area = Path().apply {
                    addPath(line)
                    lineTo(points.last().x, bottom)
                    lineTo(points.first().x, bottom)
                    close()
                }
                drawPath(area, brush)
            }
            drawPath(line, colors.pointColor, style = Stroke(width = 2.dp.toPx()))
            points.forEach { drawCircle(colors.pointColor, radius, it) }
            selected?.let { i ->
                if (i in points.indices) drawCircle(colors.clickHighlightColor, radius * 4, points[i])
            }
        }
    }
}
