/*
 * Draws a progress ring with its percentage written in the centre, both in one colour, over the
 * theme's surfaceVariant track. The box and the ring share circleSize.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A ring filled to percentage (0..1, clamped for the ring) with the percent written inside. */
@Composable
fun MyCircularProgressBar(
    percentage: Float,
    circleSize: Dp,
    textSize: TextUnit,
    color: Color,
) {
    Box(modifier = Modifier.size(circleSize), contentAlignment = Alignment.Center) {
        // Only the ring is clamped, so 1.5 draws a full ring.
        CircularProgressIndicator(
            progress = { percentage.coerceIn(0f, 1f) },
            modifier = Modifier.size(circleSize),
            color = color,
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )
        // The text is not clamped, and toInt truncates toward zero: 1.5 shows 150%, 0.129 shows
        // 12%, and -0.2 shows -20%.
        Text(text = "${(percentage * 100).toInt()}%", fontSize = textSize, color = color)
    }
}
