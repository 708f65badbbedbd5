// Stand-in for the tehras compose charts library (not served here): writes each bar's label at
// drawLocation (Outside: just above the bar).
package com.github.tehras.charts.bar.renderer.label

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp

/**
 * Unlike the library's drawer, this stub takes no label text size (labels stay at 10 sp) and
 * offers only the Outside location.
 */
class SimpleValueDrawer(
    private val drawLocation: DrawLocation = DrawLocation.Outside,
    private val labelTextColor: Color = Color.Black,
) {
    enum class DrawLocation { Outside }

    internal fun measure(measurer: TextMeasurer, label: String, maxWidth: Int): TextLayoutResult =
        measurer.measure(
            label,
            TextStyle(color = labelTextColor, fontSize = 10.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            constraints = Constraints(maxWidth = maxWidth.coerceAtLeast(0)),
        )

    internal fun DrawScope.drawLabel(layout: TextLayoutResult, bar: Rect) {
        when (drawLocation) {
            DrawLocation.Outside -> drawText(
                layout,
                topLeft = Offset(bar.center.x - layout.size.width / 2f, bar.top - layout.size.height),
            )
        }
    }
}
