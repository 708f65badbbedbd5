// Stand-in for the tehras compose charts library (not served here): draws the x axis as a line
// along the bottom of the bars.
package com.github.tehras.charts.bar.renderer.xaxis

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class SimpleXAxisDrawer {

    internal fun DrawScope.drawXAxis(start: Offset, end: Offset, color: Color) {
        drawLine(color = color, start = start, end = end, strokeWidth = 1.dp.toPx())
    }
}
