package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * A Composable that displays an image for a wizard dialog step.
 *
 * @param wizards The list of [WaveWizard] objects representing the steps in the wizard.
 * @param anim The animation state.
 * @param rvrsAnim The reverse animation state.
 * @param step The mutable state of the current wizard step.
 */
class WaveWizardDialogImage(
    private val wizards: List<WaveWizard>,
    private val anim: State<Float>,
    private val rvrsAnim: State<Float>,
    private val step: MutableIntState,
) {

    /**
     * Invokes the [WaveWizardDialogImage] as a Composable function.
     *
     * @param visibility Not used in the current implementation.
     */
    @Composable
    operator fun invoke(visibility: Boolean) {
        // The 250.dp box never changes, so padding shrinks the image inside it. anim pads start
        // and top, and rvrsAnim pads end and bottom. For example, anim 20 and rvrsAnim 0 leave a
        // 230.dp image pushed toward the end and bottom.
        val modifier = Modifier
            .size(250.dp) // Set a fixed size for the image
            .padding(
                start = anim.value.dp,
                top = anim.value.dp,
                end = rvrsAnim.value.dp,
                bottom = rvrsAnim.value.dp
            ) // Apply padding based on the animation state
        // A resource ID wins when present. Only a null imgResId falls back to a PNG named by img
        // under assets/wizard. step must index into wizards, or this throws.
        if (wizards[step.intValue].imgResId != null)
            AsyncImage(
                // Load the image from the provided resource ID
                model = wizards[step.intValue].imgResId,
                // Set a description for accessibility
                contentDescription = "تصویر راهنما",

                // Apply the modifiers to the image
                modifier = modifier
            )
        else
            AsyncImage(
                // Load the image from the assets folder based on the current step
                model = "file:///android_asset/wizard/${wizards[step.intValue].img}.png",
                // Set a description for accessibility
                contentDescription = "تصویر راهنما",

                // Apply the modifiers to the image
                modifier = modifier
            )
    }
}
