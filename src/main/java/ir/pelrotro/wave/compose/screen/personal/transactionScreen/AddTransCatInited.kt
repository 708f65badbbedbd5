/*
 * A no-argument function object that returns a new Compose boolean state, starting false, on every
 * call.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AddTransCatInited : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
