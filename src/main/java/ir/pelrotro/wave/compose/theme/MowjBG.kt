/*
 * Builds Compose brushes and background colors from the Material color scheme or from colors the
 * caller passes in. Theme gradients use primary and secondary. Caller gradients default every stop
 * to transparent. Background and card colors are picked by testing the stored dark-mode setting
 * together with the system theme. Prv lays out the two theme gradients for a visual check.
 */
package ir.pelrotro.wave.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting

/**
 * inevert only swaps the two stops. With Compose's default offsets, the linear gradient runs
 * diagonally from the top-left corner to the bottom-right.
 */
@Composable
fun mowjGradiant(inevert: Boolean = false) = Brush.linearGradient(
    if (inevert) listOf(
        MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.primary,
    ) else listOf(
        MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary,
    )
)

/**
 * Same primary-to-secondary pair as mowjGradiant, but top to bottom and with no swap option.
 */
@Composable
fun mowjGradiant2() = Brush.verticalGradient(
    listOf(
        MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary,
    )
)

@Composable
fun hGradiant(
    colorStart: Color = Color.Transparent, colorEnd: Color = Color.Transparent
) = Brush.horizontalGradient(
    listOf(
        colorStart, colorEnd
    )
)

/**
 * colorStart is repeated at both ends, so colorEnd peaks in the middle. For example, red and blue
 * give red, then blue, then red across the diagonal.
 */
@Composable
fun hGradiant2(
    colorStart: Color = Color.Transparent,
    colorEnd: Color = Color.Transparent
) = Brush.linearGradient(
    listOf(
        colorStart, colorEnd, colorStart
    )
)

/**
 * The three stops are spaced evenly along the diagonal.
 */
@Composable
fun hGradiant3(
    colorStart: Color = Color.Transparent,
    colorMiddle: Color = Color.Transparent,
    colorEnd: Color = Color.Transparent
) = Brush.linearGradient(
    listOf(
        colorStart, colorMiddle, colorEnd
    )
)

@Composable
fun vGradient(
    colorStart: Color = Color.Transparent,
    colorEnd: Color = Color.Transparent
) = Brush.verticalGradient(
    listOf(
        colorStart, colorEnd
    )
)

@Composable
fun MaterialTheme.mowjBg(isCard: Boolean = false): Color {
    // Any dark-mode value other than 2 or -1 selects the light background. The non-card branch
    // mixes the background with itself: 0.93 + 0.04 scales each channel by 0.97, so a red of 1.0
    // becomes 0.97.
    return if (isCard) {
        // dark mode setting: 2 forces dark, -1 follows the system
        val isDark = Setting(LocalContext.current).getDarkMode()
        if (isDark == 2 || (isDark == -1 && isSystemInDarkTheme())) {
            dark_background
        } else {
            light_background
        }
    } else combineColor(
        colorScheme.background,
        colorScheme.background,
        ratio = 0.93f,
        otherRatio = 0.04f
    )
}

@Composable
fun MaterialTheme.cardBg(): Color {
    // This is the same dark test as mowjBg's card branch, but it returns the card colors rather
    // than the background colors.
    val isDark = Setting(LocalContext.current).getDarkMode()
    return if (isDark == 2 || (isDark == -1 && isSystemInDarkTheme())) {
        dark_card
    } else {
        light_card
    }
}

// Weighted sum of the red, green and blue channels; alpha is kept from the first color
@Composable
fun combineColor(color: Color, otherColor: Color, ratio: Float = 0.8f, otherRatio: Float = 0.2f): Color {
    // The weights are not normalized. With the defaults, white mixed with black gives 0.8 in each
    // channel.
    return color.copy(
        red = color.red * ratio + otherColor.red * otherRatio,
        green = color.green * ratio + otherColor.green * otherRatio,
        blue = color.blue * ratio + otherColor.blue * otherRatio
    )
}

@Composable
fun Prv() {
    // Shows two 250dp squares, split by a divider.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(modifier = Modifier
            .background(mowjGradiant())
            .size(250.dp)
        ) {}
        HorizontalDivider()
        Box(
            modifier = Modifier
                .background(mowjGradiant2())
                .size(250.dp)
        ) {}
    }
}
