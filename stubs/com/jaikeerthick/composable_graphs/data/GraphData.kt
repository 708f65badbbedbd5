// Stand-in for the Composable-Graphs library (not served here): a value on a graph's x axis.
package com.jaikeerthick.composable_graphs.data

sealed class GraphData {
    /** An x-axis label; an empty one leaves its point unlabelled. */
    class String(val value: kotlin.String) : GraphData()
}
