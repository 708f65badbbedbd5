/*
 * Shows a floating action button that scrolls the given scrollable state back to the top. Its
 * appearance is driven by visible through WaveAnimatedContent.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ScrollToTopButton(
    modifier: Modifier = Modifier,
    visible: Boolean,
    listState: ScrollableState
) {

    // This scope is tied to this composable, so a scroll still in progress is cancelled if
    // ScrollToTopButton leaves composition.
    val coroutineScope = rememberCoroutineScope()

    WaveAnimatedContent(
        targetState = visible,
        modifier = modifier.padding(12.dp)
    ) { isVisible ->
        if (isVisible) {
            // The click callback is not a coroutine, so the scroll runs in a job launched on the
            // remembered scope.
            FloatingActionButton(
                onClick = { coroutineScope.launch { scrollToTop(listState) } }
            ) {
                ScrollToTopButtonContent()
            }
        }
    }
}
