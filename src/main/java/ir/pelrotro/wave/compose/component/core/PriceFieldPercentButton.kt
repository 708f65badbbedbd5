/*
 * Draws a "%" button whose only effect is to set the shared showPercent flag to true. The price
 * field that owns this state reacts to the change, and nothing here ever sets the flag back to
 * false.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Button that switches the price text field into percent mode.
 */
internal class PriceFieldPercentButton(private val showPercent: MutableState<Boolean>) {
    @Composable
    fun Content(scope: AnimatedVisibilityScope) {
        FilledIconButton(
            onClick = remember { { showPercent.value = true } },
            content = { Text(text = "%") }
        )
    }
}
