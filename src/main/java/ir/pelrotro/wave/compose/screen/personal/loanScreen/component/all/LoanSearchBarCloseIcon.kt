/*
 * Draws the rounded close glyph, labelled in Persian for screen readers, for the loan screen's
 * search bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon: بستن
 * Material Symbol: close
 */
@Composable
fun LoanSearchBarCloseIcon() {
    // Without a tint, the glyph takes the content color of the search bar slot it sits in.
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "بستن"
    )
}
