/*
 * Shows a small column of two floating buttons over a lazy list: one scrolls back to the first
 * item and the other to the last, and each appears only when that scroll would move the list.
 * Visibility comes from the LazyListState passed in and is worked out again on each recomposition.
 * Clicks launch animated scrolls in a coroutine scope tied to this composable, so a scroll still
 * running is cancelled if the buttons leave composition.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ScrollToTopBottomFab(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    // Wrapping the index in derivedStateOf means this read only notifies when the index value
    // itself changes, not on every pixel of scroll offset.
    val firstVisibleItemIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }
    // The top button appears once item 0 is past the first visible slot; a partly scrolled item 0
    // still counts as the top, so the button stays hidden.
    val showScrollToTop = firstVisibleItemIndex > 0
    val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
    // With 20 items and item 19 visible, 19 < 19 is false and the bottom button hides; with item
    // 12 as the last visible item it shows. An empty list or no layout yet gives null, which
    // defaults to showing the button.
    val showScrollToBottom = lastVisibleItem?.let {
        it.index < lazyListState.layoutInfo.totalItemsCount - 1
    } ?: true

    // Alpha on the container fades both buttons together rather than each one separately.
    Column(
        modifier = modifier
            .padding(8.dp)
            .alpha(0.9f), // Apply alpha here to the container
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End
    ) {
        AnimatedVisibility(visible = showScrollToTop) {
            SmallFloatingActionButton(
                onClick = { scope.launch { lazyListState.animateScrollToItem(0) } },
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer
            ) {
                Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
            }
        }
        AnimatedVisibility(visible = showScrollToBottom) {
            SmallFloatingActionButton(
                onClick = {
                    scope.launch {
                        // coerceAtLeast keeps the target at 0 when the list is empty, since 0 - 1
                        // would give -1.
                        lazyListState.animateScrollToItem(
                            (lazyListState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0)
                        )
                    }
                },
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer
            ) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
            }
        }
    }
}
