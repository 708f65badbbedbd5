/*
 * Shows a searchable, selectable list of the user's transactions and the dialogs that act on the
 * selection. AllTransactionsScreen turns its optional navigation arguments into filters on
 * AllTransactionsScreenVM, then starts a search half a second later. Content draws either the
 * NotFound message or the day-split list, and opens each dialog when its flag in uiState is true.
 * Every dialog sets its flag back to false through the ViewModel when it closes or confirms. The
 * private composables call hiltViewModel(), so they share one ViewModel with the screen while they
 * run under the same ViewModelStoreOwner.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import ir.pelrotro.wave.compose.util.htmlText
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.TransactionChangeCatDialog
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveDialogSelector
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.component.core.dialog.SettingCalcMoujudyDialog
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.AllTransactionsBottomBar
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionListWithDaySplitter
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionTopBar
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransitionSearchCard
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * Entry composable; desc, date, catID and cardID are optional filters, and any that is null or
 * blank is ignored.
 */
@Composable
fun AllTransactionsScreen(
    navController: NavController,
    desc: String? = null,
    date: String? = null,
    catID: String? = null,
    cardID: String? = null,
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, so the filters are applied once when the screen enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {


        // Each of the description, category and card filters also calls setNullDates, so the date
        // range is cleared unless a date argument is given; the date block runs after them, so its
        // values win.
        if (!desc.isNullOrBlank()) {
            vm.updateDescription(desc)
            vm.setNullDates()
        }

        if (!catID.isNullOrBlank()) {
            vm.setCategories(catID)
            vm.setNullDates()
        }
        if (!cardID.isNullOrBlank()) {
            vm.replaceSelectedCardsByIds(cardID)
            vm.setNullDates()
        }


        // محاسبه تاریخ‌ها
        if (!date.isNullOrBlank()) {
            // Recognised keywords are "today", "thisMonth" and "thisYear"; any other value is only
            // used if it contains an underscore, and is otherwise ignored.
            when {
                date == "today" -> setTodayDate(vm)
                date == "thisMonth" -> setLastMonthDate(vm)
                date == "thisYear" -> setLastYearDate(vm)
                // The value is split into a start and an end part; for example "a_b" sets the from
                // date to "a" and the to date to "b".
                date.contains("_") -> {
                    val dates = date.split("_")
                    // چک کردن تاریخ شروع
                    if (dates[0].startsWith("00")) vm.updateFromDate(context.resources.getString(
                        R.string.first_transaction))
                    else vm.updateFromDate(dates[0])

                    // چک کردن تاریخ پایان
                    if (dates[1].startsWith("3")) vm.updateToDate(context.resources.getString(
                        R.string.last_transaction))
                    else vm.updateToDate(dates[1])
                }
            }
        }

        // The search runs on the main looper after 500 ms rather than inside the effect, after the
        // filter updates above have been sent to the ViewModel.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            Log.e("start search", ".....")
            vm.search()
        }, 500)


    }


    // The Scaffold's inner padding is handed to Content so the list is not hidden under the top
    // and bottom bars.
    Scaffold(
        topBar = { TransactionTopBar(navController) },
        bottomBar = { AllTransactionsBottomBar(navController) }
    ) {
        Content(
            values = it,
            controller = navController,
        )
    }

    // The search card is drawn after the Scaffold, so it appears above the screen content while
    // showSearchCard is true.
    WaveAnimatedContent(targetState = uiState.showSearchCard) {
        if (it)
            TransitionSearchCard(navController)
    }


}

/**
 * Draws the result list or the empty message, then any dialog whose uiState flag is set; several
 * flags may be true at once and each dialog is drawn independently.
 */
