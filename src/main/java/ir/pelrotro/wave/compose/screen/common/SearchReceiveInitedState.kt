/*
 * Factory object that creates a new Compose MutableState holding false each time it is invoked.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SearchReceiveInitedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
