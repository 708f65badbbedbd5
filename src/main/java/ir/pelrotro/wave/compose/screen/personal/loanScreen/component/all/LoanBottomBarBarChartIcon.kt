/*
 * Draws the rounded bar chart glyph as a standalone composable for the loan screen's bottom bar.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Material Symbol: bar_chart
 */
@Composable
fun LoanBottomBarBarChartIcon() {
    // With no tint or modifier, the parent's content color and the default icon size apply.
    Icon(
        imageVector = Icons.Rounded.BarChart,
        contentDescription = "Localized description"
    )
}
