/*
 * Shows an alert dialog that lets the user pick one color from a fixed palette of hex strings and
 * confirm it as an ARGB Int. The current pick lives in saveable state, seeded from selectedColor.
 * Tapping a swatch writes to that state, which recomposes every swatch so the chosen one switches
 * from a filled circle to a ring around a check mark. Confirming is possible only once some color
 * is picked. Dismissing the dialog calls onCloseClick.
 */
package ir.pelrotro.wave.compose.component.core

import android.graphics.Color as AndroidColor
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * selectedColor is matched to the palette by exact Int equality, alpha included:
 * parseColor("#F44336") gives 0xFFF44336, so passing 0xF44336 highlights no swatch yet still
 * enables confirm.
 */
@Composable
fun WaveColorDialog(
    title: String,
    desc: String? = null,
    icon: ImageVector = Icons.Rounded.Help,
    selectedColor: Int? = null,
    onCloseClick: () -> Unit,
    onConfirmClick: (color: Int) -> Unit,
) {
    // The initializer runs once and the value survives recreation, so a later change to the
    // selectedColor argument is ignored while this dialog stays in composition.
    val selectedColorState = rememberSaveable { mutableStateOf(selectedColor) }
    // make the colors you want as a list
    val colors = listOf(
        "#F44336",
        "#E91E63",
        "#9C27B0",
        "#673AB7",
        "#3F51B5",
        "#2196F3",
        "#03A9F4",
        "#00BCD4",
        "#009688",
        "#4CAF50",
        "#8BC34A",
        "#FFC107",
        "#FF9800",
        "#FF5722",
        "#795548",
        "#575050",
        "#607D8B",
    )
    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The button is disabled while nothing is picked, and the click handler re-checks
                // for null before forwarding the color.
                IconButton(
                    onClick = {
                        selectedColorState.value?.let { color -> onConfirmClick(color) }
                    },
                    enabled = selectedColorState.value != null,
                    content = { Icon(Icons.Rounded.Done, "Done") },
                )
            }
        },
        icon = {
            Icon(icon, title)
        },
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.W300
            )
        },
        text =
        {
            Column(modifier = Modifier.padding(2.dp), horizontalAlignment = Alignment.Start) {
                // A null or blank description is skipped entirely, so its 7dp bottom gap is not
                // added either.
                if (!desc.isNullOrBlank())
                    Text(
                        text = desc,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 7.dp),
                        textAlign = TextAlign.Right
                    )

                // The 48dp swatches wrap onto as many rows as the width needs, with 12dp gaps both
                // ways.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
                ) {
                    // parseColor runs for every entry on each recomposition and throws
                    // IllegalArgumentException for a malformed string, so each entry must be a
                    // valid color string such as #RRGGBB.
                    colors.forEach { c ->
                        val col = AndroidColor.parseColor(c)
                        // The target is true only for the swatch equal to the current pick, so
                        // each selection change animates two swatches: the old one back to filled
                        // and the new one to outlined.
                        AnimatedContent(
                            selectedColorState.value != null && col == selectedColorState.value,
                            label = "selected"
                        ) { target ->
                            Box(contentAlignment = Alignment.Center) {
                                // The check mark is drawn first, under the canvas, in the swatch
                                // color, so the filled circle hides it and it shows only inside
                                // the outlined ring.
                                Icon(
                                    Icons.Rounded.Done,
                                    "selected",
                                    tint = Color(col)
                                )
                                Canvas(
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clickable {
                                            // Tapping the already selected swatch keeps it
                                            // selected; there is no way to clear the pick.
                                            selectedColorState.value = col
                                        }
                                ) {
                                    // The radius is half the smaller side, so a 48dp canvas gets a
                                    // 24dp circle that fills it.
                                    drawCircle(
                                        color = Color(col),
                                        radius = size.minDimension / 2,
                                        style = if (target)
                                            Stroke(width = 2.dp.toPx()) else Fill
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
