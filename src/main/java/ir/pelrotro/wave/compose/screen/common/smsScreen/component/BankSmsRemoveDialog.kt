/*
 * Shows a confirmation dialog for deleting the bank SMS items selected in the shared view model.
 * With an empty selection it shows a snackbar and closes itself instead; otherwise confirming
 * closes the dialog and then asks the view model to remove the selection.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM

@Composable
fun BankSmsRemoveDialog(vm: BankSmsScreenVM = hiltViewModel()) {

    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current


    if ( uiState.selectedList.isEmpty() ) {
        // Keyed on Unit, the snackbar and close run once when this branch enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            vm.showSnack(context.resources.getString(R.string.no_item_selected))
            vm.updateShowRemoveDialog(false)
        }
    } else {
        // With three items selected, the title reads as the delete string, "3", then the sms
        // string.
        RemoveDialog(
            title = stringResource(R.string.delete) + " " + uiState.selectedList.size + " "
                    + stringResource(R.string.sms),
            text = stringResource(R.string.delete_selected_sms_confirmation),
            onCloseClick = { vm.updateShowRemoveDialog(false) }
        ) {
            vm.updateShowRemoveDialog(false)
            vm.removeSelectedBankSms()
        }
    }
}
