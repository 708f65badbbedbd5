/*
 * Shows a dialog where the user reorders a list of cards by long-pressing and dragging them.
 * Changes happen on a local copy and reach the caller only through onSave. The local list, the
 * lazy list state and the reorder state are linked: the reorder state reads item positions from
 * the lazy list state, and its onMove callback rewrites the local list. Cancelling simply drops
 * the copy.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun OrderCardsDialog(
    cards: List<Card>,
    onDismiss: () -> Unit,
    onSave: (List<Card>) -> Unit,
) {
    // The copy is sorted by cardOrder and stored as a snapshot state list, so each move recomposes
    // the rows. It is keyed on cards, so a new cards list replaces it and discards any unsaved
    // moves. The copy holds the same Card objects as cards.
    val list = remember(cards) { cards.sortedBy { it.cardOrder }.toMutableStateList() }
    val view = LocalView.current

    val state = rememberLazyListState()
    // For example, dragging the card at lazy index 3 onto lazy index 1 removes list[2] and inserts
    // it at list[0].
    val reorderableLazyListState =
        rememberReorderableLazyListState(
            lazyListState = state,
            onMove = remember<suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit>(list, view) {
                { from, to ->
                    // The first list item is the header, so list indices are shifted by one
                    list.add(
                        index = to.index - 1,
                        element = list.removeAt(from.index - 1),
                    )
                    // Plays a tick on each swap while dragging, separate from the start and end
                    // feedback set on the drag handle.
                    ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK)
                }
            }
        )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val onConfirm: () -> Unit =
                remember(list, onSave) {
                    {
                        // Rewrites cardOrder from the final positions, so orders become 0 to size
                        // minus 1 with no gaps, whatever they were before. Because the objects are
                        // shared, the Cards in the caller's original list change too, even before
                        // onSave runs.
                        list.forEachIndexed { index, card -> card.cardOrder = index }
                        // Passes the snapshot state list itself, not a frozen copy.
                        onSave(list)
                    }
                }
            TextButton(onClick = onConfirm) {
                Text(text = "ذخیره")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "انصراف")
            }
        },
        icon = {
            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
        },
        title = {
            Text(text = "ترتیب کارت‌ها")
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Uses the same lazy list state that the reorder state was built on; a different
                // state would break drag tracking.
                LazyColumn(
                    state = state
                ) {
                    // This header takes lazy index 0. That is why every card sits one index higher
                    // than its place in the list.
                    item {
                        Text(text = "برای تغییر ترتیب، کارت را نگه دارید و جابجا کنید")
                    }
                    // Keys by card id so a move shifts the existing row instead of rebinding
                    // contents. Compose requires keys in a lazy list to be unique, so duplicate
                    // ids would fail.
                    items(
                        count = list.size,
                        key = { list[it].id }
                    ) { index ->
                        val card = list[index]
                        // The key must match the lazy item key above, or the reorder state cannot
                        // find this row.
                        ReorderableItem(
                            state = reorderableLazyListState,
                            key = card.id
                        ) { isDragging ->
                            val elevation = animateDpAsState(
                                if (isDragging) 4.dp else 0.dp,
                                label = "elevation"
                            )
                            // The shadow fades up to 4.dp while the row is being dragged and back
                            // to zero when dropped.
                            Surface(shadowElevation = elevation.value) {
                                // Draws a divider between rows but not above the first card. Since
                                // it depends on the current index, it moves as cards are
                                // reordered.
                                if (index != 0)
                                    HorizontalDivider()
                                CardItem(
                                    card = card,
                                    index = index,
                                    modifier = Modifier.longPressDraggableHandle(
                                        onDragStarted = remember<(Offset) -> Unit>(view) {
                                            {
                                                // Only a long press on the row starts a drag, so
                                                // normal scrolling still works.
                                                view.performHapticFeedback(
                                                    HapticFeedbackConstantsCompat.GESTURE_START
                                                )
                                            }
                                        },
                                        onDragStopped = remember<() -> Unit>(view) {
                                            {
                                                view.performHapticFeedback(
                                                    HapticFeedbackConstantsCompat.GESTURE_END
                                                )
                                            }
                                        },
                                    )
                                )
                            }
                        }

                    }
                }
            }
        }
    )
}

@Composable
private fun CardItem(
    card: Card,
    index: Int,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Even positions get the secondary color and odd ones the primary color. A moved card's
        // icon changes color with its new position.
        val color = if (index % 2 == 0)
            MaterialTheme.colorScheme.secondary
        else
            MaterialTheme.colorScheme.primary
        CardIcon(card, Modifier.size(36.dp), color = color)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card whose number equals WALLET_NUMBER shows an empty first line instead of the
            // number.
            Text(text = if (card.card_number == CardRepository.WALLET_NUMBER) "" else card.card_number, maxLines = 1)
            Text(text = card.name, maxLines = 1)
        }
    }
}
