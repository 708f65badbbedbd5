/*
 * Renders the add/edit screen for a personal loan, with cards for direction, lender, type, an
 * optional cash-only card, dates and description, plus floating save and delete buttons. All
 * fields come from one `AddPLoanUiState` that the composables read from `AddPLoanPageVM.uiState`;
 * every edit goes back through the view model's `update…` methods, so the view model holds the
 * only copy of the form. Editing mode is signalled by `state.editPLoan` being non-null, which
 * changes the title, hides the lent/borrowed choice, disables type switching and shows the delete
 * button. Saving checks the required fields, builds a `PersonalLoan`, calls `updatePLoan` or
 * `addPLoan`, and only after that finishes moves or removes the loan's image file and pops the
 * back stack.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.NoAccounts
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonHorizontal
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanFromType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanReturnStaus
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanType
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.theme.mowjBg
import java.io.File

@Composable
fun AddPLoanPage(
    navController: NavController,
    id: Long? = null,
    vm: AddPLoanPageVM = hiltViewModel()
) {
    // The loan is loaded only when an id is given. The `init` flag is kept in saveable state so
    // that `setPLoan` runs once per screen entry, and is not run again when `LaunchedEffect`
    // restarts after recreation, which would overwrite the user's unsaved edits with the stored
    // loan.
    if (id != null) {
        val init = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!init.value) {
                init.value = true
                vm.setPLoan(id)
            }
        }
    }
    // Reading `.value` here makes this composable recompose on every state emission, and the same
    // snapshot is passed down so all child sections see one consistent state.
    val state = vm.uiState.collectAsState().value
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                title = stringResource(id = if (state.editPLoan != null) R.string.edit_loan2 else R.string.add_personal_loan),
                docsUrl = Docs.Urls.AddPersonalLoan,
            ) {
                navController.popBackStack()
            }
        },
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
        floatingActionButton = { FabButtons(navController) }
    ) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.mowjBg(true))
                .fillMaxSize()
                .padding(it)
        ) {

            // The view model and state are passed explicitly, so the `hiltViewModel()` and
            // `collectAsState()` defaults on the private composables are not used on this path.
            Content(navController, vm, state)
        }
    }

}

@Composable
private fun Content(
    navController: NavController,
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    // The dialog is driven only by the `showRemoveDialog` flag in state. The delete button sets it
    // and both dialog callbacks clear it.
    if (state.showRemoveDialog) {
        RemoveDialog(navController, vm, state)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Direction cannot change for an existing loan, so the whole lent/borrowed card is omitted
        // while editing rather than only disabled.
        if (state.editPLoan == null) {
            WaveShadowCard {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    LentBorrowed(vm, state)
                }
            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                LenderSelector(navController, vm, state)
            }
        }

        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TypeSelector(navController, vm, state)
            }
        }

        // The extra card is shown only for cash loans. It stays in composition logic with the
        // other cards so that `AnimatedVisibility` can animate it in and out when the type
        // changes.
        AnimatedVisibility(visible = state.type == PersonalLoanType.T_MONEY) {
            WaveShadowCard {
                WaveShadowCardContent(state, navController, vm).run { invoke() }
            }
        }

        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(stringResource(R.string.date) + ":")
                Dates(state.startDate, state.returnDate,
                    onStartDateChange = { vm.updateStartDate(it) },
                    onReturnDateChange = { vm.updateReturnDate(it) })
            }
        }

        WaveShadowCard {
            WaveTextField(state.desc, { vm.updateDesc(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                hint = stringResource(id = R.string.description),
                leadingIcon = {
                })
        }
        // This adds 300dp of empty scrollable space below the last card.
        Spacer(Modifier.height(300.dp))

    }


}

/**
 * This overload takes a `NavController` first, so the inner call with a `String` first resolves to
 * the imported dialog `RemoveDialog`, not to itself.
 */
@Composable
private fun RemoveDialog(
    controller: NavController,
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    RemoveDialog(
        stringResource(id = R.string.delete_loan2),
        text = stringResource(id = R.string.delete_loan_confirmation2),
        onCloseClick = { vm.updateShowRemoveDialog(false) }) {
        // The dialog is closed before removal starts. Navigation waits for the removal job to
        // complete, and `invokeOnCompletion` also fires if that job fails or is cancelled. With no
        // loan being edited, confirming only closes the dialog.
        vm.updateShowRemoveDialog(false)
        state.editPLoan?.let {
            vm.removePLoan(it).invokeOnCompletion {
                controller.popBackStack()
            }
        }
    }

}

@Composable
private fun LentBorrowed(
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    val lent = state.isLent
    Row(
        modifier = Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Choosing the other direction also clears the category, because a category picked for one
        // direction is not kept for the other. Clicking the already selected option does nothing,
        // so the category survives repeat taps.
        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = lent,
            title = stringResource(R.string.lent),
            icon = Icons.Rounded.KeyboardArrowUp, enabled = state.editPLoan == null,
            onClick = {
                if (!lent) {
                    vm.updateIsLent(true)
                    vm.updateCategory(null)
                }
            })
        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = !lent,
            title = stringResource(R.string.borrowed),
            icon = Icons.Rounded.KeyboardArrowDown, enabled = state.editPLoan == null,
            onClick = {
                if (lent) {
                    vm.updateIsLent(false)
                    vm.updateCategory(null)
                }
            })
    }
}

