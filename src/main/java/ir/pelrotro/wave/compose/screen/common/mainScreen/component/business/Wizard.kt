/*
 * Draws the business set-up wizard and its three dialogs from WizardVM's state. The card body
 * comes from WizardContent, and flags held in the VM decide which dialog is open. stepRoute maps
 * each step to the route its detail dialog opens. The VM is set up with the context and the steps'
 * scroll state when the wizard appears, and again on each resume. WizardRewardInfo, WizardStepper
 * and WizardActionButtons draw the head, the step row and the buttons from the values and
 * callbacks they are passed.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.RewardDialog
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.infrastructure.WizardContract
import kotlinx.coroutines.launch

/**
 * The business set-up wizard on the business page: the reward, the steps and their state, and a
 * dialog that leads to the current step's screen. The steps are checked again on every resume,
 * since the user does them on other screens. [onComplete] runs when the last step is done (the
 * reward is shown first), [onCancel] when the user closes the wizard.
 */
@Composable
fun Wizard(
    navController: NavController,
    onComplete: () -> Unit,
    vm: WizardVM = hiltViewModel(),
    onCancel: () -> Unit,
) {
    val context = LocalContext.current
    // Created once and kept across recompositions, so WizardContent receives the same Setting each
    // time.
    val setting = remember { Setting(context) }
    val scope = rememberCoroutineScope()
    // Passed to both vm.init and WizardContent, so they share one scroll position.
    val stepsScroll = rememberScrollState()

    // Runs once when the wizard enters composition; the resume handler below repeats it in the
    // composition's scope, which is cancelled when the wizard leaves.
    LaunchedEffect(Unit) { vm.init(context, stepsScroll) }
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) scope.launch { vm.init(context, stepsScroll) }
    }

    WaveShadowCard(Modifier.fillMaxWidth().padding(12.dp)) {
        Column(Modifier.padding(12.dp)) {
            // Rebuilt only when one of these six inputs changes; WizardContent returns a function
            // of the column's scope, which the next line calls on this Column.
            val content = remember(vm, setting, context, onComplete, scope, stepsScroll) {
                WizardContent(vm, setting, context, onComplete, scope, stepsScroll)
            }
            content(this)
        }
    }

    // The array is indexed by the step's ordinal, so its order must follow WizardStep's; a missing
    // entry shows as an empty title and does not throw.
    val steps = stringArrayResource(R.array.wizard_steps)
    // Reading the VM's flag here means the wizard recomposes, showing or hiding the dialog,
    // whenever the VM or a button changes it.
    if (vm.isShowDetailStepDialog.value) {
        // Read as the dialog is composed, so the Go button navigates to the step named in the
        // title.
        val step = vm.currentStep.value
        AlertDialog(
            onDismissRequest = { vm.isShowDetailStepDialog.value = false },
            title = { Text(steps.getOrElse(step.ordinal) { "" }) },
            text = { Text(stringArrayResource(R.array.wizard_step_descs).getOrElse(step.ordinal) { "" }) },
            confirmButton = {
                TextButton(onClick = {
                    vm.isShowDetailStepDialog.value = false
                    navController.navigate(stepRoute(step))
                }) { Text(stringResource(R.string.wizard_go)) }
            },
            dismissButton = {
                TextButton(onClick = { vm.isShowDetailStepDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
    // Closing needs this confirmation: only its confirm button calls onCancel, while a dismiss or
    // Cancel just hides it.
    if (vm.isShowDetailStepCloseDialog.value) {
        AlertDialog(
            onDismissRequest = { vm.isShowDetailStepCloseDialog.value = false },
            text = { Text(stringResource(R.string.wizard_close_question)) },
            confirmButton = {
                TextButton(onClick = {
                    vm.isShowDetailStepCloseDialog.value = false
                    onCancel()
                }) { Text(stringResource(R.string.confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { vm.isShowDetailStepCloseDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
    // The reward prints as plain digits, e.g. 5000 followed by unitReward's text; the flag is
    // cleared before onComplete, so the dialog does not reopen if the wizard stays composed.
    if (vm.isShowRewardDialog.value) {
        RewardDialog(text = stringResource(R.string.wizard_reward_done, vm.reward.longValue.toString(), vm.unitReward.value)) {
            vm.isShowRewardDialog.value = false
            onComplete()
        }
    }
}

/** The screen where the user does [step]. */
private fun stepRoute(step: WizardContract.WizardStep): String = when (step) {
    // The when covers every WizardStep, so a new step will not compile until it has a route here;
    // each string goes to navigate and must match a destination the NavController knows.
    WizardContract.WizardStep.REGISTER -> "UpgradeScreen"
    WizardContract.WizardStep.CONFIG_STORE -> "InvoiceSettings"
    WizardContract.WizardStep.FIRST_PRODUCT -> "add_new_product"
    WizardContract.WizardStep.FIRST_PERSON -> "AddCustomer"
    // The route passes sell=1 as a query argument to the add-invoice destination.
    WizardContract.WizardStep.FIRST_INVOICE -> "addInvoice?sell=1"
}

/** The wizard's head: the reward for finishing, the progress so far, and a close button. */
@Composable
internal fun WizardRewardInfo(reward: Long, unit: String, vm: WizardVM, onClose: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A positive reward is shown with its unit, e.g. 5000 and the unit text; zero or a
            // negative value falls back to the plain title.
            Text(
                text = if (reward > 0) stringResource(R.string.wizard_reward, reward.toString(), unit)
                else stringResource(R.string.wizard_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
            )
            // Only reports the tap; the caller decides what closing does.
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, contentDescription = stringResource(R.string.cancel)) }
        }
        // Passed as a lambda, so the value is read when the bar draws and a change in progress
        // does not recompose this column; the bar treats it as a fraction from 0 to 1.
        LinearProgressIndicator(progress = { vm.getWizardProgressPercentage() }, modifier = Modifier.fillMaxWidth())
    }
}

/** The steps side by side (scrolled by [scrollState]); a tap on the running step calls [onStepClick]. */
@Composable
internal fun WizardStepper(
    scrollState: ScrollState,
    statuses: List<BaseContract.WizardStepStatus>,
    onStepClick: () -> Unit,
) {
    // The same labels the dialog titles in Wizard use, matched to statuses by index; a status past
    // the end of the array gets an empty label.
    val steps = stringArrayResource(R.array.wizard_steps)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A step that is not done shows its 1-based number: index 2 shows 3.
        statuses.forEachIndexed { index, status ->
            val colors = MaterialTheme.colorScheme
            Column(
                modifier = Modifier
                    .width(72.dp)
                    .clickable(enabled = status == BaseContract.WizardStepStatus.RUNNING, onClick = onStepClick),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(
                            when (status) {
                                BaseContract.WizardStepStatus.DONE -> colors.primary
                                BaseContract.WizardStepStatus.RUNNING -> colors.secondary
                                BaseContract.WizardStepStatus.WAITING -> colors.surfaceVariant
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A done step shows a check in place of its number; the number's colour
                    // follows the circle's, onSecondary when running and onSurfaceVariant when
                    // waiting.
                    if (status == BaseContract.WizardStepStatus.DONE) Icon(Icons.Rounded.Check, null, tint = colors.onPrimary)
                    else Text((index + 1).toString(), color = if (status == BaseContract.WizardStepStatus.RUNNING) colors.onSecondary else colors.onSurfaceVariant)
                }
                Text(steps.getOrElse(index) { "" }, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * [onSubmit] goes on (finishes the wizard, or opens the current step). After a failed send the
 * error shows with a retry, [onNext], that sends the step again.
 */
@Composable
internal fun WizardActionButtons(errorSendStep: Boolean, onSubmit: () -> Unit, onNext: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With the error shown, the message fills the free width and pushes both buttons to the
        // end; without it, Continue alone sits at the end because of the row's arrangement.
        if (errorSendStep) {
            Text(stringResource(R.string.wizard_send_error), color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
            TextButton(onClick = onNext) { Text(stringResource(R.string.wizard_retry)) }
        }
        Button(onClick = onSubmit) { Text(stringResource(R.string.wizard_continue)) }
    }
}
