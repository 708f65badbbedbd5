/*
 * Builds the add-or-edit loan screen and turns its form into a Loan and, when adding, a generated
 * list of Installment records. AddLoanPage seeds AddLoanPageVM once from an SMS id or an existing
 * loan id. Every child composable then reads one AddLoanUiState and sends each edit back through
 * the view model's update calls. The done button runs onSaveClick, which validates a snapshot of
 * that state and builds the Loan. It then either calls updateLoan, or steps a Calendar forward
 * with calcNextInstallmentDate to build installments before calling addLoan. A non-null editLoan
 * marks edit mode: it hides the lender, installment and period cards, shows a delete button and
 * skips installment generation.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.List
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveCardDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.gregorianToJalali
import java.util.Calendar

/**
 * Screen entry point. A non-null loanId is passed to setLoan and a non-null smsId to fromSms, each
 * at most once per saved instance state. The explicit pageVM and its state snapshot are handed to
 * Content, while FabButtons resolves its own view model through hiltViewModel().
 */
@Composable
fun AddLoanPage(
    navController: NavController,
    loanId: Long? = null,
    smsId: Long? = null,
    addSmsTxtTodesc: Boolean = false,
    pageVM: AddLoanPageVM = hiltViewModel()
) {
    // Reading .value during composition subscribes to the flow, so every state change recomposes
    // the screen with the new snapshot.
    val uiState = pageVM.uiState.collectAsState().value

    if (smsId != null) {
        val context = LocalContext.current
        // rememberSaveable survives configuration change and process recreation, but
        // LaunchedEffect(Unit) starts again in each new composition. This flag is what stops
        // fromSms from running a second time after recreation.
        val smsInited = rememberSaveable {
            mutableStateOf(false)
        }
        LaunchedEffect(Unit) {
            if (!smsInited.value) {
                smsInited.value = true
                // The third argument is true only when the moneyUnit setting equals 1.
                pageVM.fromSms(smsId, addSmsTxtTodesc, Setting(context).moneyUnit == 1, context)
            }
        }
    }
    if (loanId != null) {
        // Same once-only guard as the SMS branch, so setLoan is not repeated when the screen is
        // recreated.
        val inited = rememberSaveable {
            mutableStateOf(false)
        }
        LaunchedEffect(Unit) {
            if (!inited.value) {
                inited.value = true
                pageVM.setLoan(loanId)
            }
        }
    }

    // The title switches between the add and edit strings as soon as editLoan becomes non-null in
    // state.
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                title = stringResource(
                    if (uiState.editLoan != null)
                        R.string.edit_loan
                    else
                        R.string.add_loan
                ),
                docsUrl = Docs.Urls.AddLoan,
                onBackClick = { navController.popBackStack() }
            )
        },
        snackbarHost = { SnackbarHost(pageVM.snackbarHostState) },
        floatingActionButton = {
            FabButtons(navController)
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(padding)
        ) {
            // Content gets the same pageVM and snapshot instead of resolving its own, so the form,
            // title and progress dialog all show one state.
            Content(navController, pageVM, uiState)
        }
    }

    // Blocking progress dialog: onClose does nothing, so the dialog goes away only when
    // showProgress turns false in the view model.
    if (uiState.showProgress) {
        WaveCardDialog(onClose = {}, buttons = {}) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Lays out the form as a scrolling column of cards. Each field shows a value from state and sends
 * edits to a matching vm update call, so typed text appears only after the view model publishes
 * it. The lender selector, installment card and period card are built only while editLoan is null.
 */
@Composable
private fun Content(
    navController: NavController,
    vm: AddLoanPageVM = hiltViewModel(),
    state: AddLoanUiState = vm.uiState.collectAsState().value
) {
    // Opened by the delete button. Confirming hides the dialog first, then pops the screen only
    // after the job returned by removeLoan completes.
    if (state.showRemoveDialog) {
        RemoveDialog(
            title = stringResource(id = R.string.delete_loan),
            text = stringResource(id = R.string.delete_loan_confirmation),
            onCloseClick = {
                vm.updateShowRemoveDialog(false)
            },
            onConfirmClick = {
                vm.updateShowRemoveDialog(false)
                if (state.editLoan != null)
                    vm.removeLoan(state.editLoan).invokeOnCompletion { navController.popBackStack() }
            }
        )

    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                WaveTextField(
                    value = state.type,
                    onValueChange = { vm.updateType(it) },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = { Icon(Icons.Rounded.Edit, contentDescription = null) },
                    hint = stringResource(id = R.string.loan_type),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                    singleLine = true
                )
                // The lender choice is offered only for a new loan; when editing, the lender
                // already held in state is saved unchanged.
                if (state.editLoan == null) LenderSelector(navController, vm, state)
            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                // Captured once per composition, so the checkbox and the clickable label both
                // toggle from the same value.
                val calcAsTrans = state.calcAsTrans
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(checked = calcAsTrans,
                        onCheckedChange = { vm.updateCalcAsTrans(it) }
                    )
                    // The label toggles with the captured value negated, so tapping the text has
                    // the same effect as tapping the box.
                    Text(
                        stringResource(id = R.string.calculate_as_receipt),
                        modifier = Modifier
                            .weight(1f)
                            .clickable { vm.updateCalcAsTrans(!calcAsTrans) }
                    )
                }

                // AddLoanContentVisibilityContent is shown only while calcAsTrans is on. In that
                // case onSaveClick requires reciveAmount and uses card and category. When it is
                // off, onSaveClick stores recive_amount "0" together with the no-card and
                // no-category ids.
                AnimatedVisibility(calcAsTrans) {
                    AddLoanContentVisibilityContent(state, vm, navController)
                }
            }
        }
        if (state.editLoan == null)
            WaveShadowCard {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    WavePriceTextField(
                        value = state.installmentAmount,
                        onValueChange = { vm.updateInstallmentAmount(it) },
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Rounded.AttachMoney, contentDescription = null) },
                        hint = stringResource(R.string.installment_amount),
                        singleLine = true,
                        navController = navController
                    )
                    Text(
                        stringResource(R.string.installment_amount_different_warning),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 16.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Non-digit characters are dropped before reaching the view model: "1a2" is
                    // stored as "12". As a result, onSaveClick's toIntOrNull fails only on empty
                    // text or a number too large for Int, and both count as 0 and are rejected.
                    WaveTextField(
                        value = state.installmentCount,
                        onValueChange = { vm.updateInstallmentCount(it.filter { c -> c.isDigit() }) },
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Rounded.List, contentDescription = null) },
                        hint = stringResource(R.string.installment_count),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true
                    )
                    Text(stringResource(R.string.date) + ":")
                    // Both dates are stored as strings in state. onSaveClick splits firstPayDate
                    // on "-" to seed the installment calendar.
                    Dates(
                        reciveDate = state.reciveDate,
                        firstPayDate = state.firstPayDate,
                        onReciveDateChange = { vm.updateReciveDate(it) },
                        onFirstPayDateChange = { vm.updateFirstPayDate(it) }
                    )

                }
            }
        if (state.editLoan == null)
            WaveShadowCard {
                InstallmentPeriod(vm, state)
            }
        WaveShadowCard {
            WaveTextField(
                value = state.desc,
                onValueChange = { vm.updateDesc(it) },
                hint = stringResource(id = R.string.description),
                trailingIcon = { Icon(Icons.Rounded.Info, contentDescription = null) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp)
            )
        }

        // Extra scroll space below the last card, so it can be scrolled up clear of the floating
        // buttons.
        Spacer(modifier = Modifier.height(300.dp))
    }

}