@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()

    // An empty searchResult shows only the no_transactions_found message; the dialogs below are
    // still checked.
    if (uiState.searchResult.isEmpty()) {
        NotFound(
            modifier = Modifier
                .fillMaxHeight()
                .padding(15.dp),
            stringResource(id = R.string.no_transactions_found)
        )

    } else {
        // دریافت داده‌ها از ViewModel
        val allTransactions = uiState.searchResult
        val selectedTransactions = uiState.selectedResult
        val expandedDates = uiState.expandList

        // کامپوننت جداگانه برای نمایش لیست تراکنش‌ها با جداکننده روزانه
        TransactionListWithDaySplitter(
            transItems = allTransactions,
            navController = controller,
            selectedItems = selectedTransactions,
            isShowCheckBox = true,
            showTotal = true,
            contentPadding = values,
            expandList = expandedDates,
            onCheckChange = { transaction, isSelected ->
                // توابع callback به ViewModel
                val currentSelection = vm.uiState.value.selectedResult.toMutableList()
                if (isSelected) {
                    // Guards against adding the same transaction twice when it is already
                    // selected.
                    if (!currentSelection.contains(transaction)) {
                        currentSelection.add(transaction)
                    }
                } else {
                    // Unchecking removes the transaction; nothing happens if it was not in the
                    // selection.
                    currentSelection.remove(transaction)
                }
                vm.updateSelectedResult(currentSelection)
            },
            onToggleExpand = { date ->
                vm.toggleExpandedDate(date)
            }
        )

    }



    if (uiState.isShowExcelReportdialog)
        ExportExcel()

    if (uiState.isShowPdfReportDialog)
         ExportPdf()


    if (uiState.showDialogAccount) {
        AccountSelector()

    }



    if (uiState.showConfirmDeleteDialog)
        DeleteDialog()



    if (uiState.isShowChangeGroup)
        ChangeGroupDialog(controller)

    if (uiState.isShowChangeAccount)
        ChangeAccountDialog(controller)

    // After the balance-calculation dialog closes, the search is run again so the list reflects
    // the new setting.
    if (uiState.showCalMoujudyDialog)
        SettingCalcMoujudyDialog {
            vm.updateShowCalMoujudyDialog(false)
            vm.search()

        }

}

/**
 * Lets the user move the selected transactions to another account; the dialog starts on
 * uiState.selectedCard or, if none, the first card in cardList, which is null when the list is
 * empty.
 */
@Composable
private fun ChangeAccountDialog(
    controller: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel(),

) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    // Runs on every composition of this dialog, so the drop-down menu stays closed while the
    // dialog is shown.
    vm.updateShowDropMenu(false)
    val selectedCard = uiState.selectedCard?: uiState.cardList.firstOrNull()
    ir.pelrotro.wave.compose.component.core.TransactionChangeAccountDialog(
        onCloseClick = { vm.updateShowChangeAccount(false) },
        card = selectedCard,
        cardList = uiState.cardList,
        navController = controller,
        onCardChange = { vm.updateSelectedCard(it) },
        onConfirmClick = {
            vm.updateTransactionAccount(context)
            vm.updateShowChangeAccount(false)
        }
    )

}

/**
 * Lets the user move the selected transactions to another category; choosing a category loads it
 * by id into uiState.selectedCategory, which the dialog then shows.
 */
@Composable
private fun ChangeGroupDialog(
    controller: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    vm.updateShowDropMenu(false)
    TransactionChangeCatDialog(
        onCloseClick = { vm.updateShowChangeGroup(false) },
        category = uiState.selectedCategory,
            navController = controller,
            onCategoryChange = {
                vm.fetchCategoryById(it)
            },
        onConfirmClick = {
            vm.updateTransactionCategory(context)
            vm.updateShowChangeGroup(false)
        }
    )
}

/**
 * Asks for confirmation before deleting the selected transactions and shows how many are selected.
 */
