package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * A Composable that displays the text for the "Previous" button in a wizard dialog.
 *
 * @param step The mutable state of the current wizard step.
 */
class WaveWizardDialogPreviousButtonText(
    private val step: MutableIntState,
) {

    /**
     * Invokes the [WaveWizardDialogPreviousButtonText] as a Composable function.
     *
     * @param scope The [RowScope] of the parent Composable.
     */
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Step 0 has no earlier step, so the label reads close there. Every other value, including
        // negatives, shows previous.
        Text(
            // Display "previous" if not on the first step, otherwise "close"
            text = stringResource(id = if (step.intValue != 0) R.string.previous else R.string.close)
        )
    }
}