/**
 * Three-way lender picker: bank, person or other. Switching type clears lender, so a name entered
 * under one type does not carry into another. Bank and other edit state.lender as free text, while
 * person goes through PersonSelector and setLenderCustomer.
 */
@Composable
private fun LenderSelector(
    navController: NavController,
    vm: AddLoanPageVM = hiltViewModel(),
    state: AddLoanUiState = vm.uiState.collectAsState().value
) {
    // Read once so every button and panel below compares against the same value.
    val lenderType = state.lenderType
    Text(stringResource(R.string.lender))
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
            selected = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_BANK,
            title = stringResource(R.string.bank),
            icon = Icons.Rounded.AccountBalance,
            onClick = {
                if (lenderType != BaseContract.LoanLenderType.LENDER_TYPE_BANK) {
                    // The guard around this call means tapping the already selected button does
                    // not wipe the name typed for it.
                    vm.updateLenderType(BaseContract.LoanLenderType.LENDER_TYPE_BANK)
                    vm.updateLender("")
                }
            }
        )
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER,
            title = stringResource(id = R.string.person),
            icon = Icons.Rounded.Person,
            onClick = {
                if (lenderType != BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER) {
                    vm.updateLenderType(BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER)
                    vm.updateLender("")
                }
            }
        )
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_OTHER,
            title = stringResource(R.string.other),
            icon = Icons.Rounded.AttachMoney,
            onClick = {
                if (lenderType != BaseContract.LoanLenderType.LENDER_TYPE_OTHER) {
                    vm.updateLenderType(BaseContract.LoanLenderType.LENDER_TYPE_OTHER)
                    vm.updateLender("")
                }
            }
        )
    }
    // lenderType can equal at most one of the three constants, so at most one panel is visible at
    // a time.
    AnimatedVisibility(visible = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_BANK) {
        WaveTextField(
            value = state.lender,
            onValueChange = { vm.updateLender(it) },
            modifier = Modifier.fillMaxWidth(),
            hint = stringResource(R.string.bank),
            singleLine = true
        )
    }
    AnimatedVisibility(visible = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER) {
        // The picked customer goes to setLenderCustomer. onSaveClick, however, checks
        // state.lender, not lenderCustomer, before it allows a save.
        PersonSelector(customer = state.lenderCustomer, navController = navController) {
            vm.setLenderCustomer(it)
        }
    }
    AnimatedVisibility(visible = lenderType == BaseContract.LoanLenderType.LENDER_TYPE_OTHER) {
        WaveTextField(
            value = state.lender,
            onValueChange = { vm.updateLender(it) },
            modifier = Modifier.fillMaxWidth(),
            hint = stringResource(R.string.lender_name),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            singleLine = true
        )
    }
}

