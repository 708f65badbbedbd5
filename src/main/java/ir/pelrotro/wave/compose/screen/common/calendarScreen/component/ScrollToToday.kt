/*
 * After a half-second pause, animates the list to todayIndex, but only if it has at least one
 * visible item.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.delay

internal suspend fun scrollToToday(
    listState: LazyListState,
    todayIndex: Int
) {
    delay(500)
    if (listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
        listState.animateScrollToItem(todayIndex)
    }
}
