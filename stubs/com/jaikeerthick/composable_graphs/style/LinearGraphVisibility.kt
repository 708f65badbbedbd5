// Stand-in for the Composable-Graphs library (not served here): which parts of a line graph show.
// The header shows the value of the point last tapped.
package com.jaikeerthick.composable_graphs.style

class LinearGraphVisibility(
    val isHeaderVisible: Boolean,
    val isYAxisLabelVisible: Boolean,
    val isXAxisLabelVisible: Boolean,
    val isGridVisible: Boolean,
)
