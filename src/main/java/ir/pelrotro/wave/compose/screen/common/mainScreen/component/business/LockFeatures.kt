/*
 * Shows a full-screen overlay that blocks interaction with the business features beneath it and
 * offers a purchase action instead. A centred card holds an explanatory text and a gradient "buy"
 * button that navigates to the upgrade route, while a lock image sits over the card's top edge.
 * All vertical offsets derive from one image size so the image and card stay aligned.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.theme.mowjGradiant

@Composable
fun LockFeatures(navigator: NavController) {
    // Single size that drives the image, the card's top offset (half) and the column's paddings,
    // so changing it keeps the layout aligned.
    val size = 120.dp
    val context = LocalContext.current
    // Consumes clicks so the locked content underneath cannot be used
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ), contentAlignment = Alignment.Center
    ) {
        // TopCenter alignment pins both the card and the image to the top, so their vertical
        // relation comes only from the paddings below.
        Box(contentAlignment = Alignment.TopCenter) {
            // With size 120dp, the card starts 60dp down, so the 120dp-high image overlaps the
            // card's top 60dp.
            WaveCard(
                modifier = Modifier
                    .padding(top = size / 2)
                    .fillMaxWidth(0.7f),
                stroke = BorderStroke(
                    1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(
                        alpha = 0.4f
                    )
                )
            ) {
                // The 60dp top padding plus the card's 60dp offset puts the text at 120dp, just
                // below the image's bottom edge.
                Column(
                    modifier = Modifier.padding(top = size / 2, bottom = size / 4),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.lock_bsns_features),
                        modifier = Modifier.padding(8.dp),
                        textAlign = TextAlign.Center
                    )
                    // Navigating to this route throws if no destination named "UpgradeScreen" is
                    // registered in the navigator's graph.
                    Button(
                        onClick = { navigator.navigate("UpgradeScreen") },
                        modifier = Modifier.background(
                            mowjGradiant(),
                            RoundedCornerShape(12.dp)
                        ),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues()
                    ) {
                        Text(stringResource(R.string.buy), Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
                    }
                }
            }
            // Declared after the card, so it draws on top of the card's border where they overlap.
            Image(
                painter = painterResource(id = R.drawable.ic_locked_3d),
                contentDescription = null,
                modifier = Modifier.size(size)
            )
        }

    }
}
