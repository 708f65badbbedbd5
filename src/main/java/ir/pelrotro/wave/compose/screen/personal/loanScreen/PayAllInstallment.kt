/*
 * Marks a range of a loan's unpaid installments as paid in one action. PayAllInstallment checks
 * the loan id, asks the view model to load that loan, and wraps the form in a scaffold whose save
 * button runs onSaveClick. Content, ToInstallment and calcAsTransContent each collect uiState from
 * the view model and send every edit back through its update methods, so the only local UI state
 * is the dropdown's open flag. onSaveClick reads the state at tap time, writes the chosen values
 * into each unpaid installment in the range, passes each one to the view model, and then leaves
 * the screen.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun PayAllInstallment(
    navController: NavController,
    loanId: Long?,
    pageVM: PayAllInstallmentPageVM = hiltViewModel()
) {

    // With no loan id there is nothing to pay, so the screen pops itself and returns before it
    // reads state or starts any effect.
    if (loanId == null) {
        navController.popBackStack()
        return
    }
    val context = LocalContext.current
    val uiState = pageVM.uiState.collectAsState().value

    // The effect restarts only when loanId changes. The comparison skips reloading when the state
    // already holds this loan: for loanId 5 and a loaded loan with id 5, setLoan is not called.
    LaunchedEffect(loanId) {
        if (loanId != uiState.loan?.loan?.id?.toLong())
            pageVM.setLoan(loanId)
    }

    // The lambda is remembered per navController, so the top bar and the save path get one stable
    // instance.
    val onClose: () -> Unit = remember(navController) {
        {
            navController.popBackStack()
        }
    }


    // The floating button's error callback shows the validation message as a short toast, and
    // onClose is passed in to run after a successful save.
    Scaffold(topBar = {
        SimpleTopBarNew(
            stringResource(R.string.pay_all_installments_single),
            onBackClick = onClose
        )
    }, floatingActionButton = {
        FloatingActionButton(onClick = {
            onSaveClick(pageVM, context, onClose) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }) {
            Icon(Icons.Default.Done, contentDescription = null)
        }

    }) { values ->
        Content(values, navController)
    }
}


/**
 * If the loan or its installment list is still null, this returns without a toast and without
 * closing the screen.
 */
private fun onSaveClick(
    pageVM: PayAllInstallmentPageVM,
    context: Context,
    onDone: () -> Unit, onError: (String) -> Unit
) {
    val uiState = pageVM.uiState.value
    val loan = uiState.loan ?: return
    val installments = loan.installments ?: return
    // err collects the names of missing fields. Only the payment date is checked, so the message
    // has at most one name.
    var err = ""
    if (uiState.payDate.isNullOrBlank()) {
        err += context.resources.getString(R.string.payment_date) + " "
    }

    // The message is the missing field names followed by the specify_fields text.
    if (err.isNotEmpty()) {
        onError(err.replace(",\$", "") +
                " " + context.resources.getString(R.string.specify_fields)
        )
        return
    }

    // firstNotPayedInstallment and toInstallment are 1-based and both ends are included, so the
    // range converts them to 0-based indices. For example, first 3 and to 5 give indices 2, 3 and
    // 4. toInstallment must not be greater than the list size, and the dropdown keeps it within
    // that bound.
    for(i in uiState.firstNotPayedInstallment - 1 until uiState.toInstallment){
        val installment = installments[i]
        // only installments that are still unpaid get marked as paid
        if(installment.paystatus != 0)
            continue

        // These writes change the installment objects held in uiState's list in place, before they
        // are persisted.
        installment.paystatus = 1
        installment.calculateAstrans = if (uiState.calcAsTrans) 1 else 0
        // The card and category are written even when calcAsTrans is off. An unset card becomes
        // -1, and an unset category becomes Category.NOCATID.
        installment.payedCard_id = uiState.card?.id?.toInt() ?: -1
        installment.catID = uiState.category?.id?.toInt() ?: Category.NOCATID
        installment.desc = uiState.desc
        installment.payDate = uiState.payDate
        // Each installment is saved with its own call, and already-paid installments in the range
        // are skipped.
        pageVM.updateInstallment(installment)
    }
    // This runs after the loop whether or not any installment changed, so the screen closes.
    onDone()
}

