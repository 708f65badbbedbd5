// Stand-in for the Capturable library (not served here): asks the content marked with
// Modifier.capturable (or wrapped in Capturable) for a bitmap of what it last drew.
package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class CaptureController internal constructor(private val scope: CoroutineScope) {
    /** Set by the content while it is in the composition. */
    internal var source: (suspend () -> ImageBitmap)? = null

    /** Told of every capture's result (Capturable's onCaptured). */
    internal var onCaptured: ((ImageBitmap?, Throwable?) -> Unit)? = null

    /**
     * A bitmap of the content as last drawn. Fails with IllegalStateException when no content is
     * attached to this controller.
     */
    fun captureAsync(): Deferred<ImageBitmap> = scope.async {
        try {
            val capture = source ?: throw IllegalStateException("No capturable content attached")
            capture().also { onCaptured?.invoke(it, null) }
        } catch (e: Throwable) {
            onCaptured?.invoke(null, e)
            throw e
        }
    }
}

@Composable
fun rememberCaptureController(): CaptureController {
    val scope = rememberCoroutineScope()
    return remember(scope) { CaptureController(scope) }
}
