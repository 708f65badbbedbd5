/*
 * Draws one month as a tonal button in a lazy list row. The zero-based index becomes a one-based
 * month number, which sets the highlight (a stronger surface alpha and a white border when it
 * equals slctdMonthNumber) and is the value passed to the click callback.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

@Composable
internal fun LazyItemScope.ContentMonthItem(
    index: Int,
    name: String?,
    slctdMonthNumber: Int,
    onMonthClick: (Int) -> Unit,
    selectedDate: PersianDate?,
) {
    FilledTonalButton(
        onClick = remember(key1 = onMonthClick, key2 = index, key3 = selectedDate) {
            {
                // Clicks do nothing while no date is selected; index 0 reports month 1.
                selectedDate?.let { onMonthClick(index + 1) }
            }
        },
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.surface.copy(alpha = if (index + 1 == slctdMonthNumber) 0.3f else 0.1f)
        ),
        border = BorderStroke(1.dp, if (index + 1 == slctdMonthNumber) Color.White else Color.Transparent),
    ) {
        Text(
            text = name!!,
            color = Color.White,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
