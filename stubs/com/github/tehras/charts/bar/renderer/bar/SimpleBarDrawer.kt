// Stand-in for the tehras compose charts library (not served here): draws a bar as a filled rectangle.
package com.github.tehras.charts.bar.renderer.bar

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class SimpleBarDrawer {

    internal fun DrawScope.drawBar(area: Rect, color: Color) {
        drawRect(color = color, topLeft = area.topLeft, size = area.size)
    }
}
