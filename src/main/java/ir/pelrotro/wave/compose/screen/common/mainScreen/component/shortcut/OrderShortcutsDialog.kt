/*
 * Shows a dialog where the user reorders shortcut strings by long-press dragging, then confirms or
 * cancels. Drags edit a local mutable state copy of the incoming list. Confirm hands that copy to
 * onSave, and cancel or dismissal only calls onDismiss. The lazy column puts a warning header at
 * index 0, so every shortcut's lazy index is its list index plus one. ShortcutItem draws each row,
 * with a customer icon when the string starts with the customer type prefix.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CustomerIcon
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonDefaults
import ir.pelrotro.wave.compose.component.core.WaveShadowCard

import kotlinx.coroutines.CoroutineScope

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun OrderShortcutsDialog(
    shortcuts: List<String>,
    onDismiss: () -> Unit,
    onSave: (List<String>) -> Unit,
) {
    // Keyed on shortcuts, so passing a different list instance rebuilds the copy and drops unsaved
    // drags. The caller's list is never changed.
    val sortedShortcuts = remember(shortcuts) { shortcuts.toMutableStateList() }
    val view = LocalView.current
    val lazyListState = rememberLazyListState()
    // The reorder library reports lazy list positions, which include the header, so both indices
    // drop by one. Example: dragging the first shortcut (lazy index 1) onto the second (lazy index
    // 2) runs removeAt(0), then add(1, …), which swaps them.
    val onMove = remember<suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit>(sortedShortcuts, view) {
        { from, to ->
            // since we added first item before list
            sortedShortcuts.add(to.index - 1, sortedShortcuts.removeAt(from.index - 1))
            // Fires on each individual move step, so one long drag gives a series of ticks.
            ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK)
        }
    }
    // Must share the LazyColumn's lazyListState so that drag offsets and the from/to item infos
    // refer to the same laid-out items.
    val reorderableLazyListState = rememberReorderableLazyListState(
        onMove = onMove,
        lazyListState = lazyListState
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_sort),
                contentDescription = null
            )
        },
        title = {
            Text(text = stringResource(id = R.string.order_shortcuts))
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel goes straight to onDismiss, so any reordering done in this dialog is
                // dropped without reaching onSave.
                Text(
                    text = stringResource(R.string.cancel).uppercase()
                )
            }
        },
        confirmButton = {
            val onConfirm = remember(onSave, sortedShortcuts) { { onSave(sortedShortcuts) } }
            TextButton(onClick = onConfirm) {
                // The confirm handler passes sortedShortcuts itself, not a copy, so the receiver
                // holds the same state list the dialog keeps editing.
                Text(
                    text = stringResource(R.string.confirm).uppercase()
                )
            }
        },
        text = {
            LazyColumn(
                state = lazyListState,
            ) {
                // headline button is added as item to keep logic easy
                // we consider item in lazy list is equivalent of shortcuts +1
                item {
                    // A disabled, unselected radio button used only to show the warning text. It
                    // is not wrapped in ReorderableItem, so it cannot be dragged.
                    WaveRadioButton(
                        selected = false,
                        onSelectedChange = {},
                        icon = painterResource(id = R.drawable.ic_warning_alert),
                        text = stringResource(id = R.string.order_shortcuts_warning),
                        enabled = false,
                        onTextWeight = FontWeight.Bold,
                        offTextWeight = FontWeight.Bold,
                        colors = WaveRadioButtonDefaults.colorsWarning(),
                        contentPadding = PaddingValues(
                            horizontal = 8.dp,
                            vertical = 8.dp
                        )
                    )
                }
                // Each shortcut string is its own key, and ReorderableItem gets the same key.
                // Compose needs lazy keys to be unique, so the list must not hold the same
                // shortcut twice.
                itemsIndexed(sortedShortcuts, key = { _, item -> item }) { _, shortcut ->
                    ReorderableItem(
                        reorderableLazyListState,
                        shortcut,
                        modifier = Modifier.padding(vertical = 2.dp),
                    ) {
                        // Only a long press on the row starts a drag, with haptic feedback when
                        // the drag starts and when it ends.
                        WaveShadowCard {
                            ShortcutItem(
                                shortcut = shortcut,
                                modifier = Modifier
                                    .longPressDraggableHandle(
                                        onDragStarted = { ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START) },
                                        onDragStopped = { ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END) },
                                    )
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Draws one shortcut row: an icon followed by a single-line title, filling the width with 8dp
 * padding.
 */
@Composable
private fun ShortcutItem(
    shortcut: String,
    modifier: Modifier
){
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
    ) {
        // For a customer shortcut, the id is the text between the first and second colon, trimmed
        // and parsed as a Long. For example, a second part of " 42" gives id 42.
        if (shortcut.startsWith(ShortcutObject.SH_TYPE_S_CUSTOMER.value)) {
            CustomerIcon(
                id = shortcut.split(":")[1].trim().toLong(),
                size = 24.dp
            )
        } else {
            ShortcutIcon(
                shortcut,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // Uses the same prefix test as the icon, so customer shortcuts show a generic label
        // instead of a per-shortcut title.
        Text(
            text = (if (shortcut.startsWith(ShortcutObject.SH_TYPE_S_CUSTOMER.value)) {
                stringResource(R.string.specific_person)
            } else {
                getShortcutTitle(
                    shortcut,
                    true,
                    LocalContext.current,
                )
            }),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
