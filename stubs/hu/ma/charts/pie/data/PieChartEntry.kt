// Stand-in for the hu.ma.charts library (not served here): one slice of a pie chart. Without a
// colour of its own the slice takes the chart's colour for its position.
package hu.ma.charts.pie.data

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

class PieChartEntry(
    value: Number,
    val label: AnnotatedString,
    val color: Color? = null,
) {
    val value: Float = value.toFloat()
}
