/*
 * Draws a list of numbers as a line graph, or shows a centered "no data" message when no value is
 * above zero. The single composable picks one branch on each recomposition, and the points are
 * labelled by their 1-based position.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jaikeerthick.composable_graphs.color.LinearGraphColors
import com.jaikeerthick.composable_graphs.composables.LineGraph
import com.jaikeerthick.composable_graphs.data.GraphData
import com.jaikeerthick.composable_graphs.style.LineGraphStyle
import com.jaikeerthick.composable_graphs.style.LinearGraphVisibility
import ir.pelrotro.wave.R

@Composable
fun InvoiceChart(data: List<Double>) {
    val context = LocalContext.current

    // An empty list, or one holding only zeros or negatives, takes the placeholder branch; for
    // example [0.0, 0.0] shows the text, while [0.0, 3.5] draws the graph.
    if (data.any { it > 0 })
        // Every point keeps an x entry, but most of them are blank strings; with 30 points the
        // labels read "1", "15" and "30", and with 10 points only "1" and "10". The header, the y
        // labels and the grid are hidden, and all colors come from onPrimary, with the fill fading
        // from full strength to 20% alpha downward.
        LineGraph(
            // Only the first, the 15th and the last point get an x-axis label
            xAxisData = data.mapIndexed { index, _ ->
                if (index + 1 == 1 || index + 1 == 15 || index + 1 == data.size) "${index + 1}" else ""
            }.map { GraphData.String(it) },
            yAxisData = data,
            // The style can be customized to change the appearance of the line graph
            style = LineGraphStyle(
                colors = LinearGraphColors(
                    pointColor = MaterialTheme.colorScheme.onPrimary,
                    clickHighlightColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.2f),
                    xAxisTextColor = MaterialTheme.colorScheme.onPrimary,
                    fillGradient = Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colorScheme.onPrimary,
                            MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.2f),
                        )
                    ),
                ),
                visibility = LinearGraphVisibility(
                    isHeaderVisible = false,
                    isYAxisLabelVisible = false,
                    isXAxisLabelVisible = true,
                    isGridVisible = false
                )
            ),
        )
    else
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.7f),
            contentAlignment = Alignment.Center
        ) {
            // The message sits in a full-size box drawn at 70% opacity, centered both ways.
            Text(
                text = stringResource(R.string.no_data_to_display),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
}
