// Stand-in for the tehras compose charts library (not served here): draws the y axis as a line
// with value labels beside it. The range from 0 to the largest value is cut into drawLabelEvery
// equal steps and each step's value is labelled, written by labelValueFormatter.
package com.github.tehras.charts.bar.renderer.yaxis

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SimpleYAxisDrawer(
    private val labelTextSize: TextUnit = 12.sp,
    private val labelTextColor: Color = Color.Black,
    private val drawLabelEvery: Int = 4,
    private val labelValueFormatter: (Float) -> String = { it.toString() },
) {
    private val steps get() = drawLabelEvery.coerceAtLeast(1)

    internal fun labels(measurer: TextMeasurer, maxValue: Float): List<Pair<Float, TextLayoutResult>> =
        (0..steps).map { i ->
            val value = maxValue * i / steps
            value to measurer.measure(
                labelValueFormatter(value),
                TextStyle(color = labelTextColor, fontSize = labelTextSize),
            )
        }

    /** top and bottom are the y of the largest value and of 0; x is where the axis line runs. */
    internal fun DrawScope.drawYAxis(
        labels: List<Pair<Float, TextLayoutResult>>,
        maxValue: Float,
        x: Float,
        top: Float,
        bottom: Float,
    ) {
        drawLine(labelTextColor, Offset(x, top), Offset(x, bottom), strokeWidth = 1.dp.toPx())
        val gap = 4.dp.toPx()
        labels.forEach { (value, layout) ->
            val y = bottom - (bottom - top) * (if (maxValue > 0f) value / maxValue else 0f)
            drawText(layout, topLeft = Offset(x - gap - layout.size.width, y - layout.size.height / 2f))
        }
    }
}
