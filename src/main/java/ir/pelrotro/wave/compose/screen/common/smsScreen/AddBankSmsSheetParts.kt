package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.LenderIcon
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment

// Actions and small rows of the add-SMS sheet (Content in AddBankSmsSheet.kt and the loan cards).

/** The SMS text goes into the new record's description while [checked]. */
fun onAddDescChange(vm: AddBankSmsSheetVM, uiState: AddBankSmsSheetUiState, checked: Boolean) {
    if (uiState.addDesc != checked) vm.updateAddDesc(checked)
}

// Each action closes the sheet, then opens its form with the SMS, as the loan cards do.
fun onPersonalTransactionClick(navController: NavController, sms: BankSms, addDesc: Boolean) {
    navController.popBackStack()
    navController.navigate("AddTransaction?sms_id=${sms.id}&add_sms_as_desc=$addDesc")
}

fun onFundTransferClick(navController: NavController, sms: BankSms, addDesc: Boolean) {
    navController.popBackStack()
    navController.navigate("AddTransferMoney?sms_id=${sms.id}&add_sms_as_desc=$addDesc")
}

fun onNewLoanClick(navController: NavController, sms: BankSms, addDesc: Boolean) {
    navController.popBackStack()
    navController.navigate("AddLoan?sms_id=${sms.id}&add_sms_as_desc=$addDesc")
}

/** A personal loan in the loan-return menu: its lender and what is left of it. */
@Composable
fun PloanItemText(item: PersonalLoanWithInstallment) {
    Column {
        Text(item.getLender().name)
        Text(
            Extra.seRaghmBandi(item.getLeftPrice()),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun PloanItemIcon(item: PersonalLoanWithInstallment) {
    LenderIcon(item.getLender())
}

/** The chosen loan: its title and lender. */
@Composable
fun loanSelectorLabel(item: LoanWithInstallment) {
    Column {
        Text(item.loan.type)
        Text(item.lender.name, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun loanSelectorIcon(item: LoanWithInstallment) {
    Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = null)
}

/** One row per loan; picking one selects it and opens its installments. */
@Composable
fun loanMenuItems(
    loanList: List<LoanWithInstallment>,
    loansMenuExpanded: MutableState<Boolean>,
    installmentsMenuExpanded: MutableState<Boolean>,
    selectedLoan: MutableState<LoanWithInstallment>,
) {
    loanList.forEach { item ->
        DropdownMenuItem(
            text = { loanSelectorLabel(item) },
            onClick = {
                selectedLoan.value = item
                loansMenuExpanded.value = false
                installmentsMenuExpanded.value = true
            })
    }
}

/**
 * The chosen installment (or a note that none is unpaid) and the menu of the unpaid
 * [installments]; picking one selects it and runs [onInstallClick].
 */
@Composable
fun installmentContent(
    installments: List<Installment>,
    selectedInstallment: MutableState<Installment?>,
    installmentsMenuExpanded: MutableState<Boolean>,
    onInstallClick: () -> Unit,
) {
    Box {
        DropdownMenuItem(
            text = {
                val selected = selectedInstallment.value
                Text(
                    if (selected == null) stringResource(R.string.no_unpaid_installment)
                    else installmentLabel(selected)
                )
            },
            onClick = { installmentsMenuExpanded.value = true },
            enabled = installments.isNotEmpty(),
            trailingIcon = { Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = null) })
        DropdownMenu(
            expanded = installmentsMenuExpanded.value,
            onDismissRequest = { installmentsMenuExpanded.value = false }) {
            installments.forEach { installment ->
                DropdownMenuItem(
                    text = { Text(installmentLabel(installment)) },
                    onClick = {
                        selectedInstallment.value = installment
                        onInstallClick()
                    })
            }
        }
    }
}

@Composable
private fun installmentLabel(item: Installment): String =
    stringResource(R.string.installment) + " ${item.number} : ${item.maturityDate} - " + Extra.seRaghmBandi(item.amount)
