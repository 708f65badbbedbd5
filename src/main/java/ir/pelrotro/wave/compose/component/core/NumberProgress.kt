/*
 * Draws an animated horizontal progress bar with a numeric label under each end. The caller's
 * progress fraction goes through animateFloatAsState, so a new value slides toward its target
 * instead of jumping, and the animated value drives the LinearProgressIndicator. The start and end
 * numbers are only display text, formatted by Extra.seRaghmBandi, and do not affect how far the
 * bar fills.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra

@Composable
fun NumberProgress(
    progress: Float,
    start: Long,
    end: Long,
    color: Color = MaterialTheme.colorScheme.secondary,
    trackColor: Color = MaterialTheme.colorScheme.error
) {
    // Each recomposition with a different progress starts a new animation from the current
    // animated value, using the indicator's default progress animation spec.
    val transProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "transProgress"
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 15.dp, end = 15.dp)
    ) {
        // A NaN fraction, such as one computed as 0f / 0f, is replaced by 0.1f here, so the bar
        // shows a tenth filled rather than receiving NaN.
        LinearProgressIndicator(
            progress = if (transProgress.isNaN()) 0.1f else transProgress,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(100.dp)),
            color = color,
            trackColor = trackColor,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = Extra.seRaghmBandi(start),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            // Weight 1f takes all leftover row width, which pushes the end label to the right edge
            // however long either label is.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = Extra.seRaghmBandi(end),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
