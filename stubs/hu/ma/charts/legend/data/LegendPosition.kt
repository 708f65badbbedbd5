// Stand-in for the hu.ma.charts library (not served here): where a chart's legend goes.
package hu.ma.charts.legend.data

enum class LegendPosition { Hidden, End, Bottom }
