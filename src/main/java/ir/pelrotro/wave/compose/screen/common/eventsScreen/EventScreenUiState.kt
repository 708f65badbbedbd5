/*
 * The upcoming-events list and its two filters.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen

import ir.pelrotro.wave.compose.model.common.Event

/**
 * showPastEvent keeps events before today, showAllEvent those after the next month; events are
 * ordered by day.
 */
data class EventScreenUiState(
    val showDropMenu: Boolean = false,
    val showAllEvent: Boolean = false,
    val showPastEvent: Boolean = true,
    val events: List<Event> = listOf(),
) {
    /** The list as the screen reads it. */
    val eventsList: List<Event> get() = events
}
