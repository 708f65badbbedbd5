/*
 * Sets shareMode on, captures the composable through CaptureController, passes the bitmap to
 * ExtraMthd.shareImage, then turns shareMode off.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap

import dev.shreyaspatil.capturable.controller.CaptureController

import ir.pelrotro.wave.Other.ExtraMthd

import kotlinx.coroutines.delay

suspend fun ProductGridItemWithCatShare(
    captureController: CaptureController,
    context: Context,
    shareMode: MutableState<Boolean>
) {
    shareMode.value = true
    // The pause lets the UI recompose in share mode before capture.
    delay(300)
    captureController.captureAsync().apply {
        // A capture or share failure is only printed, so shareMode is still reset afterwards.
        try {
            ExtraMthd.shareImage(await().asAndroidBitmap(), context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    delay(300)
    shareMode.value = false
}
