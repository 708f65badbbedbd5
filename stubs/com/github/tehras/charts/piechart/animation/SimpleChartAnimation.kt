// Stand-in for the tehras compose charts library (not served here): the animation both charts grow with.
package com.github.tehras.charts.piechart.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec

fun simpleChartAnimation(): AnimationSpec<Float> = TweenSpec(durationMillis = 500)
