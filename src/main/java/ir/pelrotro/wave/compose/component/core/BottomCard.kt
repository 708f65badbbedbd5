/*
 * Provides three Compose containers that show caller content under a row of action buttons: a
 * full-screen dimmed backdrop with a card anchored to the bottom, an inline column aligned to the
 * top, and a dialog. All three share FabButtons, which lays out the caller's buttons plus an
 * optional close button, and all cap their width at maxWidth. BottomCard fades its backdrop in
 * after first composition by flipping a saved flag inside a launched effect. The other two show
 * their content at once and force right-to-left layout.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Upper width bound applied by all three containers, so on wide screens the content stays centred
 * at no more than 632 dp.
 */
val maxWidth = 632.dp

@Composable
fun BottomCard(
    modifier: Modifier = Modifier,
    fabButtons: @Composable RowScope.() -> Unit,
    onClose: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The flag starts false and the effect sets it true once, so the alpha animates from 0 to 0.5.
    // Because the flag is saveable, after recreation it comes back true and the backdrop appears
    // at 0.5 with no fade.
    val state = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) { state.value = true }
    // The 300 ms delay plus the 300 ms linear tween means the backdrop reaches 0.5 alpha about 600
    // ms after the flag flips.
    val alpha by animateFloatAsState(
        targetValue = if (state.value) 0.5f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 300,
            easing = LinearEasing,
        ),
        label = "alphaFade",
    )
    // Remembered so the clickable keeps the same interaction source across recompositions.
    val source = remember { MutableInteractionSource() }
    // The background comes before statusBarsPadding in the chain, so the dim covers the area
    // behind the status bar while the children start below it.
    Column(
        modifier = modifier
            .fillMaxSize()
            // Swallows taps on the dimmed background without a ripple.
            .clickable(
                interactionSource = source,
                indication = null,
            ) { }
            .background(Color.Black.copy(alpha = alpha))
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bottom arrangement stacks the buttons directly above the card.
        FabButtons(fabButtons = fabButtons, onClose)
        val elevation = CardDefaults.cardElevation(defaultElevation = 14.dp)
        // Only the top two corners are rounded; the bottom corners stay square where the card
        // meets the lower edge.
        val topCardShape = RoundedCornerShape(14.dp, 14.dp)
        val colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.mowjBg(),
        )
        Card(
            modifier = Modifier.widthIn(min = 0.dp, max = maxWidth),
            shape = topCardShape,
            colors = colors,
            elevation = elevation,
        ) {
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                content()
                // Adds 45 dp after the content, so scrolling can lift the last item that far above
                // the card's bottom edge.
                Spacer(Modifier.size(45.dp))
            }
        }
    }
}

/**
 * Inline variant with no backdrop, card or animation. It fills the width and centres a column,
 * capped at maxWidth, on the mowjBg background.
 */
@Composable
fun BottomCardForNavController(
    fabButtons: @Composable RowScope.() -> Unit = {},
    onClose: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Unlike BottomCard, this overrides the ambient direction, so Start and End in FabButtons and
    // the content resolve right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.mowjBg())
                    .widthIn(min = 0.dp, max = maxWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FabButtons(fabButtons = fabButtons, onClose)
                content()
            }
        }
    }
}

/**
 * Dialog variant: a dismiss request calls onClose when it is set. With a null onClose, a dismiss
 * request does nothing and no close button is shown.
 */
@Composable
fun BottomCardDialog(
    fabButtons: @Composable RowScope.() -> Unit,
    onClose: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    Dialog(
        onDismissRequest = { onClose?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .widthIn(min = 0.dp, max = maxWidth)
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart,
        ) {
            // Right-to-left applies only inside the dialog content, covering both the buttons and
            // the card.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column {
                    FabButtons(fabButtons = fabButtons, onClose)
                    Card(
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.elevatedCardColors(
                            containerColor = MaterialTheme.mowjBg(),
                        ),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(12.dp)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            content()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The weighted spacer takes all leftover width, which pushes the caller's buttons to the start
 * edge and the close button to the end edge. Because the spacer is always present, the End
 * alignment in spacedBy never moves anything; only the 12 dp gaps between children matter. Under
 * RTL the start edge is the right side.
 */
@Composable
private fun FabButtons(fabButtons: @Composable RowScope.() -> Unit, onClose: (() -> Unit)?) {
    Row(
        modifier = Modifier.padding(7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            verticalAlignment = Alignment.Top,
        ) {
            fabButtons()
            Spacer(Modifier.weight(1f))
            // A null onClose omits the button entirely rather than showing an inactive one.
            if (onClose != null) {
                FloatingActionButton(
                    onClick = { onClose.invoke() },
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                        )
                    },
                )
            }
        }
    }
}