@Composable
private fun DeleteDialog(
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()

    // If every result is selected the all_transactions text is used, otherwise a count; for
    // example 3 of 10 gives "(you 3 transaction_from 10 transaction you_have_selected )", with
    // each word taken from its string resource.
    val selectionText = "(" + context.resources.getString(R.string.you)  + " " + (if (uiState.searchResult.size == uiState.selectedResult.size) {
            context.resources.getString(R.string.all_transactions) + " "
        } else {
            (uiState.selectedResult.size.toString() + " " + context.resources.getString(R.string.transaction_from) + " " + uiState.searchResult.size + " " + context.resources.getString(R.string.transaction) + " ")

        })+context.resources.getString(R.string.you_have_selected) +" )" + "\n"
    // The message joins the delete prompt, the note about loan installments and the selection
    // summary on separate lines.
    RemoveDialog(
        title = stringResource(id = R.string.warning),
        text = stringResource(id = R.string.delete_selected_transactions) + "  " + "\n"+"  "+ context.resources.getString(R.string.note_cannot_delete_loan_installments)+" " + "\n" + selectionText,
        onCloseClick = { vm.updateShowConfirmDeleteDialog(false) },
        onConfirmClick = {
            vm.deleteSelectedItems(context)
            vm.updateShowConfirmDeleteDialog(false)
        })


}


/**
 * Multi-select dialog for filtering by account; accounts are keyed by their id converted to Int,
 * and the current selection is marked by the same Int ids.
 */
@Composable
private fun AccountSelector(
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val uiState by vm.uiState.collectAsState()
    // A new map is built on every composition; two cards with the same Int id keep only the last
    // name.
    val list = mutableMapOf<Int, String>()
    uiState.cardList.forEach { account ->
        list[account.id.toInt()] = account.name
    }

    WaveDialogSelector(
        title = stringResource(id = R.string.select_account),
        items = list,
        selectedItems = uiState.selectedCards.map { it.id.toInt() },
        confirm = stringResource(id = R.string.confirm),
        icon = Icons.Rounded.AccountBalance,
        onConfirmClick = { ids ->
            vm.setSelectedCardsByAccountIds(ids)
            vm.updateShowDialogAccount(false)

        },
        onCloseClick = {
            vm.updateShowDialogAccount(false)

        }
    )


}

/**
 * Sets the range from Extra.getFromToThisYear, whose first element is the from date and second the
 * to date.
 */
fun setLastYearDate(viewModel: AllTransactionsScreenVM) {
    val fromTo = Extra.getFromToThisYear()
    viewModel.updateFromDate(fromTo[0])
    viewModel.updateToDate(fromTo[1])
}

/**
 * From and to are both set to calendarToString(), so the range covers a single day.
 */
fun setTodayDate(viewModel: AllTransactionsScreenVM) {
    viewModel.updateFromDate(calendarToString())
    viewModel.updateToDate(calendarToString())

}

/**
 * Used for the "thisMonth" argument; takes its from and to dates from Extra.getFromToThisMonth.
 */
fun setLastMonthDate(viewModel: AllTransactionsScreenVM) {
    val fromTo = Extra.getFromToThisMonth()
    viewModel.updateFromDate(fromTo[0])
    viewModel.updateToDate(fromTo[1])
}



/**
 * Writes every transaction in searchResult, not only the selected ones, to an Excel file in the
 * chosen folder.
 */
@Composable
private fun ExportExcel(
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    // The success toast is shown once exportTransactionsToExcel returns, and the file is only
    // opened when a folder was chosen and the user asked to open it.
    WaveFilePickerDialog(
        onCloseClick = { vm.updateShowExcelReportDialog(false) },
        onConfirmClick = { _, folderUri, openFile ->
            ExcelExport().exportTransactionsToExcel(
                context,
                context.resources.getString(R.string.app_nameSahih),
                uiState.searchResult,
                folderUri
            )

            Toast.makeText(
                context,
                context.resources.getString(R.string.file_saved_successfully),
                Toast.LENGTH_LONG
            )
                .show()
            if (folderUri != null && openFile) {
                openExcelFile(context, folderUri)
            }
            vm.updateShowExcelReportDialog(false)
        }
    )
}

/**
 * Builds the HTML report, hands it to Extra.NormalPrinter, and clears the PDF flag during the same
 * composition.
 */
