package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * A Composable that displays the text associated with a wizard dialog step.
 *
 * @param wizards The list of [WaveWizard] objects representing the steps in the wizard.
 * @param step The mutable state of the current wizard step.
 */
class WaveWizardDialogText(
    private val wizards: List<WaveWizard>,
    private val step: MutableIntState,
) {

    /**
     * Invokes the [WaveWizardDialogText] as a Composable function.
     *
     * @param textResId Not used in the current implementation.
     */
    @Composable
    operator fun invoke(textResId: Int) {
        // step.intValue must be a valid index into wizards, so an empty list or an out-of-range
        // step throws here. Each step's text must be a string resource ID.
        Text(
            // Get the string resource from the provided resource ID
            text = stringResource(id = wizards[step.intValue].text),
            // Make the text fill the available width
            modifier = Modifier.fillMaxWidth(),
            // Align the text to the right
            textAlign = TextAlign.Right
        )
    }
}
