/*
 * Renders one lazy-grid cell by looking up the calendar item at the given index and drawing it as
 * a number-only day cell whose click passes that item to the caller's callback.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ir.pelrotro.wave.compose.model.common.CalendarItem

// Grid item content for the weekly days row: one day cell per calendar item.
class WeeklyDaysItemContent(
    private val items: List<CalendarItem>,
    private val onItemClick: (CalendarItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on both callback and item, so the click lambda keeps its identity across
        // recompositions until either changes.
        val onClick = remember(onItemClick, item) {
            { onItemClick(item) }
        }
        CalendarDayItem(
            modifier = Modifier,
            item = item,
            numberOnly = true,
            onClick = onClick
        )
    }
}
