/*
 * Wraps a context and view as a no-argument callback that can be stored and called later.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.view.View

import ir.pelrotro.wave.compose.util.screenShot

private class PeriodProfitBottombarScreenshot(
    private val context: Context,
    private val view: View
) :  () -> Unit {
    override fun invoke() {
        // Each invocation passes the same stored context and view to screenShot.
        screenShot(context, view)
    }
}
