/*
 * Renders the calendar day at a list index by looking it up in myEvents and passing
 * CalendarDayItem a click lambda that forwards that item to onItemClick.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ir.pelrotro.wave.compose.model.common.CalendarItem

internal class DyasItemContent(
    private val myEvents: List<CalendarItem>,
    private val onItemClick: (CalendarItem) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = myEvents[index]
        CalendarDayItem(
            modifier = Modifier, item = item, false,
            remember(key1 = onItemClick, key2 = item, calculation = { { onItemClick(item) } }),
        )
    }
}
