/*
 * Switches check mode on or off and clears any checked rows, so earlier selections do not carry
 * over into the new mode. It then shows a short Persian toast with the new state.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.widget.Toast

private class CheckModeToggleAction(
    private val screenVM: MoeenReportVM,
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(checkModeChecked: Boolean) {
        screenVM.checkMode.value = checkModeChecked
        screenVM.emptyCheckedList()
        val statusString = if (checkModeChecked) "فعال شد." else "غیرفعال شد."
        Toast.makeText(context, "حالت چک کردن $statusString", Toast.LENGTH_SHORT).show()
    }
}
