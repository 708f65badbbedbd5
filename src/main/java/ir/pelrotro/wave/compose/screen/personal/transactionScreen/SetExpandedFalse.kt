/*
 * A reusable no-argument callback that sets the shared expanded state to false on every call.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.runtime.MutableState

private class SetExpandedFalse(private val expandedState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expandedState.value = false
    }
}