/**
 * Content calls hiltViewModel() from the same owner, so it shares the view model instance with
 * PayAllInstallment.
 */
@Composable
private fun Content(
    values: PaddingValues,
    navController: NavController,
    pageVM: PayAllInstallmentPageVM = hiltViewModel()
) {
    val uiState = pageVM.uiState.collectAsState().value
    Column(modifier = Modifier
        .background(MaterialTheme.mowjBg(true))
        .padding(values)
        .padding(12.dp)
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WaveShadowCard {
            ToInstallment(pageVM)
        }
        WaveShadowCard {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                WaveCheckbox(
                    Modifier
                        .fillMaxWidth()
                        .padding(6.dp),
                    title = stringResource(R.string.calculate_as_expense),
                    checked = uiState.calcAsTrans,
                    onCheckedChange = remember(pageVM) {{checked -> pageVM.updateCalcAsTrans(checked)}}
                )

                // The card and category pickers show only while calcAsTrans is on. Values chosen
                // earlier stay in state after the pickers are hidden.
                AnimatedVisibility(visible = uiState.calcAsTrans) {
                    calcAsTransContent(uiState, navController, pageVM)
                }
            }
        }
        WaveShadowCard {
            DatePickerButton(
                stringResource(R.string.payment_date),
                uiState.payDate,
                modifier = Modifier.fillMaxWidth(),
                onChangedDate = remember(pageVM) {{ date -> pageVM.updatePayDate(date)}},
            )
        }
        WaveShadowCard {
            WaveTextField(
                value = uiState.desc,
                label = stringResource(R.string.description),
                onValueChange = remember(pageVM) { { desc -> pageVM.updateDesc(desc) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp)
                    .height(110.dp),
                leadingIcon = {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }

            )
        }
    }
}


@Composable
private fun ToInstallment(
    pageVM: PayAllInstallmentPageVM
) {
    val uiState = pageVM.uiState.collectAsState().value
    // Nothing is drawn until the loan and its installments are loaded.
    val total = uiState.loan?.installments?.size ?: return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The start of the range is fixed at the first unpaid installment, and only the end can be
        // chosen.
        Text(
            " " + stringResource(R.string.pay_from_installment) +
                    " ${uiState.firstNotPayedInstallment} " +
                    stringResource(R.string.until_installment) + " "
        )
        // The menu's open flag stays local to this composable and is lost if ToInstallment leaves
        // the composition.
        var expanded by remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.TopStart)
        ) {
            TextButton(onClick = { expanded = true }) {
                Text(
                    text = (uiState.toInstallment).toString()
                )
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // The choices run from one past the first unpaid installment up to the last one.
                // With first 3 and total 6, the menu offers 4, 5 and 6. When the first unpaid
                // installment is the last one, the menu is empty.
                for (i in (uiState.firstNotPayedInstallment + 1)..total) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = i.toString()
                            )
                        },
                        onClick = {
                            pageVM.updateToInstallment(i)
                            expanded = false
                        },
                        leadingIcon = {
                            Icon(Icons.Default.Check, contentDescription = null)
                        }
                    )
                }
            }
        }
    }
}

/** The account and category the paid installments are booked under, when they count as an expense. */
@Composable
private fun calcAsTransContent(uiState: PayAllInstallmentUiState, navController: NavController, pageVM: PayAllInstallmentPageVM) =
    Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
        // The chosen card goes to the view model. navController is handed on so the pickers can
        // navigate.
        CardsDropdownMenu(card = uiState.card, cards = uiState.cardList, navController = navController) { pageVM.updateCard(it) }
        // Only cost-type categories are offered, because the paid installments are booked as an
        // expense.
        CategorySelector(category = uiState.category, type = CatRepository.TYPE_COST, navController = navController) { pageVM.setCategory(it) }
    }
