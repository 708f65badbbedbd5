/*
 * Draws the rounded printer glyph, labelled in Persian for screen readers, for the loan screen's
 * bottom bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon: پرینت
 * Material Symbol: print
 */
@Composable
fun LoanBottomBarPrintIcon() {
    // No tint or modifier is passed, so color and size come from the surrounding defaults.
    Icon(
        imageVector = Icons.Rounded.Print,
        contentDescription = "پرینت"
    )
}
