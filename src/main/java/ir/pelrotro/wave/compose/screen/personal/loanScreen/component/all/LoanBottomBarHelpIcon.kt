/*
 * Draws the rounded help glyph, labelled in Persian for screen readers, for the loan screen's
 * bottom bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon: راهنمای بخش
 * Material Symbol: help
 */
@Composable
fun LoanBottomBarHelpIcon() {
    // The auto-mirrored variant flips horizontally when the layout direction is right-to-left.
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.Help,
        contentDescription = "راهنمای بخش"
    )
}
