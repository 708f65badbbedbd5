/*
 * Three stateless composables draw one selectable option as a Material 3 Card, and the caller owns
 * `selected` and changes it from `onClick`. Each one picks card colors from `isError` and
 * `selected`, picks elevation from `selected`, and builds on the caller's `modifier` by adding
 * `pressClickEffect` to it. The selection mark is always the checked radio icon passed to
 * `WaveScaleAnimatedContent` with `selected`. The vertical item puts an optional visual above a
 * centered title, the horizontal item puts mark, icon and title in a row, and the simple row puts
 * the mark on the side chosen by `changeDir`.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import ir.pelrotro.wave.compose.util.pressClickEffect

/**
 * Vertical radio item:
 * - Selection indicator (top-start scale animation)
 * - Optional leading content (lottie > image > icon)
 * - Centered title text
 */
@Composable
fun WaveRadioButtonVertical(
    modifier: Modifier = Modifier,

    /** Whether this item is selected */
    selected: Boolean,

    /** Item title */
    title: String,

    /** Optional icon displayed above the title */
    icon: ImageVector? = null,

    /** Optional image resource displayed above the title */
    image: Int? = null,

    /** Optional Lottie animation asset path relative to `assets/lottie/` */
    lottie: String? = null,

    /** Minimum number of text lines to reserve */
    minLines: Int = 1,

    /** Whether the item is enabled */
    enabled: Boolean = true,

    /** Error state (shows error container color) */
    isError: Boolean = false,

    /** Click callback */
    onClick: () -> Unit = {},
) {

    val outlinedColor = if (!isError) CardDefaults.outlinedCardColors() else
        CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val cardColor = if (!isError) CardDefaults.cardColors() else
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val contentColor = if (!isError) MaterialTheme.colorScheme.onSurfaceVariant else
        MaterialTheme.colorScheme.onErrorContainer
    // A disabled item gets no click handler, so onClick can never fire, and the whole card,
    // contents included, is drawn at 40% opacity.
    val mod = if (enabled) {
        modifier.pressClickEffect(onClick = { onClick() })
    } else {
        modifier.alpha(.4f)
    }

    // Selected items get filled-card elevation and unselected ones outlined-card elevation,
    // matching the color choice below, so the two states differ in both color and depth.
    val elevation = if (selected) {
        CardDefaults.cardElevation()
    } else {
        CardDefaults.outlinedCardElevation()
    }
    val colors = if (selected) cardColor else outlinedColor

    Card(
        modifier = mod,
        colors = colors,
        elevation = elevation
    ) {

        // A Box stacks its children, so the mark is drawn over the top-start corner of the Column
        // and does not push the content down.
        Box(contentAlignment = Alignment.TopStart) {

            WaveScaleAnimatedContent(visibleState = selected) {
                Icon(Icons.Filled.RadioButtonChecked, "selected")
            }

            Column(
                modifier = Modifier.padding(top = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only one leading visual is drawn, in the order lottie, then image, then icon; if
                // both lottie and image are given, the image is ignored.
                if (lottie != null) {
                    // The asset path is prefixed, so lottie = "wave.json" loads
                    // "lottie/wave.json", and the animation loops with no end.
                    LottieAnimation(
                        composition = rememberLottieComposition(LottieCompositionSpec.Asset("lottie/".plus(lottie))).value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(38.dp)
                    )
                } else if (image != null) {
                    // Only the image is dimmed when unselected, to 50%; on a disabled item this
                    // combines with the card's 0.4 alpha to give 0.2.
                    Image(
                        painter = painterResource(image),
                        contentDescription = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .alpha(if (!selected) .5f else 1f)
                    )
                } else if (icon != null)
                    // This else-if has no braces, so only this Icon is conditional and the title
                    // below is drawn in every case.
                    Icon(
                        imageVector = icon,
                        contentDescription = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                    )

                // The first argument is the trimmed title length, so "Hi " and "Hi" both pass 2.
                WaveAnimatedContent(title.trim().length, Modifier, true) {
                    // minLines reserves height for that many lines, so items with short titles can
                    // match the height of items with longer ones.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        minLines = minLines
                    )
                }
            }
        }
    }
}

