/*
 * The top bar of the transactions screen swaps its action icons depending on whether any
 * transactions are selected. It reads everything from the view model's UI state and reports clicks
 * back only as flag updates, which open dialogs or a menu. With no selection and a non-empty
 * search result, it offers report export buttons. With a selection, it offers delete, share and a
 * menu to change the group or account. Sharing turns the selected transactions into plain text and
 * passes it to the system share chooser.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import android.content.Context
import android.content.Intent

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM

@Composable
fun TransactionTopBar(
    navController: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Reading `.value` of the collected state makes this composable recompose on every new UI
    // state the view model emits.
    val uiState = vm.uiState.collectAsState().value

    // The back lambda is remembered with navController as its key, so the same instance is reused
    // until the controller changes.
    SimpleTopBar(
        title = stringResource(R.string.transactions),
        docsUrl = Docs.Urls.ManagePersonalTransaction,
        onBackClick = remember<() -> Unit>(navController) { { navController.popBackStack() } },
        actions = {
            AnimatedContent(targetState = uiState.selectedResult.isEmpty()) { isEmpty ->
                Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `isEmpty` is AnimatedContent's target state, so switching between the two icon
                // sets is animated. During the transition, the outgoing content keeps using its
                // own value rather than the live uiState.
                if (isEmpty) {
                    // If both the selection and the search result are empty, the Row is left with
                    // no buttons.
                    if (uiState.searchResult.isNotEmpty()) {
                        // Each click only sets a flag on the view model. Whatever shows the dialog
                        // must read that flag from uiState. Keying on vm keeps one lambda across
                        // recompositions.
                        val showExcelReportDialog = remember(vm) { { vm.updateShowExcelReportDialog(true) } }
                        IconButton(onClick = showExcelReportDialog) {
                            Icon(Icons.Default.FileDownload, null)
                        }

                       val showPdfReportDialog = remember(vm) { { vm.updateShowPdfReportDialog(true) } }
                        IconButton(
                            onClick = showPdfReportDialog) {
                            Icon(Icons.Default.PictureAsPdf, null)
                        }
                    }
                } else {
                    val showConfirmDeleteSelectedTransactionsDialog = remember(vm) { { vm.updateShowConfirmDeleteDialog(true) } }
                    IconButton(onClick = showConfirmDeleteSelectedTransactionsDialog) {
                        Icon(Icons.Default.Delete, null)
                    }

                   // This lambda is keyed on uiState, not vm, so it is rebuilt whenever the state
                   // changes and always captures the current selectedResult.
                   val showShareTransactions = remember(context, uiState) { { showShareTransaction(context, selectedAnyTransactionWithCardAndCatList = uiState.selectedResult ) } }
                    IconButton(onClick =  showShareTransactions) {
                        Icon(Icons.Default.Share, null)
                    }

                    val showDropMenu = remember(vm) { { vm.updateShowDropMenu(true) } }
                    IconButton(onClick =  showDropMenu) {
                        Icon(Icons.Default.MoreVert, null)
                    }

                    // Whether the menu is open is held in uiState.isShowDropMenu. Dismissing it by
                    // tapping outside sets the flag back to false.
                    DropdownMenu(expanded = uiState.isShowDropMenu, onDismissRequest = remember(vm) { { vm.updateShowDropMenu(false) } }) {
                        val showChangeGroupForSelectedTransactionsDialog = remember(vm) { { vm.updateShowChangeGroup(true) } }
                        DropdownMenuItem(
                            text = { Text(text = stringResource(id = R.string.change_group)) },
                            onClick =  showChangeGroupForSelectedTransactionsDialog
                        )

                        val showChangeAccountForSelectedTransactionsDialog = remember(vm) { { vm.updateShowChangeAccount(true) } }
                        DropdownMenuItem(
                            text = { Text(text = stringResource(id = R.string.account)) },
                            onClick = showChangeAccountForSelectedTransactionsDialog
                        )
                    }
                }
            }
        } })
}

/**
 * For each transaction, the text contains: the amount with a sign, the money unit and a bracketed
 * type label, then card and category, an optional description, the time, the converted date and a
 * blank separator.
 */
