package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import java.util.Random

import kotlinx.coroutines.delay

/**
 * Random delay of 1 to 5 seconds, then will call the [onRemoved] callback
 */
private suspend fun removeAfterDelay(onRemoved: () -> Unit) {
       // nextInt(4000) yields 0 to 3999, so the wait is 1000 to 4999 ms.
       delay(Random().nextInt(4000) + 1000L)
       onRemoved()
}