/**
 * Horizontal radio item:
 * - Selection indicator at the start (scale animation)
 * - Optional leading icon
 * - Title text
 */
@Composable
fun WaveRadioButtonHorizontal(
    modifier: Modifier = Modifier,

    /** Whether this item is selected */
    selected: Boolean,

    /** Item title */
    title: String,

    /** Optional icon displayed before the title */
    icon: ImageVector? = null,

    /** Whether the item is enabled */
    enabled: Boolean = true,

    /** Error state (shows error container color) */
    isError: Boolean = false,

    /** Click callback */
    onClick: () -> Unit = {},
) {

    val outlinedColor = if (!isError) CardDefaults.outlinedCardColors() else
        CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val cardColor = if (!isError) CardDefaults.cardColors() else
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val contentColor = if (!isError) MaterialTheme.colorScheme.onSurfaceVariant else
        MaterialTheme.colorScheme.onErrorContainer
    // As in the vertical item, a disabled item gets no click handler and is dimmed to 40%.
    val mod = if (enabled) {
        modifier.pressClickEffect(onClick = { onClick() })
    } else {
        modifier.alpha(.4f)
    }

    val elevation = if (selected) {
        CardDefaults.cardElevation()
    } else {
        CardDefaults.outlinedCardElevation()
    }
    val colors = if (selected) cardColor else outlinedColor

    Card(
        modifier = mod,
        colors = colors,
        elevation = elevation
    ) {
        // spacedBy(0.dp) puts mark, icon and title side by side with no gap; the 12.dp padding
        // sets the distance to the card edge.
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            WaveScaleAnimatedContent(visibleState = selected) {
                Icon(Icons.Filled.RadioButtonChecked, "selected")
            }

            // The icon has a fixed 30.dp size, and when it is null the title sits right after the
            // mark.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(30.dp)
                )
            }


            // The Text gets no weight or width, so it is only as wide as its content, and Center
            // aligns the lines of a wrapped title with each other, not within the card.
            Text(
                text = title,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Simple radio row:
 * - Selection indicator on the side chosen by [changeDir]
 * - Wrapped in a [Card] with colors and elevation reflecting selection/error
 */
@Composable
fun WaveRadioButton(
    modifier: Modifier = Modifier,

    /** Whether this option is selected */
    selected: Boolean,

    /** Option title */
    title: String,

    /**
     * Controls the order of title and indicator:
     * - If true: title first (end-aligned), indicator after
     * - If false: indicator first, title (start-aligned) after
     */
    changeDir: Boolean = false,

    /** Error state (shows error container color) */
    isError: Boolean = false,

    /** Click callback */
    onClick: () -> Unit = {},
) {

    val outlinedColor = if (!isError) CardDefaults.outlinedCardColors() else
        CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val cardColor = if (!isError) CardDefaults.cardColors() else
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    val contentColor = if (!isError) MaterialTheme.colorScheme.onSurfaceVariant else
        MaterialTheme.colorScheme.onErrorContainer
    // This variant has no enabled parameter, so the click effect is added in every case.
    val mod = modifier.pressClickEffect(onClick = { onClick() })

    val elevation = if (selected) {
        CardDefaults.cardElevation()
    } else {
        CardDefaults.outlinedCardElevation()
    }
    val colors = if (selected) cardColor else outlinedColor

    Card(
        modifier = mod,
        colors = colors,
        elevation = elevation
    ) {
        // Because the title takes weight(1f), it fills all width the mark does not use, so
        // Arrangement.Center has no free space left to center.
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With changeDir true, the title comes first and is end-aligned, so its text ends
            // right next to the mark at the row's end; with false, the mark comes first and the
            // title starts right after it.
            if (changeDir) {
                // The 12.dp vertical padding on the title, plus the row's 4.dp, sets the height of
                // the row.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 12.dp),
                    textAlign = TextAlign.End
                )
                WaveScaleAnimatedContent(visibleState = selected) {
                    Icon(Icons.Filled.RadioButtonChecked, "selected")
                }
            } else {
                WaveScaleAnimatedContent(visibleState = selected) {
                    Icon(Icons.Filled.RadioButtonChecked, "selected")
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 12.dp),
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
