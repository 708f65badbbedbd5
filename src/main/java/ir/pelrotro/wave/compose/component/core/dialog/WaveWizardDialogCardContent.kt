/*
 * Lays out one page of a step-by-step wizard dialog and moves between pages through a shared
 * MutableIntState that holds the zero-based current step. Content reads that state to choose what
 * the animated blocks, the step indicator and the button labels show. The back and next handlers
 * write to it, so every part recomposes together on each change. Back steps down, or dismisses on
 * the first page; next steps up, or dismisses on the last page. When isFirstShowTour is set, the
 * handlers also call TraceFireBase on cancel, on each advance and on completion.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveScaleAnimatedContent

class WaveWizardDialogCardContent(
    private val steps: Int,
    private val stepState: MutableIntState,
    private val wizards: List<WaveWizard>,
    private val animState: State<Float>,
    private val reverseAnimState: State<Float>,
    private val isFirstShowTour: Boolean,
    private val onDismissClick: () -> Unit
) {
    /**
     * This is an extension on ColumnScope, so it can only be called inside a column, as
     * WaveWizardDialogContent does through with.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This column takes weight 1f so it fills the space left after the indicator and
            // button row, keeping those at the bottom while the wizard content scrolls.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                WaveAnimatedContent(
                    targetState = stepState.intValue, animateSizeChange = true
                ) {
                    wizardContent(wizards = wizards, stepState = stepState)
                }

                WaveScaleAnimatedContent(
                    stepState.intValue % 2 == 0
                ) {
                    wizardAnimatedContent(
                        wizards,
                        animState,
                        reverseAnimState,
                        stepState
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                WaveAnimatedContent(
                    targetState = stepState.intValue, animateSizeChange = true
                ) {
                    wizardPageContent(wizards, stepState)
                }
            }
            // With a single step, neither the indicator nor the next button is shown, so back is
            // the only control and it dismisses at once.
            if (steps > 1) {
                // Indicator should be put below the content;
                Indicator(
                    Modifier.fillMaxWidth(),
                    stepState.intValue,
                    steps
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lambda is remembered per key set so the button gets a stable instance; it
                // reads stepState when clicked, so it acts on the current step rather than the one
                // at creation.
                val onBackClick = remember(
                    stepState,
                    isFirstShowTour,
                    onDismissClick
                ) {
                    {
                        if (stepState.intValue != 0) {
                            stepState.intValue = stepState.intValue - 1
                        } else {
                            if (isFirstShowTour)
                                TraceFireBase.TourCanceled()
                            onDismissClick()
                        }
                    }
                }
                TextButton(
                    onClick = onBackClick,
                    modifier = Modifier.padding(8.dp),
                ) {
                    wizardBackLabel(stepState)
                }
                Spacer(Modifier.weight(1f))
                if (steps > 1) {
                    // A worked example with steps = 3: at step 0 a click calls TourStarted(1) and
                    // moves to step 1. At step 2 it calls TourStarted(3), then TourCompleted
                    // because 3 == steps, and since 3 is not below steps it dismisses instead of
                    // advancing.
                    val onNextClick = remember(
                        isFirstShowTour,
                        stepState,
                        steps,
                        onDismissClick
                    ) {
                        {
                            if (isFirstShowTour) {
                                TraceFireBase.TourStarted(stepState.intValue + 1)
                                if (stepState.intValue + 1 == steps) {
                                    TraceFireBase.TourCompleted()
                                }
                            }
                            if (stepState.intValue + 1 < steps) {
                                stepState.intValue = stepState.intValue + 1
                            } else {
                                onDismissClick()
                            }
                        }
                    }
                    FilledTonalButton(
                        onClick = onNextClick,
                        modifier = Modifier.padding(8.dp),
                    ) {
                        wizardNextLabel(steps, stepState)
                    }
                }
            }
        }
    }
}
