// Stand-in for the tehras compose charts library (not served here): the bars of a bar chart.
package com.github.tehras.charts.bar

import androidx.compose.ui.graphics.Color

data class BarChartData(val bars: List<Bar>) {
    /** Values below 0 are drawn as 0. */
    data class Bar(val value: Float, val color: Color, val label: String)
}
