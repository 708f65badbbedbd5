package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTonalIconButton

// This part shows the personal-loan card: a tonal button that opens a dropdown
// listing the user's personal loans, each linking to an installment screen.
@Composable
fun PloanCard(modifier : Modifier, navController: NavController, vm: AddBankSmsSheetVM = hiltViewModel()){
    // rememberSaveable keeps the menu open or closed across configuration changes.
    val dropdownExpanded = rememberSaveable { mutableStateOf(false) }
    val uiState by vm.uiState.collectAsState()
    val pLoanList = uiState.pLoanList
    val addDesc = uiState.addDesc
    // Nothing is drawn until an SMS is loaded, because its id is part of every item's route.
    val sms = uiState.sms ?: return
    val smsId = sms.id
    // With no personal loans the whole card is hidden instead of opening an empty menu.
    if (pLoanList.isEmpty()) return
    Box(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentSize(Alignment.TopStart),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart
    ) {
        WaveTonalIconButton(
            Modifier,
            stringResource(R.string.loan_return),
            Icons.Rounded.Person,
            Icons.AutoMirrored.Rounded.KeyboardArrowRight
        ) { dropdownExpanded.value = true }
        DropdownMenu(expanded = dropdownExpanded.value, onDismissRequest = {
            dropdownExpanded.value = false
        }) {
            // Each item pops the current destination before navigating, so it is off the back
            // stack. For loan id 7, SMS id 12 and addDesc true, the route is
            // "AddPInstallment/7?sms_id=12&add_sms_as_desc=true".
            pLoanList.forEach { fullPLoan ->

                DropdownMenuItem(text = {
                    PloanItemText(fullPLoan)
                }, onClick = {
                    navController.popBackStack()
                    navController.navigate("AddPInstallment/${fullPLoan.pLoan.id}?sms_id=${smsId}&add_sms_as_desc=${addDesc}")
                },
                    trailingIcon = {
                        PloanItemIcon(item = fullPLoan)
                    })
            }
        }
    }
}