@Composable
private fun TypeSelector(
    controller: NavController,
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    // `type` is captured once per composition, so the `onClick` guards compare against the type
    // that was shown when the buttons were drawn.
    val type = state.type
    Text(stringResource(R.string.loan_type_required) + ":")
    Row(
        modifier = Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = type == PersonalLoanType.T_MONEY,
            title = stringResource(R.string.cash),
            icon = Icons.Rounded.AttachMoney,
            enabled = state.editPLoan == null,
            onClick = {
                if (type != PersonalLoanType.T_MONEY) {
                    // Switching the loan type clears `value`, since an amount entered for cash is
                    // not carried over to a non-cash loan or the reverse.
                    vm.updateType(PersonalLoanType.T_MONEY)
                    vm.updateValue("")
                }
            }
        )
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = type == PersonalLoanType.T_OBJECT,
            title = stringResource(R.string.non_cash),
            icon = Icons.Rounded.Category,
            enabled = state.editPLoan == null,
            onClick = {
                if (type != PersonalLoanType.T_OBJECT) {
                    vm.updateType(PersonalLoanType.T_OBJECT)
                    vm.updateValue("")
                }
            }
        )
    }
    // The boolean target makes the content animate only when the type crosses between cash and
    // non-cash.
    WaveAnimatedContent(targetState = type == PersonalLoanType.T_MONEY) {
        TypeSelectorContent(it, state, vm, controller)

    }
}

@Composable
private fun LenderSelector(
    controller: NavController,
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    // The lender mode decides how `lenderOtherOrCId` is filled: through `LenderSelectorContent`
    // for `FROM_CUSTOMER`, or through free text for `FROM_OTHER`. `onSaveClick` stores this one
    // string as `from` in both modes.
    val lenderType = state.lenderType
    Text(stringResource(R.string.person) + ":")
    Row(
        modifier = Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {

        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = lenderType == PersonalLoanFromType.FROM_CUSTOMER,
            title = stringResource(R.string.person), icon = Icons.Rounded.Person,
            onClick = {
                if (lenderType != PersonalLoanFromType.FROM_CUSTOMER) {
                    // Changing lender mode clears both the text/id field and the selected
                    // customer, so a value from the previous mode cannot be saved under the new
                    // one.
                    vm.updateLenderType(PersonalLoanFromType.FROM_CUSTOMER)
                    vm.updateLenderOtherOrCId("")
                    vm.updateLenderCustomer(null)
                }
            }
        )
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = lenderType == PersonalLoanFromType.FROM_OTHER,
            title = stringResource(R.string.other), icon = Icons.Rounded.NoAccounts,
            onClick = {
                if (lenderType != PersonalLoanFromType.FROM_OTHER) {
                    vm.updateLenderType(PersonalLoanFromType.FROM_OTHER)
                    vm.updateLenderOtherOrCId("")
                    vm.updateLenderCustomer(null)
                }
            }
        )
    }
    AnimatedVisibility(visible = lenderType == PersonalLoanFromType.FROM_CUSTOMER) {
        LenderSelectorContent(state, controller, vm).run { invoke() }
    }

    AnimatedVisibility(visible = lenderType == PersonalLoanFromType.FROM_OTHER) {
        WaveTextField(state.lenderOtherOrCId, { vm.updateLenderOtherOrCId(it) },
            modifier = Modifier
                .fillMaxWidth(),
            hint = stringResource(id = R.string.other_hint),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            singleLine = true,
        )
    }
}

/**
 * Both dates are plain strings. This composable only forwards the picker results to its callbacks,
 * and the caller writes them into the view model.
 */
@Composable
private fun Dates(
    startDate: String,
    retrunDate: String,
    onStartDateChange: (String) -> Unit,
    onReturnDateChange: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        DatePickerButton(
            title = stringResource(R.string.start_date),
            date = startDate,
            modifier = Modifier.weight(1f)
        ) {
            onStartDateChange(it)
        }

        // This spacer sits inside a `Row` and sets only a height, so it adds no horizontal gap.
        // The gap between the two pickers comes from `spacedBy(12.dp)`.
        Spacer(modifier = Modifier.height(8.dp))

        DatePickerButton(
            title = stringResource(R.string.return_date),
            date = retrunDate,
            modifier = Modifier.weight(1f)
        ) {
            onReturnDateChange(it)

        }
    }
}

