/*
 * Wraps the wizard page in a fixed-size rounded Card. Content builds a WaveWizardDialogCardContent
 * from the same seven values on each composition and runs its column layout as the card body, so
 * all step handling lives in that class.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class WaveWizardDialogContent(
    private val steps: Int,
    private val stepState: MutableIntState,
    private val wizards: List<WaveWizard>,
    private val animState: State<Float>,
    private val reverseAnimState: State<Float>,
    private val isFirstShowTour: Boolean,
    private val onDismissClick: () -> Unit
) {
    @Composable
    fun Content() {
        // The fixed 550dp height gives the inner weighted, scrolling column a bounded height to
        // divide up.
        val modifier = Modifier
            .fillMaxWidth()
            .height(550.dp)
            .padding(16.dp)
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
        ) {
            // with brings the card content into receiver scope, so its ColumnScope extension
            // Content can be called with the ColumnScope that the Card body provides.
            with(
                WaveWizardDialogCardContent(
                    steps,
                    stepState,
                    wizards,
                    animState,
                    reverseAnimState,
                    isFirstShowTour,
                    onDismissClick
                )
            ) {
                Content()
            }

        }
    }
}
