/*
 * Renders one event as a clickable row holding an icon badge and the event title. EventItem
 * decides the framing: enabled events sit inside a padded full-width shadow card, and others show
 * the bare row. Both paths share Content for the layout and call onEvent with the same event on
 * click.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.common.Event

@Composable
fun EventItem(
  event: Event,
  enabled: Boolean = true,
  onEvent: (Event) -> Unit,
) {
  // A click reports the event in both branches, so enabled changes only whether the card frame is
  // drawn.
  if (enabled)
    WaveShadowCard(
      modifier = Modifier
        .fillMaxWidth()
        .padding(7.dp)
        .clickable { onEvent(event) },
    ) { Content(event = event) }
  else Content(modifier = Modifier.clickable { onEvent(event) }, event = event)
}

/**
 * The caller's modifier goes on the Row, so in the bare case the padded row itself is the click
 * target.
 */
@Composable
private fun Content(modifier: Modifier = Modifier, event: Event) {
  Box {
    Row(
      modifier = modifier
        .fillMaxSize()
        .padding(7.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Icon(event)
      // Weight 1f gives the title all width left after the icon, so long titles wrap beside it.
      Text(event.getTitle(false), modifier = Modifier
        .weight(1f)
        .padding(start = 7.dp))
    }
  }
}

@Composable
private fun Icon(event: Event) {
  Box(modifier = Modifier
    .background(MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.medium)) {
    // This call resolves to the Material Icon because it passes imageVector, not the private Event
    // overload.
    Icon(imageVector = event.icon, contentDescription = "نماد رویداد", modifier = Modifier.padding(5.dp),
      tint = MaterialTheme.colorScheme.onSurface)
  }
}
