/*
 * Captures a View's on-screen pixels into a Bitmap and reports the result through one of two
 * callbacks. On Android O and later it asks PixelCopy to copy the view's rectangle out of its
 * Activity window, with the outcome delivered asynchronously on the main thread. Older versions
 * draw the view into a software canvas and report at once. Any exception thrown while setting up
 * either path goes to onBitmapError.
 */
package ir.pelrotro.wave.compose.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.core.graphics.createBitmap

fun View.toBitmap(onBitmapError: (e: Exception) -> Unit, onBitmapReady: (Bitmap) -> Unit) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bitmap = createBitmap(width, height)
            val locationOfViewInWindow = IntArray(2)
            getLocationInWindow(locationOfViewInWindow)
            // Throws ClassCastException when the view's context is not an Activity; the catch
            // block passes it to onBitmapError.
            val window = (context as Activity).window
            // The window rectangle is the view's window position plus its width and height; the
            // callback runs later on the main looper, so onBitmapReady is not called before this
            // function returns.
            PixelCopy.request(
                window,
                Rect(
                    locationOfViewInWindow[0],
                    locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + width,
                    locationOfViewInWindow[1] + height
                ),
                bitmap,
                { result ->
                    if (result == PixelCopy.SUCCESS) {
                        onBitmapReady(bitmap)
                    } else onBitmapError(IllegalStateException("Error while copying pixels, copy result: $result"))
                },
                Handler(Looper.getMainLooper())

            )
        } else {
            val bitmap = createBitmap(width, height, Bitmap.Config.RGB_565)
            // Inside apply, `draw` resolves to the View's draw(Canvas), rendering the view into
            // the bitmap; setBitmap(null) then detaches the bitmap from the canvas.
            Canvas(bitmap).apply {
                draw(this)
                setBitmap(null)
            }
            onBitmapReady(bitmap)
        }
    } catch (e: Exception) {
        onBitmapError(e)
    }

}
