/*
 * Builds a search screen for received and paid transactions. The default hiltViewModel() calls
 * here resolve to the same ViewModelStoreOwner, so every composable shares one ReceivesScreenVM
 * and reads and writes one uiState. Navigation arguments seed the filters once, then search()
 * fills receiveList, which SearchReceiveResults renders. Boolean flags in uiState decide which
 * overlay SearchReceive composes: the search card, check-status dialog, account dialog or Excel
 * export. Each overlay clears its own flag on close or confirm, and filter edits in the card take
 * effect only when its FAB calls search().
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.util.ExcelExport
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
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesPageVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveItem
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.R

/**
 * Each nullable argument is applied only when present, except categories and cards, which go to
 * setCategorys and setCard even when null.
 */
@Composable
fun SearchReceive(
    navController: NavController,
    categories: String?,
    cards: String?,
    typePayment: Int?,
    customerId: Int?,
    fromDate: String?,
    toDate: String?,
    screenVM: ReceivesScreenVM = hiltViewModel()
) {
    // Saved state survives configuration changes and a return from the back stack, so the flag
    // stays true and the navigation arguments are not applied again over filters the user has
    // since edited.
    val inited = rememberSaveable { mutableStateOf(false) }

    // Apply the incoming filters only once, then run the search
    LaunchedEffect(Unit) {
        if (!inited.value) {
            inited.value = true
            screenVM.apply {
                this.setCategorys(categories)
                this.setCard(cards)

                typePayment?.let { this.updateTypePayment(it) }
                customerId?.let { this.setCustomer(it) }
                fromDate?.let { this.updateFromDate(it) }
                toDate?.let { this.updateToDate(it) }

                // Runs after all setters so the first search uses the seeded filters; calling it
                // earlier would search with whatever filters the view model already held.
                this.search()
            }
        }
    }
    Scaffold(
        topBar = {
            SimpleTopBarNew("جستجوی دریافتی/پرداختی", {
                // The share action only raises the export flag; ExportExcel does the actual work
                // once SearchReceive sees that flag.
                IconButton(onClick = { screenVM.updateShowExcelReportDialog(true) }) {
                    Icon(Icons.Rounded.Share, contentDescription = null)
                }
            }) { navController.navigateUp() }
        },
        bottomBar = { ReceiveBottomBar() },
        content = { SearchReceiveResults(it, navController) }
    )
    // Each flag is checked on its own, so more than one overlay can be composed at the same time.
    val uiState = screenVM.uiState.collectAsState().value
    if (uiState.showSearchCard) {
        SearchReceiveCard(navController)
    }
    if (uiState.showCheckCategoryDialog) {
        CheckTypeSelectDialog(context = LocalContext.current)
    }
    if (uiState.showDialogAccount) {
        AccountSelector()
    }
    if (uiState.isShowExcelReportdialog) {
        ExportExcel()
    }
}

