/*
 * Edits one installment through an EditInstallmentPageVM shared by every composable here:
 * `hiltViewModel()` returns the same instance for the same navigation entry, so `Content`, `Dates`
 * and `onSaveClick` all read and write one state. The entry composable loads the installment by id
 * and can prefill it once from an SMS. The form fields push each edit into the view model. On
 * save, the current state is checked for required fields and copied into the installment entity.
 * The screen pops back only after the view model's update job finishes.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun EditInstallment(
    navController: NavController,
    installmentId: Long,
    smsId: Long? = null,
    addSmsTxtTodesc: Boolean = false,
    pageVM: EditInstallmentPageVM = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState = pageVM.uiState.collectAsState().value
    // Keyed on installmentId, so it reruns only when the id changes. A null editInstallment maps
    // to -1, so the load is skipped only when the loaded installment already has this id, or when
    // installmentId itself is -1.
    LaunchedEffect(installmentId) {
        if ((uiState.editInstallment?.installment?.id ?: -1) == installmentId) return@LaunchedEffect
        pageVM.setInstallment(installmentId)
    }
    smsId?.let {
        // `rememberSaveable` keeps the flag across configuration changes. `LaunchedEffect(Unit)`
        // restarts whenever this block re-enters composition, so the flag is what limits `fromSms`
        // to one call per screen.
        val smsInited = rememberSaveable{mutableStateOf(false)}
        LaunchedEffect(Unit){
            if (smsInited.value.not()){
                smsInited.value = true
                pageVM.fromSms(it,addSmsTxtTodesc)
            }
        }
    }
    // Used by both the back button and the save path, so the screen leaves the same way in both
    // cases.
    val onClose: () -> Unit = { navController.popBackStack() }
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                title = stringResource(id = R.string.edit_installment),
                onBackClick = onClose
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                onSaveClick(pageVM,context, onClose){ err -> Toast.makeText(context,err,Toast.LENGTH_SHORT).show()}
            }) {
                Text(stringResource(R.string.save))
            }
        }
    ) {
        Content(it, navController)
    }
}

@Composable
private fun Content(
    values: PaddingValues, navController: NavController,
    pageVM: EditInstallmentPageVM = hiltViewModel()
) {
    // Resolves the same view model instance as the caller, so the field edits below change the
    // state that `onSaveClick` later reads.
    val uiState = pageVM.uiState.collectAsState().value

    // Scaffold and outer padding come before `verticalScroll`, so they frame the scrolling area
    // rather than scrolling with the content.
    Column(
        Modifier
            .background(MaterialTheme.mowjBg(true))
            .padding(values)
            .padding(12.dp)
            .verticalScroll(
                rememberScrollState()
            ),
        Arrangement.spacedBy(12.dp)
    ) {
        WaveShadowCard {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                Arrangement.spacedBy(12.dp),
                Alignment.CenterVertically
            ) {
                WavePriceTextField(
                    value = uiState.amount,
                    onValueChange = { pageVM.updateAmount(it) },
                    modifier = Modifier.weight(1f),
                    leadingIcon = {},
                    placeholder = stringResource(R.string.amount),
                    navController = navController
                )
            }
        }
        WaveShadowCard {
            Column(Modifier
                .fillMaxWidth()
                .padding(7.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    WaveCheckbox(modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.paid),
                        checked = uiState.payStatus,
                        onCheckedChange = {pageVM.updatePayStatus(it) })
                    // The expense checkbox exists only while the installment is marked paid.
                    AnimatedVisibility(
                        modifier = Modifier.weight(1f),
                        visible = uiState.payStatus) {
                        // `CalculateAsExpenseCheckbox` takes the Row scope for its weight, and its
                        // returned block is invoked with this AnimatedVisibility scope.
                        CalculateAsExpenseCheckbox(this@Row, uiState, pageVM)(this)
                    }
                }
                // Card and category apply only when the installment is both paid and calculated as
                // a transaction, which matches the save rule that stores the flag only when paid.
                AnimatedVisibility(visible = uiState.calcAsTrans && uiState.payStatus) {
                    CardAndCategoryFields(uiState, navController, pageVM)(this)
                }

            }
        }
        WaveShadowCard {
            Dates()
        }
        WaveShadowCard {
            WaveTextField(
                value = uiState.desc,
                onValueChange = { pageVM.updateDesc(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp)
                    .height(110.dp),
                placeholder = stringResource(R.string.description),
                leadingIcon = {}
            )
        }
        Spacer(Modifier.size(24.dp))
    }
}

@Composable
private fun Dates(editInstallmentPageVM: EditInstallmentPageVM = hiltViewModel()) {
    val uiState = editInstallmentPageVM.uiState.collectAsState().value
    // Keyed on payStatus: `it` is that target value, so the payment date picker animates in only
    // when the installment is paid. The due date picker shows in both states.
    WaveAnimatedContent(targetState = uiState.payStatus) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(7.dp),
            Arrangement.spacedBy(12.dp),
            Alignment.Top
        ) {
            DatePickerButton(
                title = stringResource(id = R.string.due_date),
                date = uiState.maturityDate,
                modifier = Modifier.weight(1f),
                onChangedDate = {editInstallmentPageVM.updateMaturityDate(it)}
            )
            if (it)
                DatePickerButton(
                    title = stringResource(id = R.string.payment_date),
                    date = uiState.payDate,
                    modifier = Modifier.weight(1f),
                    onChangedDate = {editInstallmentPageVM.updatePayDate(it)}
                )
        }
    }
}

/**
 * Not composable, so it reads the view model's current state value once, at click time, instead of
 * collecting it.
 */
