/*
 * Draws a horizontal segmented selector: one equal-width, clickable segment per string in values,
 * inside a pill-shaped track. The selection is not stored here. The caller passes selectedIndex
 * and must pass the new value back after onSelected reports a tapped index. The private shape
 * helpers pick per-segment corner rounding by position.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * If selectedIndex matches no position (for example -1), no segment is highlighted. If values is
 * empty, only the padded background track is drawn.
 */
@Composable
fun SegmentButton(
    modifier: Modifier = Modifier,
    values: List<String>,
    selectedIndex: Int,
    cornerRadius: Dp = 25.dp,
    onSelected: (index: Int) -> Unit
) {

    // The negative spacing makes neighbouring segments overlap by one dp, and the 8 dp padding
    // insets them inside the surfaceVariant track.
    Row(
        modifier =
        modifier
            .clip(CircleShape)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy((-1).dp),
        verticalAlignment = Alignment.Top
    ) {
        values.forEachIndexed { index, value ->
            val backgroundSelectedSegment = selectedIndex == index
            // Unselected segments are transparent, so the track colour shows through behind them.
            val segmentBackgroundColor =
                if (backgroundSelectedSegment) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.Transparent
                }

            // Outer segments are rounded on their outside edge only
            val shapeSegment =
                when (index) {
                    // Branches are checked in order, so with a single value index 0 matches here
                    // and only firstShape is used. With three values, indexes 0, 2 and 1 get the
                    // first, last and middle shapes.
                    0 -> firstShape(cornerRadius)
                    values.size - 1 -> lastShape(cornerRadius)
                    else -> middleShape()
                }
            // Weight 1f splits the width equally; each segment passes its own index to onSelected.
            Row(
                modifier =
                Modifier
                    .weight(1f)
                    .clip(CircleShape)
                    .background(
                        color = segmentBackgroundColor,
                        shape = shapeSegment
                    )
                    .clickable { onSelected(index) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = value,
                    modifier = Modifier.padding(7.dp),
                    color =
                    if (selectedIndex == index) {
                        MaterialTheme.colorScheme.surface
                    } else {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
private fun firstShape(cornerRadius: Dp): RoundedCornerShape =
    RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius)

/**
 * Square corners, for segments that touch neighbours on both sides.
 */
@Composable
private fun middleShape(): RoundedCornerShape = RoundedCornerShape(0.dp)

@Composable
private fun lastShape(cornerRadius: Dp): RoundedCornerShape =
    RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius)
