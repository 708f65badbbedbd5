package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.State
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * Swaps its content with a slide and fade whenever [targetState] changes; [content] gets the state
 * it is drawn for. The old content slides out sideways (or up, with [isVertical]) while the new one
 * comes in; [reverse] turns the direction round, and so does [isRtl] (for right-to-left rows).
 * With [animateSizeChange] the box also grows or shrinks smoothly to the new content's size.
 */
@Composable
fun <T> WaveAnimatedContent(
    targetState: T,
    modifier: Modifier = Modifier,
    isVertical: Boolean = false,
    reverse: Boolean = false,
    animateSizeChange: Boolean = false,
    isRtl: Boolean = false,
    content: @Composable AnimatedContentScope.(T) -> Unit,
) {
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            val sign = if (reverse != isRtl) -1 else 1
            val move: ContentTransform = if (isVertical) {
                (slideInVertically { sign * it / 2 } + fadeIn())
                    .togetherWith(slideOutVertically { -sign * it / 2 } + fadeOut())
            } else {
                (slideInHorizontally { sign * it / 2 } + fadeIn())
                    .togetherWith(slideOutHorizontally { -sign * it / 2 } + fadeOut())
            }
            move.using(SizeTransform(clip = !animateSizeChange))
        },
        label = "WaveAnimatedContent",
        content = content,
    )
}

/** Like [WaveAnimatedContent], but the new content grows in and the old one shrinks away. */
@Composable
fun <T> WaveAnimatedContentScale(
    targetState: T,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedContentScope.(T) -> Unit,
) {
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            (scaleIn() + fadeIn()).togetherWith(scaleOut() + fadeOut())
        },
        label = "WaveAnimatedContentScale",
        content = content,
    )
}

/** Shows [content] while [visibleState] is true, growing it in and shrinking it away. */
@Composable
fun WaveScaleAnimatedContent(
    visibleState: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visibleState,
        modifier = modifier,
        enter = scaleIn() + fadeIn(),
        exit = scaleOut() + fadeOut(),
        content = content,
    )
}

/** An angle that turns smoothly to [angle_] while [flag] is set and back to 0 when it is not. */
@Composable
fun rotateAnimation(flag: Boolean, angle_: Float = 180f): Float {
    val angle by animateFloatAsState(if (flag) angle_ else 0f, label = "rotateAnimation")
    return angle
}

/** An angle going round from 0 to 360 degrees once every [animationTime] ms, without end. */
@Composable
fun rotateInfinite(animationTime: Int = 2000): State<Float> =
    rememberInfiniteTransition(label = "rotateInfinite").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(animationTime, easing = LinearEasing)),
        label = "rotateInfinite",
    )

/** An angle that shakes a little to each side and then rests, over and over, to catch the eye. */
@Composable
fun wiggleAnimation(): Float {
    val angle by rememberInfiniteTransition(label = "wiggleAnimation").animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 2000
                0f at 0
                -15f at 100
                15f at 200
                -10f at 300
                10f at 400
                0f at 500
                0f at 2000
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "wiggleAnimation",
    )
    return angle
}

/** An alpha that fades smoothly to 1 while [visible] and to 0 when not. */
@Composable
fun fadeAnimation(visible: Boolean): Float {
    val alpha by animateFloatAsState(if (visible) 1f else 0f, label = "fadeAnimation")
    return alpha
}
