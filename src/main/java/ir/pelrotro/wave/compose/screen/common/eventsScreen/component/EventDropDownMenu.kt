/*
 * Shows a dropdown menu with two checkbox rows that switch stored event-list options: whether past
 * events are shown and whether all events are shown. Each option comes from rememberPreference,
 * and a remembered lambda inverts its value. Both the row click and the checkbox call that same
 * lambda. The caller decides when the menu is open and must close it itself when onDismiss runs.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.datastore.rememberPreference

@Composable
internal fun EventDropDownMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
) {
    // Until a stored value exists, past events start as shown and all events start as hidden.
    val showPastEvent = rememberPreference(DataStoreKeys.EVENT_SHOW_PAST_KEY, true)
    val showAllEvent = rememberPreference(DataStoreKeys.EVENT_SHOW_ALL_KEY, false)

    // Each lambda is remembered with its preference holder as the key, so the same lambda is
    // reused across recompositions until the holder changes. Each click flips the stored boolean,
    // for example false becomes true.
    val onAllEventClick = remember(showAllEvent) { { showAllEvent.value = !showAllEvent.value } }
    val onPastEventClick = remember(showPastEvent) { { showPastEvent.value = !showPastEvent.value } }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp),
    ) {
        // Dismissing only calls onDismiss, so the caller must set expanded to false to close the
        // menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = remember(onDismiss) { { onDismiss() } },
            modifier = Modifier.wrapContentSize(Alignment.TopEnd),
        ) {
            // Forces right-to-left layout inside the menu, so the leading checkbox sits on the
            // right side of each row.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl,
            ) {
                // The checkbox ignores the checked value it is given and calls the same toggle as
                // the row click, so either one inverts the current value.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.show_past_events)) },
                    onClick = onPastEventClick,
                    leadingIcon = {
                        Checkbox(
                            checked = showPastEvent.value,
                            onCheckedChange = remember(onPastEventClick) { { onPastEventClick() } },
                        )
                    },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.show_all_events)) },
                    onClick = onAllEventClick,
                    leadingIcon = {
                        Checkbox(
                            checked = showAllEvent.value,
                            onCheckedChange = remember(onAllEventClick) { { onAllEventClick() } },
                        )
                    },
                )
            }
        }
    }
}
