/*
 * Renders a scrollable list of events, with a date header wherever the day changes, or a not-found
 * message when the list is empty. Tapping an item runs the handler that eventClick builds from the
 * navigation controller.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.event.DateItem
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun EventsList(navController: NavController, innerPadding: PaddingValues, eventsDays: List<Event>) {
    // An empty list shows only the not-found view, so no LazyColumn is composed.
    if (eventsDays.isEmpty()) NotFound(
        Modifier.padding(innerPadding),
        stringResource(R.string.no_event_found)
    )
    else {
        // Each item compares its date with the event just before it. Events must arrive sorted by tdate so that
        // same-day events are adjacent; otherwise a day's header repeats.
        val itemsModifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(MaterialTheme.mowjBg(true))
        // Leaves 70dp of empty space after the last item, so it can scroll above the bottom edge.
        LazyColumn(
            modifier = itemsModifier,
            contentPadding = PaddingValues(bottom = 70.dp)
        ) {
            // Each key combines type and id, and the result must be unique within the list,
            // because duplicate keys make LazyColumn throw at runtime.
            itemsIndexed(eventsDays, key = { _, it -> it.type + it.id }) { index, event ->
                val previous = eventsDays.getOrNull(index - 1)
                // Show a date header before the first event of each day
                if (previous == null || event.tdate != previous.tdate) {
                    // The header gets 7dp of space above it and 3dp below it. For example, with
                    // tdates [A, A, B], headers appear only before items 0 and 2.
                    Spacer(Modifier.height(7.dp))
                    DateItem(event.tdate)
                    Spacer(Modifier.height(3.dp))
                }

                // remember, keyed on navController, keeps one handler per item and rebuilds it
                // only when the controller changes. This gives EventItem a stable lambda across
                // recompositions.
                EventItem(event = event, onEvent = remember(navController) {
                    eventClick(navController)
                })
            }
        }
    }
}
