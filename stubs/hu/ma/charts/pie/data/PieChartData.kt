// Stand-in for the hu.ma.charts library (not served here): the entries of a pie chart and how its
// legend looks. The app's callers name the same settings in several ways, so each setting takes
// each of those names: the entries (entries, pieChartEntries, slices), the colours given to entries
// without their own, by position (colors, slicesColors), the legend's place (legendPosition,
// labelPosition) and the shape of the legend's colour marks (legendShape, labelShape, shape,
// slicesShape).
package hu.ma.charts.pie.data

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import hu.ma.charts.legend.data.LegendPosition

class PieChartData(
    entries: List<PieChartEntry> = emptyList(),
    colors: List<Color> = emptyList(),
    legendPosition: LegendPosition? = null,
    legendShape: Shape? = null,
    pieChartEntries: List<PieChartEntry> = emptyList(),
    slices: List<PieChartEntry> = emptyList(),
    slicesColors: List<Color> = emptyList(),
    labelPosition: LegendPosition? = null,
    labelShape: Shape? = null,
    shape: Shape? = null,
    slicesShape: Shape? = null,
) {
    val entries: List<PieChartEntry> = entries + pieChartEntries + slices
    val colors: List<Color> = colors.ifEmpty { slicesColors }
    val legendPosition: LegendPosition = legendPosition ?: labelPosition ?: LegendPosition.Bottom
    val legendShape: Shape = legendShape ?: labelShape ?: shape ?: slicesShape ?: CircleShape

    /** The colour of entry i: its own, else colors[i] (repeating), else grey. */
    internal fun colorOf(i: Int): Color =
        entries[i].color ?: colors.getOrNull(i % colors.size.coerceAtLeast(1)) ?: Color.Gray
}
