// Stand-in for the Composable-Graphs library (not served here): how a line graph looks.
package com.jaikeerthick.composable_graphs.style

import com.jaikeerthick.composable_graphs.color.LinearGraphColors

class LineGraphStyle(
    val colors: LinearGraphColors,
    val visibility: LinearGraphVisibility,
)
