package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard

/**
 * Part of the AddBankSmsSheet screen: draws the loan and installment picker card
 * for a bank SMS, including its dropdown menus and the action that opens the
 * installment editor.
 */
@Composable
fun LoanInstallmentsCard(
    controller: NavController,
    vm: AddBankSmsSheetVM = hiltViewModel()
) {

    val state by vm.uiState.collectAsState()

    // Nothing is drawn until the SMS has loaded; its id is needed for the editor route.
    val sms = state.sms ?: return
    val smsId = sms.id
    val loanList = state.loanList

    // Guards the loanList[0] read below, which would throw on an empty list.
    if (loanList.isEmpty())
        return


    // Menu open flags survive configuration changes, but selectedLoan uses plain remember and
    // returns to the first loan after recreation.
    val loansMenuExpanded = rememberSaveable { mutableStateOf(false) }
    val installmentsMenuExpanded = rememberSaveable { mutableStateOf(false) }


    // Loan selection state
    val selectedLoan = remember { mutableStateOf(loanList[0]) }


    // Installment selection state: only unpaid installments of the selected loan
    val installments = selectedLoan.value.installments.filter { it.paystatus == 0 }
    // Unkeyed remember: it is set only on first composition, to the first unpaid installment or
    // null. A later change of selectedLoan does not reset it here.
    val selectedInstallment = remember {
        mutableStateOf(installments.getOrNull(0))
    }


    val addSmsAsDesc = state.addDesc

    // Action State
    val onInstallClick = remember(installmentsMenuExpanded, controller, smsId, addSmsAsDesc) {
        {
            installmentsMenuExpanded.value = false
            // Popping first closes this sheet, so the editor replaces it instead of stacking above
            // it.
            controller.popBackStack()
            // Example route: "EditInstallment/12?sms_id=5&add_sms_as_desc=true".
            controller.navigate(
                "EditInstallment/${selectedInstallment.value?.id}" +
                        "?sms_id=$smsId" +
                        "&add_sms_as_desc=$addSmsAsDesc",
            )
        }
    }

    WaveCard(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .wrapContentSize(Alignment.TopStart),
            ) {
                DropdownMenuItem(text = {
                    loanSelectorLabel(
                        selectedLoan.value
                    )
                }, onClick = {
                    loansMenuExpanded.value = true
                }, trailingIcon = {
                    loanSelectorIcon(selectedLoan.value)
                })


                DropdownMenu(
                    expanded = loansMenuExpanded.value,
                    onDismissRequest = { loansMenuExpanded.value = false },
                ) {
                    loanMenuItems(
                        loanList,
                        loansMenuExpanded,
                        installmentsMenuExpanded,
                        selectedLoan
                    )
                }
            }

            // -1L keys the "no installment" case, so the content animates whenever the selection
            // changes.
            WaveAnimatedContent(
                selectedInstallment.value?.id ?: -1L,
                modifier = Modifier.weight(1f),
            ) {
                installmentContent(
                    installments = installments,
                    selectedInstallment = selectedInstallment,
                    installmentsMenuExpanded = installmentsMenuExpanded,
                    onInstallClick = onInstallClick,
                )

            }

        }
    }
}