@Composable
fun SearchReceiveCard(navController: NavController, viewModel: ReceivesScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    // Buffer for check-status labels that is cleared and refilled each time the status button
    // composes, so it never keeps labels from an earlier selection.
    val names = remember { mutableListOf<String>() }
    val uiState = viewModel.uiState.collectAsState().value
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = {
            viewModel.updateShowSearchCard(false)
        }) {
        // 🔹 شماره چک / توضیحات

        Text("شماره چک/توضیحات:")
        // Text and price fields write to the view model on every change; nothing is searched until
        // the FAB in FabButtons calls search().
        WaveTextField(
            value = uiState.description,
            onValueChange = { viewModel.updateDescription(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = "توضیحات ..."
        )

        // 🔹 مبلغ تراکنش
        Text("مبلغ تراکنش:")

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            WavePriceTextField(
                value = uiState.priceFrom,
                onValueChange = { viewModel.updatePriceFrom(it) },
                modifier = Modifier.weight(4f),
                placeholder = "از",
                label = "ریال",
                singleLine = true,
                navController = navController
            )
            // Weights 4, 1 and 4 give each price field 4/9 of the row width, with a 1/9 gap
            // between them.
            Spacer(Modifier.weight(1f))
            WavePriceTextField(
                value = uiState.priceTo,
                onValueChange = { viewModel.updatePriceTo(it) },
                modifier = Modifier.weight(4f),
                placeholder = "تا",
                label = "ریال",
                singleLine = true,
                navController = navController
            )
        }

        // 🔹 طرف حساب
        PersonSelector(
            customer = uiState.customer,
            navController = navController
        ) { viewModel.setCustomer(it) }

        // 🔹 نوع تراکنش
        Text("نوع:")
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // typeAccount is a plain string compared with "all", "payment" and "income"; any other
            // value leaves all three buttons unselected.
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount == "all",
                title = "همه"
            ) { viewModel.updateTypeAccount("all") }

            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount == "payment",
                title = "پرداختی"
            ) { viewModel.updateTypeAccount("payment") }

            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typeAccount == "income",
                title = "دریافتی"
            ) { viewModel.updateTypeAccount("income") }
        }

        // 🔹 دسته بندی ها
        Text("دسته بندی ها:")
        // The selection callback uses setCategorys, the same setter SearchReceive uses for the
        // categories navigation argument.
        CategoryMultiSelector(
            uiState.categories,
            12,
            5523,
            navController = navController,
            onCategorySelect = { viewModel.setCategorys(it) }

        )

        // 🔹 حساب
        Text("حساب:")
        // With no selected cards the button shows a prompt; with cards named A and B it shows
        // "A,B".
        WaveButton(
            name = if (uiState.cards.size == 0) "انتخاب حساب" else uiState.cards.toList().joinToString(",") { it.name },
            onClick = { viewModel.updateShowDialogAccount(true) },
            textAlign = TextAlign.Start
        )

        // 🔹 نوع پرداخت (چک/نقد/هردو)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Buttons compare typePayment with the RecevieType values, so the Int passed as the
            // typePayment navigation argument selects the matching button here.
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == BaseContract.RecevieType.CHECKandNAGHD.value,
                title = "چک و نقد"
            ) { viewModel.updateTypePayment(BaseContract.RecevieType.CHECKandNAGHD.value) }

            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == BaseContract.RecevieType.NAGHD.value,
                title = "نقد"
            ) { viewModel.updateTypePayment(BaseContract.RecevieType.NAGHD.value) }

            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = uiState.typePayment == BaseContract.RecevieType.CHECK.value,
                title = "چک"
            ) { viewModel.updateTypePayment(BaseContract.RecevieType.CHECK.value) }
        }

        // 🔹 وضعیت چک (برای پرداخت نقدی نمایش داده نمی شود)
        AnimatedVisibility(uiState.typePayment != BaseContract.RecevieType.NAGHD.value) {
            // The status button hides only when typePayment is NAGHD. selectedChkStatuses holds
            // positions in the chk_status array, so a stored 2 shows the third label, and every
            // stored index must lie within the array.
            val statuses = context.resources.getStringArray(R.array.chk_status)
            names.clear()
            uiState.selectedChkStatuses.forEach { names.add(statuses[it]) }
            WaveButton(
                name = if (names.isEmpty()) "وضعیت چک" else names.joinToString(","),
                onClick = { viewModel.updateShowCheckCategoryDialog(true) },
                textAlign = TextAlign.Start
            )
        }

        // 🔹 تاریخ شروع - تاریخ پایان
        Text("تاریخ:")
        // Uses the same setters as the fromDate and toDate navigation arguments, so picked dates
        // replace the seeded ones.
        DatePickerFromTo(
            fromDate = uiState.fromDate,
            toDate = uiState.toDate,
            onFromDateChange = { viewModel.updateFromDate(it) },
            onToDateChange = { viewModel.updateToDate(it) }
        )
    }
}

@Composable
private fun FabButtons(viewModel: ReceivesScreenVM = hiltViewModel()) {
    // Searches before hiding the card, so the results match the filters as they stood when the
    // card closed.
    FloatingActionButton(
        onClick = {
            viewModel.search()
            viewModel.updateShowSearchCard(false)
        },
    ) {
        Text("+")
    }
}

