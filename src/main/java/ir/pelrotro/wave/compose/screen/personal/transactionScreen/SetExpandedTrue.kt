/*
 * A reusable no-argument callback that sets the shared expanded state to true on every call.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.runtime.MutableState

private class SetExpandedTrue(private val expandedState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expandedState.value = true
    }
}