private fun onSaveClick(
    pageVM: EditInstallmentPageVM,
    context: Context,
    onDone: () -> Unit,
    onError: (String) -> Unit
) {
    val state = pageVM.uiState.value
    // Builds a list of missing field names. Example: amount empty and unpaid gives "<amount>، ".
    // The regex on the next step strips the trailing "، ", and appending " <specify_fields>" gives
    // "<amount> <specify_fields>".
    var err = if (state.amount.isEmpty()) "${context.resources.getString(R.string.amount)}، " else ""
    if (state.payStatus && state.payDate.isNullOrBlank()) err += "${context.resources.getString(R.string.payment_date)} "
    // On any missing field, the message goes to onError (a Toast at the call site) and nothing is
    // written.
    if (err.isNotEmpty()) {
        err = err.replace(Regex("[،,]\\s*$"), "")
        err += " ${context.resources.getString(R.string.specify_fields)}"
        onError(err)
        return
    }
    // If no installment is loaded, nothing is saved and the screen stays open without an error.
    state.editInstallment?.installment?.let {
        it.amount = state.amount
        // Flags are stored as 1/0 integers. calculateAstrans is forced to 0 when unpaid, even if
        // the checkbox was left checked.
        it.paystatus = if (state.payStatus) 1 else 0
        it.calculateAstrans = if (state.payStatus && state.calcAsTrans) 1 else 0
        // Absent selections are stored as sentinels: -1 for the card and Category.NOCATID for the
        // category. `toInt()` narrows the Long ids.
        it.payedCard_id = state.card?.id?.toInt() ?: -1
        it.catID = state.category?.id?.toInt() ?: Category.NOCATID
        it.desc = state.desc
        // A payment date chosen earlier is discarded when the installment is saved as unpaid.
        it.payDate = 
            if (state.payStatus) 
                state.payDate
            else 
                null
        it.maturityDate = state.maturityDate
        // `invokeOnCompletion` runs once the returned Job completes for any reason, including
        // failure or cancellation, so the screen closes in each of those cases.
        pageVM.updateInstallment(it).invokeOnCompletion { 
            onDone()
        }
    }
}
