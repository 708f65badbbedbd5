/*
 * Renders a business wizard panel inside the caller's column: a reward header and a stepper on
 * top, then action buttons after a gap. All state is read from and written to the WizardVM. The
 * header's close action and a stepper click only raise dialog flags on it. Submit finishes the
 * wizard only when the stored setting marks the last wizard step done; otherwise it opens the step
 * detail dialog. Next sends the current step in the given coroutine scope when online, and
 * re-initialises the view model on success.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.ConnectedToInternet
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.WizardContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collaborators are fixed for the instance's lifetime, while invoke reads the view model's values
 * each time it composes.
 */
internal class WizardContent(
    private val pageVM: WizardVM,
    private val setting: Setting,
    private val context: Context,
    private val onComplete: () -> Unit,
    private val scope: CoroutineScope,
    private val scrollState: ScrollState
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {

        with(columnScope) {
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Closing from the reward header asks through a dialog rather than calling onComplete
                // directly.
                WizardRewardInfo(pageVM.reward.longValue, pageVM.unitReward.value, pageVM) {
                    pageVM.isShowDetailStepCloseDialog.value = true
                }
                WizardStepper(scrollState, pageVM.stepStatuses, onStepClick = {
                    pageVM.isShowDetailStepDialog.value = true
                })
            }

            Spacer(Modifier.height(10.dp))

            val onSubmit: () -> Unit = {
                if (setting.getBusinessStepWizard(WizardContract.WizardStep.entries.last()))
                {
                    // Completion is reported while the wizard is still open; onComplete runs only
                    // after it.
                    pageVM.onAllStepsCompleted(context)
                    onComplete.invoke()
                } else
                    pageVM.isShowDetailStepDialog.value = true
            }

            val onNext: () -> Unit = {
                submitIfConnected(context, scope, pageVM, scrollState)
            }
            WizardActionButtons(
                errorSendStep = pageVM.errorSendStep.value,
                onSubmit = onSubmit,
                onNext = onNext
            )
        }
    }

    // Sends the current step and reloads the wizard once it has been accepted
    private fun submitIfConnected(
        context: Context,
        scope: CoroutineScope,
        vm: WizardVM,
        state: ScrollState
    ) {
        // When offline nothing happens; no dialog or error flag is set on this path.
        if (ConnectedToInternet.`is`(context)) {
            scope.launch {
                // init runs only when sendEvent returns true; a false result triggers nothing
                // further here.
                if (vm.sendEvent(context, vm.currentStep.value)) {
                    vm.init(context,state)
                }
            }
        }
    }
}