internal fun showShareTransaction(context: Context, selectedAnyTransactionWithCardAndCatList: List<AnyTransactionWithCardAndCat>) {
    // strTypeEN is declared outside the loop, so its value carries over between entries. Any
    // branch that leaves it unchanged prints the previous entry's label, or the transaction label
    // for the first entry.
    var strTypeEN =
        "(" + context.resources.getString(R.string.transaction) + ")" //انگلیسی تراکنش
    val strTransaction = StringBuilder()
    for (anyTransactionWithCardAndCategory in selectedAnyTransactionWithCardAndCatList) {
        strTransaction.append(
            Extra.seRaghmBandi(anyTransactionWithCardAndCategory.transaction.price)
        )
        // The type prefixes are tested in this order, and the first match wins. For example,
        // "trans+" becomes "+" after stripping, giving a plus sign and the transaction label.
        if (anyTransactionWithCardAndCategory.transaction.type.contains("trans")) {
            val type = anyTransactionWithCardAndCategory.transaction.type
                .replace("trans", "")
            // For example, "transFROM:x" becomes "FROM:x", which appends "+" and the
            // transfer-to-card label. A stripped type such as "TO:y" appends "-" and the
            // transfer-from-card label.
            if (type == "+") {
                strTransaction.append("+")
                strTypeEN =
                    "(" + context.resources.getString(R.string.transaction) + ")"//انگلیسی تراکنش
            } else if (type.contains("FROM:")) {
                strTransaction.append("+")
                strTypeEN =
                    "(" + context.resources.getString(R.string.transfer_to_card) + ")" // به کارت منتقل شد
            } else if (type == "-") {
                // A plain withdrawal appends the minus sign but does not set a label.
                strTransaction.append("-") //برداشت
            } else if (type.contains("TO:")) {
                strTransaction.append("-")
                strTypeEN =
                    "(" + context.resources.getString(R.string.transfer_from_card) + ")" // از کارت منتقل شد
            }
        } else if (anyTransactionWithCardAndCategory.transaction.type.startsWith("installment-")) {
            strTransaction.append("-")
            strTypeEN = "(" + context.resources.getString(R.string.installment) + ")" //قسط
        } else if (anyTransactionWithCardAndCategory.transaction.type.startsWith("loan+")) {
            strTransaction.append("+")
            strTypeEN = "(" + context.resources.getString(R.string.loan) + ")" // وام
        } else if (anyTransactionWithCardAndCategory.transaction.type.contains("rcv")) {
            // For received items, the sign depends on whether a "-" appears anywhere in the type
            // string.
            if (anyTransactionWithCardAndCategory.transaction.type.contains("-")) {
                strTransaction.append("-")//چک برگشت خورد یا بابت خرید دیگری استفاده شد
            } else {
                strTransaction.append("+") //چک / وجه نقد به حساب واریز شد
            }
            // The check label is used when the type contains the CHECK enum value written as a
            // string. Otherwise the cash label is used.
            strTypeEN =
                if (anyTransactionWithCardAndCategory.transaction.type.contains(BaseContract.RecevieType.CHECK.value.toString()))
                    "(" + context.resources.getString(R.string.check) + ")"//چک
                else "(" + context.resources.getString(R.string.cash) + ")"//وجه نقد
        } else if (anyTransactionWithCardAndCategory.transaction.type.startsWith("pinstallment")) {
            // "pinstallment" and "ploan" types take their sign from whether a "+" appears in the
            // type. Any other type appends "-".
            if (anyTransactionWithCardAndCategory.transaction.type.contains("+")) {
                strTransaction.append("+")
            } else {
                strTransaction.append("-")
            }
            strTypeEN =
                "(" + context.resources.getString(R.string.installment_loan) + ")"
        } else if (anyTransactionWithCardAndCategory.transaction.type.startsWith("ploan")) {
            if (anyTransactionWithCardAndCategory.transaction.type.contains("+")) {
                strTransaction.append("+")
            } else {
                strTransaction.append("-")
            }
            strTypeEN =
                "(" + context.resources.getString(R.string.p_loan) + ")"// اقساط وام
        }
        // A new Setting is built for every entry to read the money unit, which is placed between
        // the amount and the type label.
        strTransaction.append(" " + Setting(context).moneyUnitText + " " + strTypeEN + " \n")
        // If the transaction has no card, the nocardName string is used, followed by the category
        // name.
        strTransaction.append(
            (anyTransactionWithCardAndCategory.card?.name ?: context.resources.getString(
                R.string.nocardName
            )) + " - " + anyTransactionWithCardAndCategory.category.name + " \n"
        )
        // The description line is added only when it is non-null and not blank, so entries can
        // differ in line count.
        if (anyTransactionWithCardAndCategory.transaction.desc != null && !anyTransactionWithCardAndCategory.transaction.desc!!.isBlank()) {
            strTransaction.append(anyTransactionWithCardAndCategory.transaction.desc + " \n")
        }
        strTransaction.append(anyTransactionWithCardAndCategory.transaction.time + " \n")
        // f_date is passed to Extra.Milady2Persian with the flag arguments false and true, and the
        // result gets its own line.
        strTransaction.append(
            Extra.Milady2Persian(
                anyTransactionWithCardAndCategory.transaction.f_date,
                false,
                true
            ) + " \n"
        )
        // This trailing whitespace separates one transaction's block from the next.
        strTransaction.append(" \n \n ")
    }

    // A text/plain ACTION_SEND intent carries the subject and the built text. If the list is
    // empty, the text is an empty string.
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        context.resources.getString(R.string.personal_accounting_wave) + " "
    )
    shareIntent.putExtra(Intent.EXTRA_TEXT, strTransaction.toString())
    // Wrapping the intent in a chooser makes the user pick the target app, shown under the
    // share_transactions title.
    context.startActivity(
        Intent.createChooser(
            shareIntent,
            context.resources.getString(R.string.share_transactions)
        )
    )
}
