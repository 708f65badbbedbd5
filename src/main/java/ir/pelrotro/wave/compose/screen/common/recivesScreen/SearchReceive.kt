/*
 * Builds the Compose screen that searches received and paid transactions. Navigation arguments
 * seed the shared ReceivesScreenVM once, and the screen then runs a search. The results list, the
 * bottom search card and the cheque-status, account and Excel dialogs all read the VM's uiState
 * and write back through its update methods. Each composable gets its view model from
 * hiltViewModel(), so within one navigation destination they share a single instance and one
 * state. Boolean flags in that state decide which card or dialog is drawn. Result rows edit or
 * delete through ReceivesPageVM and then search again to refresh.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Filter
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.layout.Column
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveItem
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.CategoryMultiSelector
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveDialogSelector
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.infrastructure.BaseContract.RecevieType
import ir.pelrotro.wave.compose.theme.mowjBg

//region SearchReceive
@Composable
fun SearchReceive(
    navController: NavController, categories: String?, cards: String?, typePayment: Int?,
    customerId: Int?, fromDate: String?, toDate: String?,
    screenVM: ReceivesScreenVM = hiltViewModel()
) {
    // rememberSaveable keeps this flag across configuration changes and process restore. Without
    // it, LaunchedEffect(Unit) would run again after a rotation and overwrite the filters the user
    // has since edited with the original navigation arguments.
    val inited = rememberSaveable { mutableStateOf(false) }

    // Reading the collected value here makes the whole screen recompose on every state change. The
    // card and dialog flags below are read from this one snapshot.
    val uiState = screenVM.uiState.collectAsState().value

    // apply the navigation arguments only once
    LaunchedEffect(Unit) {
        // The flag is set before the setters run, so a relaunch of the effect inside the same
        // saved state does nothing.
        if (!inited.value) {
            inited.value = true
            // Categories and cards are passed on even when null, whereas the optional arguments
            // below are applied only when present, so the VM keeps its own defaults for those.
            screenVM.setCategorys(categories)
            screenVM.setCard(cards)
            typePayment?.let { screenVM.updateTypePayment(it) }
            customerId?.let { screenVM.setCustomer(it) }
            fromDate?.let { screenVM.updateFromDate(it) }
            toDate?.let { screenVM.updateToDate(it) }
            // The search runs after every filter above has been applied, so the first results
            // already reflect the navigation arguments.
            screenVM.search()
        }
    }

    // The bottom bar here is the single search FAB from FabButtons. The content slot forwards the
    // Scaffold padding so the results are not hidden under the bars.
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                stringResource(R.string.search_received_paid),
                actions = {
                    SearchReceiveTopBarActions(uiState, screenVM)
                },
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        bottomBar = { FabButtons() },
        content = { SearchReceiveResults(paddingValues = it, navController) },
    )
    // The card and dialogs are emitted after the Scaffold, so they draw over it. Each stays
    // visible only while its flag in uiState is true, and each clears its own flag when closed.
    if (uiState.showSearchCard) {
        SearchReceiveCard(navController)
    }
    if (uiState.showCheckCategoryDialog) {
        // The context is taken here and handed to the dialog, which reads the chk_status string
        // array from its resources.
        val context = LocalContext.current
        CheckTypeSelectDialog(context)
    }
    if (uiState.showDialogAccount) {
        AccountSelector()
    }
    if (uiState.isShowExcelReportdialog) {
        ExportExcel()
    }
}

//endregion

//region SearchReceiveCard
@Composable
fun SearchReceiveCard(
    navController: NavController,
    viewModel: ReceivesScreenVM = hiltViewModel(),
) {

    val context = LocalContext.current
    val monetaryUnit = context.resources.getStringArray(R.array.monetary_unit)
    val names = remember { ArrayList<String>() }

    val uiState = viewModel.uiState.collectAsState().value

    // BottomCard gets no FAB buttons of its own. Closing it only clears showSearchCard and leaves
    // the edited filters in the VM until the next search.
    BottomCard(fabButtons = {}, onClose = {
        viewModel.updateShowSearchCard(false)
    }, content = {
        //region توضیح نام شخص
        Text(text = stringResource(R.string.check_number_description))
        WaveTextField(uiState.description,
            { viewModel.updateDescription(it) }, Modifier.fillMaxWidth(),
            hint = stringResource(R.string.description_ellipsis)
        )
        //endregion
        //region آمالت اقلام سند
        // مبلغ اقلام
        Text(text = stringResource(R.string.transaction_amount))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // The two price fields take weights 4 and 4 around a spacer of weight 1, so each field
            // gets four ninths of the row.
            WavePriceTextField(
                value = uiState.priceFrom,
                onValueChange = { viewModel.updatePriceFrom(it) },
                modifier = Modifier.weight(4f),
                label = stringResource(id = R.string.from_price),
                singleLine = true,
                navController = navController
            )
            Spacer(Modifier.weight(1f))
            WavePriceTextField(
                value = uiState.priceTo,
                onValueChange = { viewModel.updatePriceTo(it) },
                modifier = Modifier.weight(4f),
                label = stringResource(id = R.string.To_price),
                singleLine = true,
                navController = navController
            )
        }

        //endregion
        //region انتخاب طرف حساب
        PersonSelector(uiState.customer,
            navController = navController, onPersonSelect = {
                viewModel.setCustomer(it)
            })
        //endregion
        //region نوع پرداخت، مبلغ یا سند
        Text(text = stringResource(R.string.type)+":")
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // typeAccount is matched by the plain strings "all", "payment" and "income". The
            // `?.equals(...) == true` form means a null typeAccount selects none of the three
            // buttons.
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount?.equals("all") == true,
                title = stringResource(R.string.all),
                onClick = { viewModel.updateTypeAccount("all") })
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount?.equals("payment") == true,
                title = stringResource(R.string.paid_amount),
                onClick = { viewModel.updateTypeAccount("payment") })
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount?.equals("income") == true,
                title = stringResource(R.string.received_amount),
                onClick = { viewModel.updateTypeAccount("income") })
        }
        //endregion
        //region لیست دسته بندی ها
        Text(text = stringResource(R.string.categories)+":")
        CategoryMultiSelector(list = uiState.categories,
            type = 12,
            mode = 5523,
            navController = navController,
            onCategorySelect = {
                viewModel.setCategorys(it)
            })
        //endregion
        //region انتخاب حساب
        Text(text = stringResource(R.string.account)+":")
        WaveButton(
            name = if (uiState.cards.isEmpty()) {
                stringResource(R.string.select_account)
            } else {
                uiState.cards.map { it.name }.joinToString(",")
            },
            onClick = {
                viewModel.updateShowDialogAccount(true)
            },
            textAlign = TextAlign.Start,
        )
        //endregion
        //region انتخاب نوع چک
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // typePayment is compared with the integer values of RecevieType. Choosing cash also
            // hides the cheque-status row below through AnimatedVisibility.
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == RecevieType.CHECKandNAGHD.value,
                title = stringResource(R.string.check_and_cash),
                onClick = { viewModel.updateTypePayment(RecevieType.CHECKandNAGHD.value) })
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == RecevieType.NAGHD.value,
                title = stringResource(R.string.cash),
                onClick = { viewModel.updateTypePayment(RecevieType.NAGHD.value) })
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == RecevieType.CHECK.value,
                title = stringResource(R.string.check),
                onClick = { viewModel.updateTypePayment(RecevieType.CHECK.value) })

        }
        //endregion
        //region نوع چک یا مشتری
        AnimatedVisibility(uiState.typePayment != RecevieType.NAGHD.value) {

            // This row is only composed while the payment type is not cash alone, that is, for
            // cheque or for cheque-and-cash.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The stored checkStatuses string is turned into the chip titles to preselect.
                // Null or empty gives just the All title. A single value such as "3" splits by
                // space into one part, which becomes chkStatus entry 3.
                val statusTitles: List<String>
                val spaceParts = uiState.checkStatuses?.split(" ")
                if (uiState.checkStatuses.isNullOrEmpty()) {
                    statusTitles = listOf<String>(context.getString(R.string.all))
                } else {
                    // `spaceParts?.size != null` only guards against a null split result. Exactly
                    // one part means the string held no space.
                    if (spaceParts?.size != null && spaceParts.size == 1) {
                        statusTitles = listOf<String>(
                            BaseContract.Companion.chkStatus.get(
                                spaceParts.get(0).toInt()
                            )
                        )
                    } else {
                        // This branch is reached only when splitting by space gave several parts.
                        // If splitting by comma then gives a single part, that part is mapped
                        // through chkStatus; otherwise the list falls back to the All title.
                        val commaParts = uiState.checkStatuses?.split(",")
                        if (commaParts?.size != null && commaParts.size == 1) {
                            statusTitles = commaParts.map {
                                BaseContract.Companion.chkStatus.get(it.toInt())
                            }
                        } else {
                            statusTitles = listOf<String>(context.getString(R.string.all))
                        }
                    }
                }
                // remember has no key, so the initial titles are computed once. Later changes to
                // uiState.checkStatuses do not reset the chips; the chips keep their own list and
                // push it to the VM through setValue.
                val selectedStatuses: MutableState<List<String>> = remember { mutableStateOf(statusTitles) }
                // The initial titles come from BaseContract.chkStatus, while the chips compare
                // against R.array.chk_status, so a chip shows as selected only when the two texts
                // are equal. setValue maps each selected title back to its position in
                // R.array.chk_status, and indexOf yields -1 for a title that is not in that array.
                SelectorCheckStatuses(
                    selectedStatuses,
                    Modifier.weight(6f),
                    context = context,
                    setValue = {
                        viewModel.updateSelectedChkStatuses(selectedStatuses.value.map { title -> context.resources.getStringArray(R.array.chk_status).indexOf(title) })
                    }
                )
                // The 0.2 spacer, with the chips' weight of 6, leaves a narrow margin at the end
                // of the row.
                Spacer(Modifier.weight(0.2f, true))
            }
        }
        //endregion
        //region تاریخ جستجو
        Text(text = stringResource(R.string.date)+":")
        DatePickerFromTo(
            fromDate = uiState.fromDate,
            toDate = uiState.toDate,
            onFromDateChange = { viewModel.updateFromDate(it) },
            onToDateChange = { viewModel.updateToDate(it) },
        )
        //endregion
    })

}
//endregion

//region FabButtons
@Composable
private fun FabButtons(
    vm: ReceivesScreenVM = hiltViewModel(),
    ) {
    // A tap runs the search with the current filters and then hides the search card, so the user
    // sees the refreshed results straight away.
    FloatingActionButton(
        onClick = {
            vm.search()
            vm.updateShowSearchCard(false)
        },
        content = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.filtered)
            )
        },
    )
}
//endregion

//region SearchReceiveResults
@Composable
fun SearchReceiveResults(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: ReceivesScreenVM = hiltViewModel(),
    pageVM: ReceivesPageVM = hiltViewModel(),
) {
    // pageVM is handed the screen VM's repository the first time it is found null. Its edits and
    // deletes then use the same receiveRepository that vm.search reads from.
    if (pageVM.receiveRepository == null) pageVM.setReceiveRepository(vm.receiveRepository)
    val value = vm.uiState.collectAsState().value
    val receiveList = value.receiveList
    // An empty list shows NotFound. This also covers the time before the first search has filled
    // receiveList.
    when {
        receiveList.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.mowjBg(true))
                    .padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                NotFound(text = stringResource(R.string.no_results_found))
            }
        }
        else -> {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.mowjBg(true))
                    .fillMaxSize()
                    .padding(paddingValues = paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                // The list state is remembered here so that both the LazyColumn and the
                // scroll-to-top button observe the same scroll position.
                val state = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        // The totals header is the first lazy item, so it scrolls away together
                        // with the rows.
                        SearchReceiveHeader(value)
                    }
                    // Rows are keyed by receive id so their state follows them when the list
                    // changes. Every status change or removal first goes through pageVM and then
                    // calls vm.search(), so the list and the totals reload.
                    items(
                        receiveList,
                        key = { it.receive.id ?: -1 }
                    ) { item ->
                        ReceiveItem(
                            receive = item,
                            customerRepository = vm.customerRepository,
                            onStatusChanged = { pageVM.editReceive(navController, item, it); vm.search() },
                            onRemove = { pageVM.deleteReceive(item); vm.search() },
                            onEditClick = { navController.navigate("EditReceiveById/${item.receive.id}") })
                    }
                }
                // derivedStateOf recomposes only when the boolean flips, for example when the
                // index moves from 0 to 1. It does not recompose on every scroll step.
                val showScrollButton by remember { derivedStateOf { state.firstVisibleItemIndex > 0 } }
                ScrollToTopButton(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    showScrollButton,
                    state
                )
            }
        }
    }

}
//endregion

//region ReceiveBottomBar
@Composable
fun ReceiveBottomBar(
    screenVM: ReceivesScreenVM = hiltViewModel(),
) {
    val uiState = screenVM.uiState.collectAsState().value
    // The FAB negates showSearchCard as read at the last recomposition, so each tap toggles the
    // search card open or closed.
    BottomAppBar(
        actions = {
            IconButton(onClick = { }) {
                Icon(
                    Icons.Filled.Search,
                    contentDescription = stringResource(R.string.search)
                )
            }
            IconButton(onClick = { }) {
                Icon(
                    Icons.Filled.Filter,
                    contentDescription = stringResource(R.string.filter)
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { screenVM.updateShowSearchCard(!uiState.showSearchCard) },
                content = {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = stringResource(R.string.add_receive)
                    )
                }
            )
        }
    )
}
//endregion

//region CheckTypeSelectDialog
@Composable
fun CheckTypeSelectDialog(
    context: Context,
    vm: ReceivesScreenVM = hiltViewModel()
    ) {

    // The selected ids are read from the shared state so the dialog opens with the current
    // cheque-status choice.
    val value = vm.uiState.collectAsState().value

    // The dialog ids are positions in R.array.chk_status: the first title is 0, the second is 1,
    // and so on. These are the same indexes the search card's chips produce. Confirm stores the
    // ids and closes the dialog; close hides it without changing anything.
    WaveDialogSelector(
        title = stringResource(R.string.categories),
        items = context.resources.getStringArray(R.array.chk_status).withIndex()
            .associate { (index, title) -> index to title },

        selectedItems = value.selectedChkStatuses, // لیست id های انتخاب شده
        confirm = "تایید",
        icon = Icons.Rounded.AccountBalance,
        onConfirmClick = { ids ->
            vm.updateSelectedChkStatuses(ids)
            vm.updateShowCheckCategoryDialog(false)
        },
        onCloseClick = { vm.updateShowCheckCategoryDialog(false) },
    )
}
//endregion

//region AccountSelector
@Composable
private fun AccountSelector(vm: ReceivesScreenVM = hiltViewModel()) {
    val value = vm.uiState.collectAsState().value
    // LinkedHashMap keeps the cardList order in the dialog. Ids are narrowed with toInt, and if
    // two cards share an id, the later card's name replaces the earlier one.
    val cardNames = LinkedHashMap<Int, String>()
    for (card in value.cardList) {
        cardNames[card.id.toInt()] = card.name
    }
    // The preselection is built from the cards already chosen. Confirm replaces the selection by
    // id through setSelectedCardsByIds and then closes the dialog.
    WaveDialogSelector(
        title = stringResource(R.string.select_account),
        items = cardNames,
        selectedItems = value.cards.map { it.id.toInt() },
        confirm = "تایید",
        icon = Icons.Rounded.AccountBalance,
        onConfirmClick = { selectedCards ->
            vm.setSelectedCardsByIds(selectedCards)
            vm.updateShowDialogAccount(false)
        },
        onCloseClick = { vm.updateShowDialogAccount(false) },
    )
}
//endregion

@Composable
private fun ExportExcel(vm: ReceivesScreenVM = hiltViewModel()) {
    // The context is used for the export, for the toast and for opening the saved file.
    val context = LocalContext.current
    // The file name is built from the current date range: dates A and B give "A-B-mowj". The rows
    // exported are the current receiveList, so the export matches the last search.
    val value = vm.uiState.collectAsState().value
    //<editor-fold desc="خروجی اکسل">
    WaveFilePickerDialog(
        onCloseClick = { vm.updateShowExcelReportDialog(false) },
        onConfirmClick = { _, uri, openFile ->
            ExcelExport.Report2ExcelReciveAndPayment(
                context,
                value.fromDate + "-" + value.toDate + "-mowj",
                value.receiveList,
                uri
            )
            Toast.makeText(
                context,
                R.string.file_saved_successfully,
                Toast.LENGTH_LONG
            ).show()
            if (uri != null && openFile) {
                // The file is opened only when the picker returned a uri and the user asked to
                // open it. In every case the dialog flag is cleared afterwards.
                openExcelFile(context, uri)
            }


            vm.updateShowExcelReportDialog(false)
        },
    )
    //</editor-fold>
}

/** The search's top bar actions: the search card, and the Excel export while there are results. */
@Composable
private fun SearchReceiveTopBarActions(uiState: ReceivesScreenUiState, screenVM: ReceivesScreenVM) {
    // The same flag that FabButtons clears is toggled here, so this icon both opens and closes the
    // search card.
    IconButton(onClick = { screenVM.updateShowSearchCard(!uiState.showSearchCard) }) {
        Icon(Icons.Default.Search, contentDescription = stringResource(R.string.search))
    }
    // The export action appears only while there are results, so the Excel dialog is never opened
    // from this button with an empty list.
    if (uiState.receiveList.isNotEmpty())
        IconButton(onClick = { screenVM.updateShowExcelReportDialog(true) }) {
            Icon(Icons.Default.Share, contentDescription = stringResource(R.string.export_excel))
        }
}

/** The totals above the results: cash, cheques and both. */
@Composable
private fun SearchReceiveHeader(uiState: ReceivesScreenUiState) = SumReceives(uiState.sums)

/** The cheque statuses to search by, as chips; [setValue] is told after each change. */
@Composable
private fun SelectorCheckStatuses(
    selectedStatuses: MutableState<List<String>>,
    modifier: Modifier,
    context: Context,
    setValue: () -> Unit,
) {
    // A chip tap first drops the All placeholder and then toggles the tapped title. Example: [All]
    // plus a tap on X gives [X], and tapping X again gives []. setValue then reports the new list,
    // which may be empty.
    Column(modifier) {
        context.resources.getStringArray(R.array.chk_status).forEach { title ->
            FilterChip(
                selected = title in selectedStatuses.value,
                onClick = {
                    selectedStatuses.value = selectedStatuses.value.filter { it != context.getString(R.string.all) }
                        .let { if (title in it) it - title else it + title }
                    setValue()
                },
                label = { Text(title) }
            )
        }
    }
}

/** The Excel export button's icon. */
internal val searchReceiveIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Share, contentDescription = stringResource(R.string.export_excel))
}
