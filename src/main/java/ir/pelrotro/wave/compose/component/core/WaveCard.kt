/*
 * Wraps Material 3 Card in four preset variants that differ only in container color, elevation,
 * border and shape. Each passes the caller's modifier and column content straight through, and
 * colors are read from MaterialTheme at composition, so they follow the active theme.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.theme.cardBg

/**
 * The container is the theme background; elevation and an optional border come from the caller.
 */
@Composable
fun WaveCard(
    modifier: Modifier = Modifier,
    stroke: BorderStroke? = null,
    elevation: CardElevation = CardDefaults.cardElevation(),
    content: @Composable ColumnScope.() -> Unit,
) = Card(
    modifier = modifier,
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
    elevation = elevation,
    border = stroke,
    content = content,
)


/**
 * Elevation is fixed at 1.dp and cannot be overridden; the container uses the theme's cardBg
 * color.
 */
@Composable
fun WaveShadowCard(modifier: Modifier = Modifier,stroke: BorderStroke? = null, content: @Composable ColumnScope.() -> Unit) = Card(
    modifier = modifier,
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.cardBg()),
    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    border = stroke,
    content = content,
)

/**
 * The container is onPrimary at 20% alpha, so whatever is behind shows through; the 0.5.dp border
 * at 40% alpha is always drawn, since there is no stroke parameter.
 */
@Composable
fun WaveHeaderCard(modifier: Modifier = Modifier,
                   shape: Shape = CardDefaults.shape,
                   elevation: CardElevation = CardDefaults.cardElevation(),
                   content: @Composable ColumnScope.() -> Unit) = Card(
    modifier = modifier,
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary.copy(.2f)),
    elevation = elevation,
    shape = shape,
    border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.onPrimary.copy(0.4f)),
    content = content,
)

/**
 * With default arguments this matches WaveCard; only the container color can be changed.
 */
@Composable
fun WaveCardBg(
    modifier: Modifier = Modifier,
    stroke: BorderStroke? = null,
    elevation: CardElevation = CardDefaults.cardElevation(),
    containerColor: Color = MaterialTheme.colorScheme.background,
    content: @Composable ColumnScope.() -> Unit,
) = Card(
    modifier = modifier,
    colors = CardDefaults.cardColors(containerColor = containerColor),
    elevation = elevation,
    border = stroke,
    content = content,
)
