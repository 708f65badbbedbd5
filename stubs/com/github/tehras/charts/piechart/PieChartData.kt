// Stand-in for the tehras compose charts library (not served here): the slices of a pie chart.
package com.github.tehras.charts.piechart

import androidx.compose.ui.graphics.Color

data class PieChartData(val slices: List<Slice>) {
    /** A slice's share of the pie is its value over the sum of all values; values below 0 count as 0. */
    data class Slice(val value: Float, val color: Color)
}