/**
 * Chooses how far apart generated installments fall. The stored keys "monthly", "weekly" and
 * "custom" are the same literals that calcNextInstallmentDate and onSaveClick compare against, so
 * renaming one here changes how the schedule is built.
 */
@Composable
private fun InstallmentPeriod(
    vm: AddLoanPageVM = hiltViewModel(),
    state: AddLoanUiState = vm.uiState.collectAsState().value
) {
    val installmentPeriodType = state.installmentPeriodType
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(stringResource(id = R.string.installment_period))
        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = installmentPeriodType == "monthly",
                title = stringResource(R.string.every_month)
            ) {
                // Re-tapping the selected option sends no update.
                if (installmentPeriodType != "monthly") {
                    vm.updateInstallmentPeriodType("monthly")
                }
            }
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = installmentPeriodType == "weekly",
                title = stringResource(id = R.string.every_week)
            ) {
                if (installmentPeriodType != "weekly") {
                    vm.updateInstallmentPeriodType("weekly")
                }
            }
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = installmentPeriodType == "custom",
                title = stringResource(id = R.string.other)
            ) {
                if (installmentPeriodType != "custom") {
                    vm.updateInstallmentPeriodType("custom")
                }
            }
        }
        // The day-count field appears only for custom. Unlike the installment count, its text is
        // passed through unfiltered, and onSaveClick accepts it only when it parses to a positive
        // Int.
        AnimatedVisibility(visible = installmentPeriodType == "custom") {
            WaveTextField(
                value = state.installmentPeriodDays,
                onValueChange = { vm.updateInstallmentPeriodDays(it) },
                modifier = Modifier.fillMaxWidth(),
                hint = stringResource(R.string.installment_period),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
        }
    }
}

/**
 * Stateless pair of picker buttons for the receive date and the first installment date; each
 * picked string goes straight to its callback.
 */
