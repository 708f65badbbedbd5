/*
 * Shows a searchable list of transactions and hosts the dialogs that act on it: Excel export,
 * account filter, delete, and changing category or account. Optional navigation arguments seed the
 * filter state of TransactionScreenVM once, and a search is then posted 500 ms later on the main
 * looper. Content reads searchResult and the selection and expand lists from the same view model.
 * Each dialog is drawn while its view-model flag is true and clears that flag on close or confirm.
 * Every composable gets the view model through hiltViewModel(), so within one ViewModelStoreOwner
 * they all share the same instance.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.os.Handler
import android.os.Looper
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.TransactionChangeAccountDialog
import ir.pelrotro.wave.compose.component.core.TransactionChangeCatDialog
import ir.pelrotro.wave.compose.component.core.WaveDialogSelector
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionListWithDaySplitter
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionTopBar
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransitionSearchCard
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.calendarToString

@Composable
fun TransactionScreen(
    navController: NavController,
    desc: String? = null,
    date: String? = null,
    catID: String? = null,
    cardID: String? = null,
    viewModel: TransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // LaunchedEffect(Unit) runs once when the screen enters composition, so later changes to the
    // arguments are not applied. The order matters: desc, catID and cardID each clear the dates,
    // and a date argument, handled last, overrides that clearing.
    LaunchedEffect(Unit) {
        if (desc != null && desc.isNotBlank()) {
            viewModel.description.value = desc
            setNullDates(viewModel)
        }
        if (catID != null && catID.isNotBlank()) {
            viewModel.setCategories(catID)
            setNullDates(viewModel)
        }
        if (cardID != null && cardID.isNotBlank()) {
            // cardID is a comma-separated id list compared as strings, e.g. "3,7" selects the
            // cards with id 3 and 7. Only cards present in cardList.value at this moment can
            // match, and unknown ids are ignored.
            val cIds = cardID.split(",").toList()
            viewModel.selectedCards.clear()
            viewModel.cardList.value.forEach {
                if (cIds.contains(it.id.toString()))
                    viewModel.selectedCards.add(it)
            }
            setNullDates(viewModel)
        }
        if (date != null && date.isNotBlank()) {
            // Three keywords map to the helper setters at the end of the file. Any other value is
            // read as a "from_to" range.
            when (date) {
                "today" -> {
                    setTodayDate(viewModel)
                }

                "thisMonth" -> {
                    setLastMonthDate(viewModel)
                }

                "thisYear" -> {
                    setLastYearDate(viewModel)
                }

                else -> {
                    // A value without "_" leaves both dates unchanged. Because "_" is present,
                    // split has at least two parts, so split[1] exists. A from part starting with
                    // "00" or a to part starting with "3" is replaced by a fixed label instead of
                    // a date.
                    if (date.contains("_")) {
                        val split = date.split("_")
                        if (split[0].startsWith("00"))
                            viewModel.fromDate.value = "اولین تراکنش"
                        else
                            viewModel.fromDate.value = split[0]
                        if (split[1].startsWith("3"))
                            viewModel.toDate.value = "آخرین تراکنش"
                        else
                            viewModel.toDate.value = split[1]
                    }
                }
            }
        }
        // The search is posted on the main thread after a 500 ms delay. It runs even when no
        // argument was given.
        var handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            Log.e("start search", ".....")
            viewModel.search()
        }, 500)
    }

    // content
    Scaffold(
        topBar = { TransactionTopBar(navController) },
        bottomBar = {},
    ) { paddingValues ->

        Content(paddingValues, navController)

    }
    // Drawn after the Scaffold so the search card appears on top of the list whenever
    // showSearchCard is true.
    WaveAnimatedContent(viewModel.showSearchCard.value) { show ->
        if (show)
            TransitionSearchCard(navController)
    }

}

/**
 * Chooses between the empty-state text and the day-split list, then draws whichever dialogs have
 * their flags set. More than one dialog can show at once if several flags are true.
 */
@Composable
private fun Content(
    values: PaddingValues, navController: NavController,
    vm: TransactionScreenVM = hiltViewModel()
) {
    if (vm.searchResult.collectAsState().value.isEmpty()) {
        NotFound(
            Modifier
                .fillMaxHeight()
                .padding(15.dp),
            "در اینجا می تونید تراکنش ها، چکها ،قرض ها، وامها و اقساط ثبت شده رو طبق مواردی که مشخص می کنید بر حسب تاریخ مشاهده کنید."
        )
    } else {

        // Checking a row adds it to selectedResult and unchecking removes it. The expand toggle
        // relies on remove returning false when the day is absent: it removes a present day, or
        // adds an absent one in a single step.
        TransactionListWithDaySplitter(
            vm.searchResult.collectAsState().value,
            navController,
            vm.selectedResult,
            contentPadding = PaddingValues(top = 60.dp),
            expandList = vm.expandList,
            onCheckChange = { t, checked -> if (checked) vm.selectedResult.add(t) else vm.selectedResult.remove(t) },
            onToggleExpand = { d -> if (!vm.expandList.remove(d)) vm.expandList.add(d) }
        )
    }
    // export excel dialog
    if (vm.isShowExcelReportdialog.value) {
        ExportExcel()
    }

    // account filter dialog
    if (vm.showDialogAccount.value) {
        AccountSelector()
    }

    if (vm.showConfirmDeleteDialog.value) {
        DeleteDialog()
    }

    if (vm.isShowChangeGroup.value) {
        ChangeGroupDialog(navController)
    }

    if (vm.isShowChangeAccount.value) {
        ChangeAccountDialog(navController)
    }
}

