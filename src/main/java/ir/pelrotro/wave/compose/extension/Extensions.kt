/*
 * Provides a Modifier that records, on each layout, where a ScrollState must go to show an element
 * and animates there when the element gains focus, plus a String helper that trims leading zeros
 * in two regex passes.
 */
package ir.pelrotro.wave.compose.extension

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

import kotlinx.coroutines.launch

// Scrolls the given scroll state to this element (minus offset) when it gains focus.
fun Modifier.bringIntoView(
    scrollState: ScrollState,
    offset: Float = 0f,
) = composed {
    val scrollToPosition = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    // Target is current scroll plus the element's root y minus offset, e.g. 100 + 250 − 50 = 300;
    // keyed on both inputs so a new lambda picks up changes.
    val coordinatePosition = remember(scrollState, offset) {
        { it: LayoutCoordinates ->
            scrollToPosition.floatValue = scrollState.value + it.positionInRoot().y - offset
        }
    }
    this.onGloballyPositioned(coordinatePosition)
        .onFocusEvent {
            if (it.isFocused) {
                // animateScrollTo suspends, so it needs the remembered scope; the float target is
                // truncated to Int.
                coroutineScope.launch {
                    scrollState.animateScrollTo(scrollToPosition.floatValue.toInt())
                }
            }
        }
}

// Strips leading zeros, keeping a single zero before a decimal point; blank results become "0".
fun String.removeLeadingZeros(): String {
    // "000.5" becomes "00.5" here, then the next pass strips one more zero to give "0.5".
    var result = this.replaceFirst(Regex("^0+(?=\\d+\\.)"), "0")
    result = result.replaceFirst(Regex("^0+(?!\\.)"), "")
    // Input of only zeros, like "00", is emptied by the second pass and restored to "0".
    return result.ifBlank { "0" }
}
