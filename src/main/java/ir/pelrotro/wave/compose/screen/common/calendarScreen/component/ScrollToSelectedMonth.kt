/*
 * Animates the month list toward the selected month's row.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSelectedMonth(
    slctdMonthNumber : Int,
   state : LazyListState
) {
    //Where we are trying to scroll.
   val scroll = when(slctdMonthNumber){
        // Months 1 and 12 scroll to their own zero-based item, while month 5 scrolls to item 3.
        1,12 -> slctdMonthNumber - 1
        else -> slctdMonthNumber - 2
    }
    state.animateScrollToItem(scroll)
}