@Composable
private fun Dates(
    reciveDate: String,
    firstPayDate: String,
    onReciveDateChange: (String) -> Unit,
    onFirstPayDateChange: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        DatePickerButton(
            title = stringResource(id = R.string.receive_date),
            date = reciveDate,
            modifier = Modifier.weight(1f),
            onChangedDate = onReciveDateChange
        )
        // This spacer sets only a height, so it has zero width in the Row. With spacedBy(12.dp) on
        // both sides of it, the two buttons end up 24dp apart.
        Spacer(modifier = Modifier.height(8.dp))
        DatePickerButton(
            title = stringResource(id = R.string.first_installment),
            date = firstPayDate,
            modifier = Modifier.weight(1f),
            onChangedDate = onFirstPayDateChange
        )
    }
}

/**
 * Floating buttons: save is always shown, delete only in edit mode. Given just the controller, it
 * resolves vm with hiltViewModel(), which returns the same instance as AddLoanPage's default
 * pageVM when both resolve from the same ViewModel store owner.
 */
@Composable
private fun FabButtons(
    controller: NavController,
    vm: AddLoanPageVM = hiltViewModel(),
    state: AddLoanUiState = vm.uiState.collectAsState().value
) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {

        // popBackStack is passed as onDone, so the screen closes only after the add or update job
        // completes. When validation fails, onSaveClick returns first and the screen stays open.
        FloatingActionButton(onClick = {
            onSaveClick(
                { controller.popBackStack() },
                vm,
                context = context
            )
        }) {
            Icon(Icons.Rounded.Done, contentDescription = null)
        }
        if (state.editLoan != null) {
            // Only asks for confirmation; the actual removal happens in the dialog that Content
            // shows.
            FloatingActionButton(
                onClick = { vm.updateShowRemoveDialog(true) },
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.error
            ) {
                Icon(Icons.Rounded.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Validates, builds and saves the loan. It reads uiState.value at click time, so it sees the
 * latest published input. Each failed check appends a field label and the "، " separator to
 * errorText. Any failure shows a snackbar and returns, so nothing is saved.
 */
private fun onSaveClick(onDone: () -> Unit, addLoanVM: AddLoanPageVM, context: Context) {

    val uiState = addLoanVM.uiState.value
    val isEditMode = uiState.editLoan != null
    // Example: an empty type and an empty lender give "<loan_type>، <lender>، ". Trimming turns
    // that into "<loan_type>، <lender>", followed by a space and the warning text.
    var errorText = ""
    if (uiState.type.isEmpty())
        errorText += context.resources.getString(R.string.loan_type) + "، "
    if (uiState.calcAsTrans && uiState.reciveAmount.isEmpty())
        errorText += context.resources.getString(R.string.loan_amount_required) + "، "
    // The installment checks apply only when adding, because an edit saves no installments. An
    // empty count, or one too large for Int, parses as null, becomes 0 and is rejected.
    if (!isEditMode && (uiState.installmentCount.toIntOrNull() ?: 0) <= 0)
        errorText += context.resources.getString(R.string.installment_count) + "، "
    if (!isEditMode && uiState.installmentAmount.isEmpty())
        errorText += context.resources.getString(R.string.installment_amount_required) + "، "
    // This check runs in both modes, even though the period card is hidden while editing.
    if (uiState.installmentPeriodType == "custom" && (uiState.installmentPeriodDays.toIntOrNull() ?: 0) <= 0)
        errorText += context.resources.getString(R.string.installment_period_required) + "، "
    // Lender is required in both modes, so an edit depends on the lender already held in state.
    if (uiState.lender.isEmpty())
        errorText += context.resources.getString(R.string.lender) + "، "
    if (errorText.isNotEmpty()) {
        errorText = errorText.removeSuffix("، ") +
                ' ' + context.resources.getString(R.string.required_fields_warning)
        addLoanVM.showSnack(errorText)
        return
    }

    // id stays null for a new loan; in edit mode it carries editLoan.loan's id. card_id and cat_id
    // fall back to Loan.NO_CALC_TRNAS_ID and Category.NOCATID unless calcAsTrans is on and the
    // matching selection is set.
    val loan = Loan(
        id = if (isEditMode) uiState.editLoan?.loan?.id else null,
        type = uiState.type,
        reciveDate = uiState.reciveDate,
        lenderType = uiState.lenderType.value,
        lender = uiState.lender,
        card_id = if (uiState.calcAsTrans && uiState.card != null) uiState.card.id.toInt()
        else Loan.NO_CALC_TRNAS_ID,
        desc = uiState.desc,
        recive_amount = if (uiState.calcAsTrans) uiState.reciveAmount else "0",
        cat_id = if (uiState.calcAsTrans && uiState.category != null) uiState.category.id.toInt()
        else Category.NOCATID

    )

    // An edit updates only the Loan record; no installments are generated or passed.
    if (isEditMode) {
        addLoanVM.updateLoan(loan).invokeOnCompletion {
            onDone()
        }
    } else {

        // c starts on the first installment date. firstPayDate must hold three dash-separated
        // integers, since any missing or non-numeric part throws here. The middle number goes into
        // Calendar.MONTH unchanged and is read back unchanged below, so "2024-03-05" is formatted
        // back as "2024-03-05".
        val c = Calendar.getInstance()
        uiState.firstPayDate.split("-").apply {
            c.set(get(0).toInt(), get(1).toInt(), get(2).toInt())
        }
        val listInstallments = arrayListOf<Installment>()
        // The count is known to parse to a positive Int here, because validation would have
        // returned otherwise. Each pass formats c before advancing it, so installment 1 falls on
        // firstPayDate and installment n on the date after n-1 steps.
        repeat(uiState.installmentCount.toInt()) {
            // Two-digit padding: 3 becomes "03", while 10 and 11 are written as they are.
            val month =
                if (c.get(Calendar.MONTH) > 9) c.get(Calendar.MONTH) else "0" + c.get(Calendar.MONTH)
            val day =
                if (c.get(Calendar.DAY_OF_MONTH) > 9) c.get(Calendar.DAY_OF_MONTH) else "0" +
                        c.get(Calendar.DAY_OF_MONTH)
            val nextInstallmentDate = "${c.get(Calendar.YEAR)}-$month-$day"
            val installmentPeriodType = uiState.installmentPeriodType
            val installmentPeriodDays = uiState.installmentPeriodDays.toIntOrNull()
            // Moves c forward in place for the next pass; this installment's date was already
            // captured above.
            calcNextInstallmentDate(
                installmentPeriodType,
                c,
                installmentPeriodDays
            )
            // Every installment gets the same amount text and paystatus 0; number is 1-based.
            listInstallments.add(
                Installment(
                    id = null,
                    number = it + 1,
                    maturityDate = nextInstallmentDate,
                    amount = uiState.installmentAmount,
                    paystatus = 0,
                )
            )
        }

        // Loan and installments are saved together; the screen closes after the returned job
        // completes.
        addLoanVM.addLoan(loan, listInstallments).invokeOnCompletion {
            onDone()
        }
    }

}

/**
 * Advances the given Calendar by one period in place and returns nothing. Any type other than
 * "monthly" or "weekly" is treated as a custom day count, with null adding 0 days. onSaveClick
 * blocks the custom type unless its count is positive.
 */
private fun calcNextInstallmentDate(
    priodType: String,
    maturityDate: Calendar,
    customTypeDays: Int?
) {
    if (priodType == "monthly") {
        // The month is shifted to 1-based for gregorianToJalali. Element 1 of the result goes to
        // Extra.getMonthDays and element 0 to Extra.kabiseShamsi, and the step is that many days,
        // so it follows the length of the month the date falls in rather than a fixed count.
        val jalali = gregorianToJalali(
            maturityDate.get(Calendar.YEAR),
            maturityDate.get(Calendar.MONTH) + 1,
            maturityDate.get(Calendar.DAY_OF_MONTH)
        )
        val monthdays =
            Extra.getMonthDays(jalali[1], Extra.kabiseShamsi(jalali[0]))
        maturityDate.add(Calendar.DAY_OF_YEAR, monthdays)
    } else if (priodType == "weekly") {
        // Adding one to WEEK_OF_MONTH moves the date seven days forward, carrying into the month
        // and year when it passes a month's end.
        maturityDate.add(Calendar.WEEK_OF_MONTH, 1)
    } else {
        // Example: a custom period of 10 starting from "2024-03-05" gives "2024-03-15" for the
        // next installment.
        maturityDate.add(Calendar.DAY_OF_MONTH, customTypeDays ?: 0)
    }
}
