package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Scrolls the list or grid back to its first item, smoothly. */
suspend fun scrollToTop(listState: ScrollableState) {
    when (listState) {
        is LazyListState -> listState.animateScrollToItem(0)
        is LazyGridState -> listState.animateScrollToItem(0)
    }
}

/** The arrow drawn on the scroll-to-top button. */
@Composable
fun ScrollToTopButtonContent() {
    Icon(imageVector = Icons.Rounded.KeyboardArrowUp, contentDescription = "بازگشت به بالا")
}
