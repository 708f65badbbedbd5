// Stand-in for the tehras compose charts library (not served here): draws a pie slice as an arc of
// a ring. sliceThickness is the ring's width in percent of the pie's radius (100 = a full pie).
package com.github.tehras.charts.piechart.renderer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class SimpleSliceDrawer(private val sliceThickness: Float = 25f) {

    internal fun DrawScope.drawSlice(startAngle: Float, sweepAngle: Float, color: Color) {
        val radius = size.minDimension / 2f
        val width = radius * sliceThickness.coerceIn(0f, 100f) / 100f
        val ringRadius = radius - width / 2f
        drawArc(
            color = color,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(center.x - ringRadius, center.y - ringRadius),
            size = Size(ringRadius * 2f, ringRadius * 2f),
            style = Stroke(width = width),
        )
    }
}
