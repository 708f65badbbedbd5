/*
 * Compose screen for creating, editing or deleting one personal-loan installment. AddPInstallment
 * asks the view model to load the installment (and, when an SMS id is given, to prefill from that
 * SMS), then shows the form in a Scaffold with a top bar, a bottom bar and an optional delete
 * dialog. Content draws the fields and sends every edit to an update method on the view model,
 * which publishes the result in uiState. onSaveClick checks the amount, builds a
 * PersonalInstallment from uiState, and then adds or updates it before calling the done callback.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun AddPInstallment(
    navController: NavHostController,
    pInstallmentId: Long? = null,
    pLoanId: Long?,
    smsId: Long? = null,
    addSmsTxtTodesc: Boolean = false,
    vm: AddPInstallmentPageVM = hiltViewModel(),
) {
    // Needed by the Setting lookup below and by the error toasts.
    val context = LocalContext.current
    // Load the installment only once, even across recompositions and config changes
    var inited = rememberSaveable { mutableStateOf(false) }
    // Without the saved flag, this effect would call setPInstallment again after the activity is
    // recreated, because the effect restarts when the composition is rebuilt.
    LaunchedEffect(Unit) {
        if (!inited.value) {
            inited.value = true
            vm.setPInstallment(pInstallmentId, pLoanId)
        }
    }

    // The SMS prefill has its own saved flag, so it runs once and only after setPInstallment has
    // been launched in the effect above.
    if (smsId != null) {
        var smsInited = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!smsInited.value) {
                smsInited.value = true
                // Only a moneyUnit of exactly 1 passes true; any other value passes false.
                vm.fromSms(smsId, addSmsTxtTodesc, Setting(context).moneyUnit == 1)
            }
        }
    }
    // This one callback is used by the back button, by the delete dialog once removal finishes,
    // and by the bottom bar.
    val onClose: () -> Unit = { navController.popBackStack() }
    val onError: (String) -> Unit = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    // Every new uiState emission recomposes the screen, the bottom bar and the dialog.
    val uiState by vm.uiState.collectAsState()

    Scaffold(
        topBar = {
            SimpleTopBarNew(
                stringResource(R.string.loan_return),
                onBackClick = { onClose() }
            )
        },
        bottomBar = { AddPInstallmentBottomBar(uiState, vm, context, onClose, onError).Content() },
    ) {
        Content(it, navController, vm, uiState)
        // The dialog is composed only while showRemoveDialog is true, and both of its buttons
        // clear that flag through the view model.
        if (uiState.showRemoveDialog) RemoveDialog(onClose, vm, uiState)
    }
}

/**
 * The caller passes vm and uiState explicitly; the defaults apply only when it does not.
 */
@Composable
private fun Content(
    values: PaddingValues,
    navController: NavHostController,
    vm: AddPInstallmentPageVM = hiltViewModel(),
    uiState: AddPInstallmentUiState = vm.uiState.collectAsState().value,
) {

    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .padding(values)
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WaveShadowCard{
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                WavePriceTextField(
                    value = uiState.amount,
                    onValueChange = { vm.updateAmount(it) },
                    modifier = Modifier.weight(1f),
                    leadingIcon = { Icon(Icons.Outlined.ShoppingCart, null) },
                    label = stringResource(R.string.amount),
                    navController = navController,
                )
                DatePickerButton(
                    title = stringResource(R.string.payment_date),
                    date = uiState.payDate,
                    modifier = Modifier.weight(1f),
                    onChangedDate = {vm.updatePayDate(it)},
                )
            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // If fromPLoan.giveLoan is 0, the label reads "paid amount". Any other value,
                // including a null fromPLoan (null is not equal to 0), gives "received amount".
                val suffix = " ${stringResource(R.string.calculate_as)} ${if(uiState.fromPLoan?.giveLoan == 0) stringResource(R.string.paid_amount)
                    else stringResource(R.string.received_amount)}"
                WaveCheckbox(
                    title = suffix,
                    checked = uiState.calcAsTrans,
                    onCheckedChange = { vm.updateCalcAsTrans(it) },
                )
                // The card and category fields appear only while calcAsTrans is set, which matches
                // onSaveClick reading card and category only in that case.
                AnimatedVisibility(
                    visible = uiState.calcAsTrans
                ) {
                    AddPInstallmentFormColumn(
                        uiState,
                        navController,
                        vm
                    ).run { Content() }
                }
            }
        }
        WaveShadowCard {
            WaveTextField(
                value = uiState.desc,
                onValueChange = { vm.updateDesc(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp)
                    .height(110.dp),
                placeholder = stringResource(R.string.description),
                leadingIcon = { Icon(Icons.Outlined.Edit, null) },
            )
        }
        Spacer(Modifier.size(24.dp))
    }
}

@Composable
private fun RemoveDialog(
    onClose: () -> Unit,
    vm: AddPInstallmentPageVM = hiltViewModel(),
    uiState: AddPInstallmentUiState = vm.uiState.collectAsState().value,
) {
    // The trailing lambda is the confirm action. Calls like this one resolve to the library dialog
    // rather than to this wrapper because the argument lists differ.
    RemoveDialog(
        title = stringResource(R.string.delete_return_money),
        text = stringResource(R.string.are_you_sure_to_delete),
        onCloseClick = { vm.updateShowRemoveDialog(false) },
    ) {
        // The dialog is hidden first. If no installment is being edited, nothing is removed and
        // the screen stays open.
        vm.updateShowRemoveDialog(false)
        uiState.editPInstallment?.let {
            // invokeOnCompletion runs on any end of the job, including failure or cancellation, so
            // the screen closes in those cases as well.
            vm.removePInstallment(it.pInstallment)
                .invokeOnCompletion { onClose.invoke() }
        }
    }
}

/**
 * Validates the form, and only when it passes builds the installment and chooses between add and
 * update. onDone runs after the view model's job finishes, and onError receives a readable
 * message.
 */
fun onSaveClick(
    pageVM: AddPInstallmentPageVM,
    uiState: AddPInstallmentUiState,
    context: Context,
    onDone: () -> Unit,
    onError: (String) -> Unit
) {
        // Only the amount is checked. Each missing field name is added with a trailing "، " that
        // is stripped before the message is built, so an empty amount gives "<amount>
        // <specify_fields>".
        var errorStr = if (uiState.amount.isEmpty())
            context.resources.getString(R.string.amount) + "، "
        else ""

        if (errorStr.isNotEmpty()) {
            onError(
                errorStr.removeSuffix("، ") + " " + context.resources.getString(R.string.specify_fields)
            )
        } else {
            // A null id (no installment being edited) marks a new row.
            val pinstallment = PersonalInstallment(
                id = uiState.editPInstallment?.pInstallment?.id,
                payDate = uiState.payDate,
                amount = uiState.amount,
                desc = uiState.desc,
                ploanID = uiState.fromPLoan?.id!!,
                payedCard_id = if (uiState.calcAsTrans) uiState.card?.id?.toInt() ?: -1 else -1,
                calculateAstrans = if(uiState.calcAsTrans) 1 else 0,
                catID = if(uiState.calcAsTrans && uiState.category != null)
                    uiState.category.id.toInt() else Category.NOCATID
            )

            // The presence of editPInstallment decides whether to insert or update, and onDone
            // waits for the chosen job to complete.
            if (uiState.editPInstallment == null)
                pageVM.addPInstallment(pinstallment).invokeOnCompletion { onDone.invoke() }
            else
                pageVM.updatePInstallment(pinstallment).invokeOnCompletion { onDone.invoke() }
        }

}
