/*
 * Renders a three-way theme picker as a row of equal columns: a light option, a dark option and a
 * follow-the-system option, each a 64 dp clickable circle over a text label. The caller owns the
 * mode value and receives the chosen one through onChange as 1, 2 or -1. Nothing is stored here,
 * so the check mark moves only when the caller recomposes with the new mode. Two colors derived
 * from the effective theme are swapped between the circles and their check badges so each element
 * contrasts with what it sits on.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

@Composable
fun DarkModeSetting(mode: Int, onChange: (Int) -> Unit) {
    // Light palette when mode 1 is chosen or the system theme is followed and is light
    val selected = mode == 1 || (mode == -1 && !isSystemInDarkTheme())
    // Evaluates to primaryContainer on an effective light theme and onPrimaryContainer otherwise;
    // with mode 2, or -1 on a dark system, both colors flip together.
    val primary =
        if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.onPrimaryContainer
    // Uses the same condition as selected, so primary and primary2 always switch in step and
    // always play opposite roles in each circle.
    val primary2 =
        if (mode == 1 || (mode == -1 && !isSystemInDarkTheme())) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onPrimary
    Row(
        modifier = Modifier
            .padding(7.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Each option column takes weight 1f, so the three options share the row width equally
        // whatever their label length.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .background(primary, CircleShape)
                    .size(64.dp)
                    .clickable { onChange(1) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Visible only when mode is exactly 1; following a light system theme colors the
                // circles the same way, but the mark stays on the system option.
                AnimatedVisibility(visible = mode == 1) {
                    // The badge inverts the circle's colors, with a primary2 fill and a primary
                    // tint, so it stands out against the primary background.
                    Icon(
                        imageVector = Icons.Rounded.Done,
                        contentDescription = "",
                        modifier = Modifier
                            .background(primary2, CircleShape)
                            .size(32.dp)
                            .padding(7.dp),
                        tint = primary,
                    )
                }
            }
            Text(text = stringResource(R.string.on_mode))
        }

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Filled with primary2, the reverse of the first circle, so the light and dark
            // swatches always differ.
            Column(
                modifier = Modifier
                    .background(primary2, CircleShape)
                    .size(64.dp)
                    .clickable { onChange(2) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AnimatedVisibility(visible = mode == 2) {
                    // This badge inverts again, with a primary fill and a primary2 tint, to
                    // contrast with the primary2 circle.
                    Icon(
                        imageVector = Icons.Rounded.Done,
                        contentDescription = "",
                        modifier = Modifier
                            .background(primary, CircleShape)
                            .size(32.dp)
                            .padding(7.dp),
                        tint = primary2,
                    )
                }
            }
            Text(text = stringResource(R.string.dark_mode))
        }

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Canvas(modifier = Modifier
                    .width(64.dp)
                    .height(64.dp)
                    .clickable { onChange(-1) }) {
                    // Angles run clockwise in degrees from three o'clock. This wedge sweeps from
                    // 225 to 405, that is top-left through the top to bottom-right, and useCenter
                    // fills it to the middle, giving the upper-right half in primary2.
                    drawArc(
                        primary2,
                        225f,
                        180f,
                        true,
                        size = size
                    )
                    // The complementary wedge from 45 to 225 paints the lower-left half in
                    // primary, so the swatch shows both colors split along the diagonal.
                    drawArc(
                        primary,
                        45f,
                        180f,
                        true,
                        size = size
                    )
                }
                // The package-qualified call selects the top-level AnimatedVisibility rather than
                // the ColumnScope extension used by the other two options.
                androidx.compose.animation.AnimatedVisibility(visible = mode == -1) {
                    Icon(
                        imageVector = Icons.Rounded.Done,
                        contentDescription = "",
                        modifier = Modifier
                            .background(primary2, CircleShape)
                            .size(32.dp)
                            .padding(7.dp),
                        tint = primary,
                    )
                }
            }
            // The label sits under the Box, so the check mark overlays only the split circle.
            Text(text = stringResource(R.string.according_to_system))
        }
    }
}
