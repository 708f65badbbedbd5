package ir.pelrotro.wave.compose.component.core.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * One step of a guided tour: its [title] and [text], and a picture, either the drawable
 * [imgResId] or, when that is null, assets/wizard/[img].png.
 */
data class WaveWizard(
    @StringRes val title: Int,
    @StringRes val text: Int,
    val img: String? = null,
    @DrawableRes val imgResId: Int? = null,
)

/** The tour of the invoice-row sheet. */
fun getAddInvoiceRowWizards(): List<WaveWizard> = addInvoiceRowWizards

// The parts of a tour page (WaveWizardDialogCardContent), each for the step stepState is on.

/** The step's title. */
@Composable
internal fun wizardContent(wizards: List<WaveWizard>, stepState: MutableIntState) {
    Text(
        text = stringResource(wizards[stepState.intValue].title),
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge,
    )
}

/** The step's picture, drifting with the two animation states. */
@Composable
internal fun wizardAnimatedContent(
    wizards: List<WaveWizard>,
    animState: State<Float>,
    reverseAnimState: State<Float>,
    stepState: MutableIntState,
) {
    WaveWizardDialogImage(wizards, animState, reverseAnimState, stepState)(true)
}

/** The step's text. */
@Composable
internal fun wizardPageContent(wizards: List<WaveWizard>, stepState: MutableIntState) {
    WaveWizardDialogText(wizards, stepState)(wizards[stepState.intValue].text)
}

/** "Previous", or "close" on the first step. */
@Composable
internal fun RowScope.wizardBackLabel(stepState: MutableIntState) {
    WaveWizardDialogPreviousButtonText(stepState)(this)
}

/** "Next", or "close" on the last step. */
@Composable
internal fun RowScope.wizardNextLabel(steps: Int, stepState: MutableIntState) {
    WaveWizardDialogNextButtonText(steps, stepState)(this)
}