@Composable
fun SearchReceiveResults(
    paddingValues: PaddingValues,
    navController: NavController,
    screenVM: ReceivesScreenVM = hiltViewModel(),
    pageVM: ReceivesPageVM = hiltViewModel()
) {
    // Gives the page view model the repository the screen view model searches with; later
    // recompositions skip this because the field is no longer null.
    if (pageVM.receiveRepository == null) {
        pageVM.receiveRepository = screenVM.receiveRepository
    }
    val data = screenVM.uiState.collectAsState().value.receiveList
    // An empty receiveList always shows the not-found message; the list state and scroll button
    // are created only when there is data.
    if (data.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.mowjBg(true)),
            contentAlignment = Alignment.Center
        ) {
            NotFound(text = "چیزی پیدا نشد!")
        }
    } else {
        val listState = rememberLazyListState()

        // Fixed 60dp top and 80dp bottom padding sit outside the list's own 12dp content padding.
        Box(
            modifier = Modifier
                .background(MaterialTheme.mowjBg(true))
                .fillMaxSize()
                .padding(
                    top = 60.dp,
                    bottom = 80.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // The count header is the first lazy item, so the scroll-up button appears
                    // once the list scrolls past it.
                    Text("تعداد: ${screenVM.uiState.value.receiveList.size}")
                }
                // Rows are keyed by receive id so each row keeps its state when the list changes;
                // a null id maps to the key -1. Each row's callbacks are built from its own item.
                items(data, key = { it.receive.id ?: -1 }) { item ->
                    ReceiveItem(
                        receive = item,
                        customerRepository = screenVM.customerRepository,
                        onStatusChanged = SearchReceiveStatusChange(navController, item, pageVM),
                        onRemove = SearchReceiveRemoveAction(screenVM, item),
                        onEditClick = SearchReceiveEditAction(navController, item)
                    )
                }
            }


            // derivedStateOf recomposes only when the boolean flips, so scrolling from index 3 to
            // index 7 triggers no recomposition here.
            val showFabUp by remember {
                derivedStateOf { listState.firstVisibleItemIndex > 0 }
            }


            ScrollToTopButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                visible = showFabUp,
                listState = listState
            )

        }
    }
}

@Composable
fun ReceiveBottomBar(
    screenVM: ReceivesScreenVM = hiltViewModel()
) {
    // The actions slot is empty; the only control is the FAB that opens the search card.
    BottomAppBar(
        actions = {
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                screenVM.updateShowSearchCard(true)
            }) {
                Text("+")
            }
        })
}

@Composable
fun CheckTypeSelectDialog(context: Context, screenVM: ReceivesScreenVM = hiltViewModel()) {
    val array = context.resources.getStringArray(R.array.chk_status)
    // Pairs each label with its array index, so the first label gets key 0, and selections are
    // stored as the indexes SearchReceiveCard maps back to labels.
    val items = array.withIndex().associate { it.index to it.value }
    WaveDialogSelector(
        title = "دسته بندی",
        items = items,
        selectedItems = screenVM.uiState.collectAsState().value.selectedChkStatuses,
        confirm = "تایید",
        icon = Icons.Rounded.AccountBalance,
        onConfirmClick = {
            screenVM.updateSelectedChkStatuses(it)
            screenVM.updateShowCheckCategoryDialog(false)
        },
        onCloseClick = { screenVM.updateShowCheckCategoryDialog(false) }
    )
}

@Composable
private fun AccountSelector(viewModel: ReceivesScreenVM = hiltViewModel()) {
    // Rebuilt on every recomposition from cardList and keyed by the card id after toInt(); two
    // cards whose ids give the same Int keep only the later name.
    val items = mutableMapOf<Int, String>()
    val uiState = viewModel.uiState.collectAsState().value
    uiState.cardList
        .forEach {
            items[it.id.toInt()] = it.name
        }
    // Preselects the chosen cards using the same toInt() conversion as the keys, so the selection
    // matches the map entries.
    WaveDialogSelector(
        title = "انتخاب حساب",
        items = items,
        selectedItems = uiState.cards.map { it.id.toInt() },
        confirm = "تایید",
        icon = Icons.Rounded.AccountBalance,
        onConfirmClick = { selectedItems ->
            viewModel.setSelectedCardsByIds(selectedItems)
            viewModel.updateShowDialogAccount(false)
        },
        onCloseClick = { viewModel.updateShowDialogAccount(false) }
    )

}

@Composable
private fun ExportExcel(viewModel: ReceivesScreenVM = hiltViewModel()) {
    val context = LocalContext.current

    // On confirm, exports the current receiveList to the chosen uri under a name built from the
    // date range, so dates F and T give "F-T-mowj". The toast shows once the export call returns,
    // and the file opens only when a uri was chosen and openAfter is true.
    WaveFilePickerDialog(
        onCloseClick = {
            viewModel.updateShowExcelReportDialog(false)

        },
        onConfirmClick = { name: String, uri: Uri?, openAfter: Boolean ->
            val uiState = viewModel.uiState.value
            ExcelExport.Report2ExcelReciveAndPayment(
                context, "${uiState.fromDate}-${uiState.toDate}-mowj",
                uiState.receiveList,
                uri
            )
            Toast.makeText(context, "فایل با موفقیت ذخیره شد", Toast.LENGTH_LONG).show()
            if (uri != null && openAfter) {
                openExcelFile(context, uri)
            }

            viewModel.updateShowExcelReportDialog(false)
        }
    )
}
