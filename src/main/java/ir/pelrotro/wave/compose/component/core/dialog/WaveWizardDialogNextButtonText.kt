package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * A Composable that displays the text for the "Next" button in a wizard dialog.
 *
 * @param steps The total number of steps in the wizard.
 * @param step The mutable state of the current wizard step.
 */
class WaveWizardDialogNextButtonText(
    private val steps: Int,
    private val step: MutableIntState,
) {

    /**
     * Invokes the [WaveWizardDialogNextButtonText] as a Composable function.
     *
     * @param scope The [RowScope] of the parent Composable.
     */
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // step is zero-based, so step + 1 < steps holds on every step but the last. With steps =
        // 3, indices 0 and 1 show next and 2 shows close. With steps 0 or 1, close shows for any
        // non-negative step.
        Text(
            // Display "next" if not at the last step, otherwise "close"
            text = stringResource(id = if (step.intValue + 1 < steps) R.string.next else R.string.close)
        )
    }
}