@Composable
private fun FabButtons(
    navController: NavController,
    vm: AddPLoanPageVM = hiltViewModel(),
    state: AddPLoanUiState = vm.uiState.collectAsState().value
) {
    // The context is captured here, inside composition, because `onSaveClick` is a plain function
    // and needs it to read string resources and resolve the image folder.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // `state` is the snapshot from this composable's last recomposition. Because each state
        // change recomposes it, the click handler sees the latest collected values.
        FloatingActionButton(
            onClick = {
                onSaveClick(
                    context, { navController.popBackStack() }, vm, state
                )
            },

            ) {
            Row(
                modifier = Modifier.padding(6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(
                    imageVector = Icons.Rounded.Save,
                    contentDescription = null
                )
                Text(text = stringResource(id = R.string.save))
            }
        }

        // The delete button exists only in edit mode. It does not delete anything itself; it only
        // opens the confirmation dialog.
        if (state.editPLoan != null) {
            FloatingActionButton(
                onClick = { vm.updateShowRemoveDialog(true) },
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.error,

                ) {
                Row(
                    modifier = Modifier.padding(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.DeleteForever,
                        contentDescription = null
                    )
                    Text(text = stringResource(id = R.string.delete))
                }
            }
        }

    }
}

/**
 * Validates, builds and saves the loan, then reconciles the image file. It returns early with a
 * snackbar when a required field is empty, and in that case nothing is saved and no file is
 * touched.
 */
private fun onSaveClick(
    context: Context,
    onDone: () -> Unit,
    pageVM: AddPLoanPageVM,
    uiState: AddPLoanUiState
) {
    val edit = uiState.editPLoan != null
    var invalid = ""
    // Each missing field adds its label followed by the `"، "` separator. For example, with both
    // the amount and the person empty, the message becomes the amount label, the separator and the
    // person label, then a space and the warning text, after the trailing separator is removed.
    invalid += if (uiState.value.isEmpty()) context.resources.getString(R.string.loan_amount) + "، " else ""
    invalid += if (uiState.lenderOtherOrCId.isEmpty()) context.resources.getString(R.string.person) + "، " else ""
    if (invalid.isNotEmpty()) {
        pageVM.showSnack(invalid.removeSuffix("، ") + " " + context.resources.getString(R.string.required_fields_warning))
        return
    }
    // The id is null for a new loan and the existing id when editing. `returnState` keeps the
    // stored value when editing and starts as `S_NO_RETURN` for a new loan.
    val ploan = PersonalLoan(
        id = uiState.editPLoan?.pLoan?.id,
        giveLoan = if (uiState.isLent) 1 else 0,
        fromType = uiState.lenderType.value,
        from = uiState.lenderOtherOrCId,
        type = uiState.type.value,
        value = uiState.value,
        calculateAstrans =
        if (uiState.calcAsTrans && uiState.type == PersonalLoanType.T_MONEY) 1 else 0,
        payedCard_id = if (uiState.calcAsTrans && uiState.card != null) uiState.card?.id?.toInt() ?: -1 else -1,
        catID = if (uiState.calcAsTrans && uiState.category != null) uiState.category?.id?.toInt() ?: Category.NOCATID else Category.NOCATID,
        date = uiState.startDate,
        returnDate = uiState.returnDate,
        desc = uiState.desc,
        returnState = uiState.editPLoan?.pLoan?.returnState
            ?: PersonalLoanReturnStaus.S_NO_RETURN.value, // Initial value

    )
    // For a cash loan, the temporary image and any stored image for this id are deleted before
    // saving. With a null id, which is the case for a new loan, only the temporary file is
    // removed.
    if (ploan.type == PersonalLoanType.T_MONEY.value){
        removeImage(context,ploan.id,pageVM.tmpNamePng)
    }
    // The image is renamed only after the database write finishes, because its final name needs
    // the loan id. When editing, the existing id is reused. When adding, the callback's argument
    // is taken as the new id.
    if (edit) {
        pageVM.updatePLoan(ploan).invokeOnCompletion {
            updateImage(context, ploan.id, pageVM.tmpNamePng)
            onDone()
        }
    } else {
        pageVM.addPLoan(ploan) {
            updateImage(context, it, pageVM.tmpNamePng)
            onDone()
        }
    }
}

/**
 * Moves the temporary image to `Ploan_<id>.png` in the personal-loan image folder. A null id
 * leaves the file as it is. `renameTo` returns false without throwing when there is no source
 * file, as after `removeImage`, and that result is not checked.
 */
private fun updateImage(context: Context, ploanId: Long?, tmpNamePng: String) {
    ploanId?.let {
        File(Extra.getPersonalLoanImgAdrs(context) + tmpNamePng)
            .renameTo(File(Extra.getPersonalLoanImgAdrs(context) + "Ploan_$it.png"))

    }
}
/**
 * Deletes the temporary image and, when an id is given, the stored `Ploan_<id>.png`. `File.delete`
 * simply returns false for a missing file, so calling this with nothing on disk is harmless.
 */
private fun removeImage(context: Context, ploanId: Long?, tmpNamePng: String) {
    File(Extra.getPersonalLoanImgAdrs(context) + tmpNamePng)
        .delete()
    ploanId?.let {
        File(Extra.getPersonalLoanImgAdrs(context) + "Ploan_$it.png")
            .delete()
    }


}
