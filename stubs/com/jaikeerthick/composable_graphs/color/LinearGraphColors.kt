// Stand-in for the Composable-Graphs library (not served here): the colours of a line graph. The
// line and its points are drawn in pointColor; fillGradient, if any, fills the area under the line.
package com.jaikeerthick.composable_graphs.color

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class LinearGraphColors(
    val pointColor: Color,
    val clickHighlightColor: Color,
    val xAxisTextColor: Color,
    val fillGradient: Brush?,
)
