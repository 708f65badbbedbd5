/*
 * Draws the filled Material add glyph as a standalone composable for the loan screen's bottom bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Material Symbol: add
 */
@Composable
fun LoanBottomBarAddIcon() {
    // No tint or modifier is passed, so the color comes from the enclosing content color.
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "Localized description"
    )
}
