/*
 * Shows the confirmation for removing a category, picking one of three dialogs from the view
 * model's UI state. A category that may be deleted gets a confirm dialog. One that still holds
 * transactions gets a dialog offering to view those transactions or open a transfer guide.
 * Otherwise a help notice is shown. Closing any of them clears the view model's show-remove flag.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.addCat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM

@Composable
fun RemoveCatDialog(
    navController: NavController,
    catId: Long?,
    vm: AddTransCatScreenVM = hiltViewModel()
) {
    // Collecting the state lets the dialog recompose when the transaction count, child count or
    // edited category change.
    val uistate = vm.uiState.collectAsState().value
    // All three dialogs share this dismiss action, so each close path hides the dialog the same
    // way.
    val onDismissReq = { vm.updateShowRemoveDialog(false) }
    val transOfCat = uistate.transOfCat

    // A category without transactions can be removed if it is a subcategory or has no subcategories
    if (uistate.transOfCat == 0 && (uistate.editCat?.fatherCatId ?: 0 > 0 || (uistate.editCat?.fatherCatId ?: 0 <= 0 && uistate.countOfChild == 0))) {
        // The back-stack pop is passed to deleteCat as a callback, so navigation happens only when
        // the view model invokes it.
        RemoveDialog(
            title = stringResource(R.string.warning),
            text = uistate.editCat?.name + " " + stringResource(R.string.deleted) + "؟" + "\n" + stringResource(
                R.string.delete_category_confirmation
            ),
            onCloseClick = onDismissReq,
            onConfirmClick = { vm.deleteCat { navController.popBackStack() } }
        )
    } else if (transOfCat ?: 0 > 0) {
        // The count heads the message, so 5 transactions shows "5" above the text. Viewing items
        // navigates using catId before dismissing.
        WaveDialog(
            title = stringResource(R.string.delete_category),
            text = transOfCat.toString() + "\n" + stringResource(
                R.string.category_has_transactions
            ),
            close = stringResource(R.string.cancel),
            icon = Icons.Rounded.Warning,
            buttons = {
                TextButton(
                    onClick = {
                        navController.navigate("AllTransaction?catID=${catId}")
                        onDismissReq()
                    }) {
                    Text(text = stringResource(R.string.view_items))
                }
                TextButton(
                    onClick = { vm.updateShowTransferTransHelp(true) }) {
                    // The guide sets a separate view-model flag and leaves this dialog open.
                    Text(text = " " + stringResource(id = R.string.transfer_guide))
                }
            },
            onCloseClick = { onDismissReq() }
        )
    } else if (uistate.editCat?.fatherCatId ?: 0 <= 0) {
        // This is reached only when both earlier conditions fail, and it offers just a close
        // action.
        HelpDialog(
            text = stringResource(R.string.category_has_subcategories),
            onCloseClick = onDismissReq
        )
    }
}
