// Stand-in for the tehras compose charts library (not served here): a pie (ring) chart. The slices
// run clockwise from the top and sweep in with the animation whenever the data changes.
package com.github.tehras.charts.piechart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.github.tehras.charts.piechart.animation.simpleChartAnimation
import com.github.tehras.charts.piechart.renderer.SimpleSliceDrawer

@Composable
fun PieChart(
    pieChartData: PieChartData,
    modifier: Modifier = Modifier,
    animation: AnimationSpec<Float> = simpleChartAnimation(),
    sliceDrawer: SimpleSliceDrawer = SimpleSliceDrawer(),
) {
    val progress = remember(pieChartData) { Animatable(0f) }
    LaunchedEffect(pieChartData) { progress.animateTo(1f, animation) }

    Canvas(modifier) {
        val values = pieChartData.slices.map { it.value.coerceAtLeast(0f) }
        val total = values.sum()
        if (total <= 0f) return@Canvas
        var start = -90f
        pieChartData.slices.forEachIndexed { i, slice ->
            val sweep = 360f * values[i] / total * progress.value
            with(sliceDrawer) { drawSlice(start, sweep, slice.color) }
            start += sweep
        }
    }
}
