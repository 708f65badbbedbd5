/*
 * Compose modifiers that give touch feedback and scroll to focused fields. Each one builds its
 * state inside composed, so every element it is applied to keeps its own remembered state. In both
 * press effects, detectTapGestures sets a pressed flag for as long as the pointer is down, and an
 * animation reads that flag to either scale the element or reshape its background. The scroll
 * modifier records a target position on every layout pass and scrolls there when the element gains
 * focus.
 */
package ir.pelrotro.wave.compose.util

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * While the element is held, its scale animates toward pressedScale, so 0.95 shrinks it to 95%,
 * and it returns to 1 on release.
 */
fun Modifier.pressClickEffect(
    pressedScale: Float = 0.95f,
    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)?,
) = composed {
    val pressedState = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (pressedState.value) pressedScale else 1f,
        label = "scale"
    )

    // graphicsLayer scales only the drawing, so the element's layout size and its neighbours stay
    // where they are.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.pointerInput(Unit) {
        detectTapGestures(
            onPress = {
                // Keep the pressed state for as long as the pointer is held down
                pressedState.value = true
                tryAwaitRelease()
                pressedState.value = false
            },
            onTap = { onClick?.invoke() },
            onLongPress = { onLongClick?.invoke() }
        )
    }
}

/**
 * Applies a press animation that animates **corner radius** between
 * 18.dp (normal) and 100.dp (pressed state).
 */
fun Modifier.pressClickEffectRoundShape(
    bgColor: Color,
    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)?
) = composed {
    val isPressed = remember { mutableStateOf(false) }


    // Animate corner radius smoothly between 18.dp and 100.dp
    val transition = updateTransition(targetState = isPressed.value, label = "shapeTransition")
    // RoundedCornerShape clamps each radius to half of the smaller side, so 100.dp turns most
    // small elements into a pill.
    val cornerRadius by transition.animateDp(
        transitionSpec = { tween(durationMillis = 200, easing = EaseInOut) },
        label = "cornerRadius"
    ) { pressed ->
        if (pressed) 100.dp else 18.dp
    }


    // The shape affects only the background fill and does not clip the content.
    background(
        bgColor,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(cornerRadius)
    ).pointerInput(Unit) {
        detectTapGestures(
            onPress = {
                // Keep the pressed state for as long as the pointer is held down
                isPressed.value = true
                tryAwaitRelease()
                isPressed.value = false
            },
            onTap = { onClick?.invoke() },
            onLongPress = { onLongClick?.invoke() },
        )
    }
}


fun Modifier.bringIntoView(
    scrollState: ScrollState,
    offset: Float = 0f
): Modifier = composed {
    // The target is the current scroll plus the y position in the root, minus offset; for example,
    // scroll 300, y 500 and offset 100 give 700.
    val coordinates = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    onGloballyPositioned { layoutCoordinates ->
        coordinates.floatValue = scrollState.value + layoutCoordinates.positionInRoot().y - offset
    }.onFocusEvent { focusState ->
        if (focusState.isFocused) {
            // animateScrollTo suspends, so it runs in a scope that is cancelled when this element
            // leaves composition.
            coroutineScope.launch {
                scrollState.animateScrollTo(coordinates.floatValue.toInt())
            }
        }
    }
}
