/*
 * Draws the rounded open-book glyph, labelled in Persian for screen readers, for the loan screen's
 * bottom bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon: استفتائات مرتبط
 * Material Symbol: menu_book
 */
@Composable
fun LoanBottomBarMenuBookIcon() {
    // The auto-mirrored variant flips horizontally in right-to-left layouts, so the book faces the
    // reading direction.
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.MenuBook,
        contentDescription = "استفتائات مرتبط"
    )
}