@Composable
private fun ExportPdf(
    vm: AllTransactionsScreenVM = hiltViewModel(),
) {
    val context = LocalContext.current
        Extra.NormalPrinter(
            generateHtmlCodeTransactionList(context, vm),
            context,
            context.resources.getString(R.string.export_customers_report),
            false
        )
        vm.updateShowPdfReportDialog(false)

}

/**
 * Builds the printable report as HTML: one table row per transaction in searchResult, a final
 * total row, and header values from the settings and the current date range.
 */
private fun generateHtmlCodeTransactionList(
    context: Context,
    viewModel: AllTransactionsScreenVM
): String {
    val export = ExcelExport()
    val row = StringBuilder()

    val setting = Setting(context)
    val uiState = viewModel.uiState.value

    val allTransactions = uiState.searchResult

    val cardListTitle = mutableListOf<String?>()
    // Each row holds the running number starting at 1, the first key of priceTrans, the date
    // converted by Milady2Persian, the time, the first value of priceTrans before the description,
    // the card name and the category name; text fields go through htmlText.
    allTransactions.forEachIndexed { index, trans ->
        row.append(
            """
            <tr class="rows align='center'">
                <td class="rows" style="text-align: center;">${index + 1}</td>
                <td class="rows" style="text-align: center;direction:ltr" >${
                export.priceTrans(trans).keys.first()}</td>
                <td id="nameCol" style="text-align: center;" class="rows">${
                Extra.Milady2Persian(trans.transaction.f_date)}</td>
                <td id="codeCol" style="text-align: center;" class="rows">${
                trans.transaction.time}</td>
                <td id="fatherCol" class="rows">${
                export.priceTrans(trans).values.first()} ${
                htmlText(trans.transaction.desc)}</td>
                <td id="bedBesCol" class="rows">${
                htmlText(trans.card?.name)}</td>
                <td id="TelCol" class="rows">${
                htmlText(trans.category.name)}</td>
            </tr>
        """.trimIndent()
        )
    }
    // The total takes each row's amount with commas removed, joins them into one string for
    // Extra.CalculatorString, and formats the result with seRaghmBandi.
    val totalPrice = Extra.seRaghmBandi(
        Extra.CalculatorString(
            allTransactions
                .joinToString("") { trans ->
                    // حذف کاماها از مبلغ
                    export.priceTrans(trans).keys.first().replace(",", "")
                }
        ), false
    )//جمع کل

    // The total row uses the same classes and columns as the data rows, with a dash in every
    // column except the amount.
    row.append(
        """
            <tr class="rows align='center'">
                <td class="rows" style="text-align: center;">جمع</td>
                <td class="rows" style="text-align: center;direction:ltr" >$totalPrice</td>
                <td id="nameCol" style="text-align: center;" class="rows">-</td>
                <td id="codeCol" style="text-align: center;" class="rows">-</td>
                <td id="fatherCol" class="rows">-</td>
                <td id="bedBesCol" class="rows">-</td>
                <td id="TelCol" class="rows">-</td>
            </tr>
        """.trimIndent()
    )

    // نام کارت‌های انتخاب شده
    for (sc in uiState.selectedCards) {
        // The accounts header lists the selected card names joined by commas, or "همه" when no
        // card is selected.
        cardListTitle.add(sc.name)
    }

    // The template asset must exist, since !! throws otherwise. Header values are inserted into the
    // HTML as they are, without escaping.
    return Extra.readFromAssets(context, "print_report_personal.html")!!
        .replace("**BORDERSIZE**", "1px")
        .replace("**FontSize**", setting.printSize.toString() + "px")
        .replace("**FontName**", setting.printFontName)
        .replace("**marginSize**", setting.printMargin.toString() + "px")
        .replace("**startDate**", Extra.Milady2Persian(uiState.fromDate))
        .replace("**endDate**", Extra.Milady2Persian(uiState.toDate))
        .replace(
            "**accounts**",
            if (cardListTitle.isEmpty()) "همه" else cardListTitle.joinToString(",")
        )
        .replace("**factorRows**", row.toString())
}