/**
 * Resets isShowDropMenu as a side effect of every composition. The dialog starts on selectedCard,
 * or on the first card if none is selected. If cardList is empty, it returns without drawing, and
 * isShowChangeAccount stays true.
 */
@Composable
private fun ChangeAccountDialog(
    navController: NavController,
    vm: TransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    vm.isShowDropMenu.value = false
    val cards = vm.cardList.collectAsState().value
    val firstCard = vm.selectedCard.value ?: cards.firstOrNull() ?: return
    TransactionChangeAccountDialog(
        onCloseClick = { vm.isShowChangeAccount.value = false },
        card = firstCard,
        cardList = vm.cardList.collectAsState().value,
        navController = navController,
        onCardChange = { vm.selectedCard.value = it },
        onConfirmClick = {

            vm.updateTransactionAccount(context)
            vm.isShowChangeAccount.value = false
        }

    )
}

/**
 * Also hides the drop menu on each composition. Picking a category calls fetchCategoryById rather
 * than setting the value here, so selectedCategory updates through the view model.
 */
@Composable
private fun ChangeGroupDialog(
    navController: NavController,
    vm: TransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    vm.isShowDropMenu.value = false
    TransactionChangeCatDialog(
        onCloseClick = { vm.isShowChangeGroup.value = false },
        category = vm.selectedCategory.value,
        navController = navController,
        onCategoryChange = {
            vm.fetchCategoryById(it)
        },
        onConfirmClick = {
            vm.updateTransactionCategory(context)
            vm.isShowChangeGroup.value = false
        }
    )
}

@Composable
private fun DeleteDialog(
    vm: TransactionScreenVM = hiltViewModel()
) {
    // Compares only sizes, not contents. With 10 results and 10 selected the text is the "all
    // transactions" label; with 3 selected it reads "3 transactions of 10".
    val count =
        if (vm.searchResult.collectAsState().value.size == vm.selectedResult.size)
            "همه تراکنشها "
        else vm.selectedResult.size.toString() + "  تراکنش" + " از " + vm.searchResult.collectAsState().value.size + " تراکنش "
    val context = LocalContext.current
    RemoveDialog(
        "هشدار",
        "تراکنش های انتخاب شده حذف شوند؟ " +
                " \n  نکته: امکان حذف اقساط وام وجود ندارد! " + "\n" +
                "(شما" + " " + count + "را انتخاب کرده اید! )" + "\n",
        onCloseClick = { vm.showConfirmDeleteDialog.value = false },
        onConfirmClick = {
            vm.deleteSelectedItems(context)
            vm.showConfirmDeleteDialog.value = false
        }
    )
}

@Composable
private fun AccountSelector(
    vm: TransactionScreenVM = hiltViewModel()
) {
    // The map is keyed by id.toInt(), so two cards with the same id leave only the later name. It
    // is rebuilt on each recomposition.
    val accountList = mutableMapOf<Int, String>()
    vm.cardList.collectAsState().value.forEach {
        accountList[it.id.toInt()] = it.name
    }
    WaveDialogSelector(
        "انتخاب حساب",
        accountList,
        selectedItems = vm.selectedCards.map { it.id.toInt() },
        icon = Icons.Rounded.AccountBalance,
        confirm = "تایید",
        onConfirmClick = {
            vm.selectedCards.clear()
            vm.cardList.value.forEach { card ->
                if (it.contains(card.id.toInt())) {// item is selected
                    // selectedCards is rebuilt in cardList order, not in the order the user
                    // picked. Ids in the result that match no card are dropped.
                    vm.selectedCards.add(card)
                }
            }
            vm.showDialogAccount.value = false
        },
        onCloseClick = {
            vm.showDialogAccount.value = false
        }
    )
}

/**
 * Exports the current searchResult.value to the chosen dir with a fixed sheet title. The success
 * toast is shown after the export call whatever it did. The file is opened only when dir is
 * non-null and isSelectFile is true.
 */
@Composable
private fun ExportExcel(
    vm: TransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    WaveFilePickerDialog(
        onCloseClick = { vm.isShowExcelReportdialog.value = false },
        onConfirmClick = { name, dir, isSelectFile ->
            val excel = ExcelExport()
            excel.exportTransactionsToExcel(
                context,
                "حسابداری موج",
                vm.searchResult.value,
                dir
            )
            Toast.makeText(
                context,
                "فایل با موفقیت ذخیره شد",
                Toast.LENGTH_LONG
            ).show()
            if (dir != null && isSelectFile) {
                openExcelFile(context, dir)
            }
            vm.isShowExcelReportdialog.value = false
        },
    )

}

/**
 * Clears both date bounds in the view model.
 */
fun setNullDates(viewModel: TransactionScreenVM) {
    viewModel.fromDate.value = null
    viewModel.toDate.value = null
}

/**
 * Uses the first two elements of Extra.getFromToThisYear() as the from and to bounds, in that
 * order.
 */
fun setLastYearDate(viewModel: TransactionScreenVM) {
    val year = Extra.getFromToThisYear()
    viewModel.fromDate.value = year[0]
    viewModel.toDate.value = year[1]
}

/**
 * Both bounds get the same calendarToString() value, so the range covers a single day.
 */
fun setTodayDate(viewModel: TransactionScreenVM) {
    viewModel.fromDate.value = calendarToString()
    viewModel.toDate.value = calendarToString()
}

/**
 * Same pattern as the yearly setter, using Extra.getFromToThisMonth(). It is called for the
 * "thisMonth" argument.
 */
fun setLastMonthDate(viewModel: TransactionScreenVM) {
    val month = Extra.getFromToThisMonth()
    viewModel.fromDate.value = month[0]
    viewModel.toDate.value = month[1]
}
