/*
 * Renders a ledger report screen for one or more selected customers on a shared MoeenReportVM. The
 * bottom sheet writes its filters into the view model, and the search button runs vm.search; the
 * resulting itemsList, sums and flags then drive the table, footer and dialogs. Every composable
 * here gets its view model through hiltViewModel(), so within one navigation entry they all read
 * and write the same instance, and dialogs open or close by flipping its Boolean states. In check
 * mode rows are selected by index into vm.checkedList; otherwise a tap opens the row's source
 * document. Output goes to an Excel file, a PDF print, or a sharing activity fed with generated
 * HTML.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Notes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelMoeen
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceType
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/**
 * Entry screen: an optional customerId preselects a customer, and the Scaffold and the overlay
 * dialogs below all work on the view model passed in or resolved here.
 */
@Composable
fun MoeenReport(
    customerId: Int?,
    navController: NavController,
    moeenReportVM: MoeenReportVM = hiltViewModel()
) {

    // Keyed on customerId, so a new id passed by navigation replaces the selected customers, while
    // a null id leaves whatever the view model already holds.
    LaunchedEffect(key1 = customerId) {
        if (customerId != null)
            moeenReportVM.setCustomer(listOf(customerId))
    }
    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        moeenReportVM.getAllCards()
    }
    Scaffold(topBar = {
        SimpleTopBar(
            title = "گزارش معین",
            onBackClick = { navController.popBackStack() }
        )
    },
        bottomBar = {
            MoeenReportBottomBar { moeenReportVM.showSearchCard.value = true }
        },
        content = {
            Content(it, navController)
        }
    )
    // The overlays are drawn after the Scaffold, so they sit above it; each shows while its
    // view-model flag is true and goes away when its own close handler sets the flag back to
    // false.
    WaveAnimatedContent(targetState = moeenReportVM.showSearchCard.value) {
        if (it) // search bar
            MoeenReportBottomSheet(navController)
    }

    WaveAnimatedContent(targetState = moeenReportVM.showPrinterCard.value) {
        if (it)
            PrinterDialog()
    }

    WaveAnimatedContent(targetState = moeenReportVM.showExcelCard.value) {
        if (it)
            ExcelDialog()
    }

    WaveAnimatedContent(targetState = moeenReportVM.isShowDetailDialog.value) {
        if (it)
            DetailDialog()
    }

    WaveAnimatedContent(targetState = moeenReportVM.isShowAlertMessage.value) {
        if (it)
            AlertMsgDialog(navController)
    }

}

@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: MoeenReportVM = hiltViewModel()
) {
    // The progress flag is checked first, so any earlier itemsList stays hidden while isProgress
    // is true.
    if (vm.isProgress.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.primary
            )
        }
    } else {
        // An empty list after loading shows the not-found box instead of an empty table.
        if (vm.itemsList.size == 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                NotFound(text = "چیزی پیدا نشد!")
            }
        } else {//if there is some thing in list
            ReportList(values, controller)
        }
    }
}

/**
 * Builds the scrolling table in order: header, column titles, one TableRow per itemsList entry
 * keyed by its position, footer totals and the shop name. Selection is index-based, so checkedList
 * entries refer to positions in itemsList.
 */
@Composable
private fun ReportList(
    values: PaddingValues,
    controller: NavController,
    vm: MoeenReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Setting is read from the context on every recomposition; the cheque calculation type it
    // yields decides which rows can be selected.
    val setting = Setting(context)
    val shopName = setting.shopName
    val chequesCalculateType = setting.chequesCalculateType
    // collectAsState turns the view model's flow into composition state, so the list recomposes
    // when the selection changes; the click lambdas below read this snapshot.
    val checkedList: List<Int> = vm.checkedList.collectAsState().value

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
    ) {
        LazyColumn(
            Modifier
                .fillMaxSize()
                .padding(7.dp)

        ) { // 1 Header
            item {
                Header(shopName)
            }
            // 2 Title
            item {
                TitleRow(vm.isTitlesRprt.value)
            }
            //3 list
            itemsIndexed(vm.itemsList, key = { index, _ -> index }) { index: Int, item ->
                TableRow(
                    invoice = item,
                    isChecked = checkedList.contains(index),
                    chckMode = vm.checkMode.value,
                    titleMode = vm.isTitlesRprt.value,
                    onLongClick = {

                        if (vm.checkMode.value) { //selected row all rows before
                            // Looks for the last checkedList entry, in list order, that lies
                            // before this index and is still calculable, then passes both ends to
                            // addListToSelected. For example, with checkedList [2, 5] and both
                            // rows calculable, a long press on row 9 passes 5 and 9; if no entry
                            // qualifies, only row 9 is added.
                            val lastSelected = checkedList.findLast {
                                it < index
                                        && vm.itemsList[it]?.mustCalc(
                                    chequesCalculateType
                                ) == true
                            }
                            if (lastSelected != null) {
                                vm.run { addListToSelected(lastSelected, index) }
                            } else
                                vm.run { addToSelectedList(index) }
                        } else {  //landed on checkMode
                            // Outside check mode a long press selects this row and switches check
                            // mode on, so later taps toggle selection instead of navigating.
                            vm.run { addToSelectedList(index) }
                            vm.checkMode.value = true
                        }
                    },
                    onSelected = {
                        if (vm.checkMode.value && vm.itemsList[index]?.mustCalc(chequesCalculateType) == true) {
                            // Reached only in check mode on a row whose mustCalc is true; every
                            // other tap, including a tap on a struck-through row in check mode,
                            // goes to goToItem.
                            if (!checkedList.contains(index)) {
                                vm.run { addToSelectedList(index) }
                            } else { //unselected
                                vm.run { removeFromSelectedList(index) }
                                // Unchecking the last selected row leaves check mode
                                // automatically.
                                if (vm.getCheckedRowCount() == 0) vm.checkMode.value = false
                            }
                        } else { // go to detail page
                            goToItem(context = context, controller, item, vm)
                        }
                    }
                )
            }
            //4 footer
            item {
                Footer()
            }
            //5 shop name
            item {
                // The shop name is repeated at the bottom exactly as stored, without the fallback
                // text Header uses for a blank name.
                Text(
                    text = setting.shopName,
                    modifier = Modifier
                        .padding(6.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Column titles weighted 1 for the date and 2 for every other cell, so the date takes 1/11 of the
 * width normally and 1/9 in titles mode, where the unit-price column is dropped.
 */
@Composable
private fun TitleRow(titleMode: Boolean) {
    Row(
        Modifier
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.4f))
            .fillMaxWidth(), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TableCell(text = "تاریخ", modifier = Modifier.weight(1f))
        TableCell(
            text = "عنوان", modifier = Modifier.weight(2f)
        )
        // The unit-price column exists only outside titles mode; TableRow and Footer skip the same
        // cell so the columns stay aligned.
        if (!titleMode) {
            TableCell(text = "فی", modifier = Modifier.weight(2f))
        }
        TableCell(text = "بدهکار", modifier = Modifier.weight(2f))
        TableCell(text = "بستانکار", modifier = Modifier.weight(2f))
        TableCell(text = "مانده", modifier = Modifier.weight(2f))
    }
    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = MaterialTheme.colorScheme.primary
    )
}

/**
 * Totals row with the same weights as TitleRow; the label and blank cells in front push the sums
 * under their columns.
 */
@Composable
private fun Footer(vm: MoeenReportVM = hiltViewModel()) {
    Row(
        Modifier
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.30f))
            .fillMaxWidth(), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TableCell(text = "جمع", modifier = Modifier.weight(1f))
        TableCell(text = "", modifier = Modifier.weight(2f))
        if (!vm.isTitlesRprt.value) {
            TableCell(text = "", modifier = Modifier.weight(2f))
        }

        // sumAll.third fills the debtor column, second the creditor column and first the balance
        // column, matching the order of TitleRow.
        TableCell(
            text = Extra.seRaghmBandi(vm.sumAll.value?.third.toString()),
            modifier = Modifier.weight(2f)
        )

        TableCell(
            text = Extra.seRaghmBandi(vm.sumAll.value?.second.toString()),
            modifier = Modifier.weight(2f)
        )

        TableCell(
            text =  Extra.seRaghmBandi(vm.sumAll.value?.first.toString()),
            modifier = Modifier.weight(2f)
        )
    }
}

/**
 * Report heading: the shop name centred, then one row with the selected customers on the right and
 * the report date on the left.
 */
@Composable
private fun Header(shopName: String, vm: MoeenReportVM = hiltViewModel()) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A blank shop name is replaced by a prompt text.
        Text(
            text = shopName.ifBlank { "نام فروشگاه خود را در بخش تنظیمات وارد کنید" },
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Row(
            Modifier
                .padding(6.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // The selected customers' display names, joined with the default comma-and-space
            // separator.
            Text(
                text = vm.customers.map { it?.showName }.joinToString(),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Right,
            )
            // A label followed by the text Extra.Milady2Persian returns; maxLines keeps it on a
            // single line.
            Text(
                text = "تنظیم گزارش: ${
                    Extra.Milady2Persian(
                        true,
                        true
                    )
                }",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Left,
                maxLines = 1
            )
        }
    }
}

/**
 * Title cell with its own click handling, nested inside the row's combinedClickable.
 */
@Composable
private fun TitleCell(
    modifier: Modifier,
    invoice: CustomerDetailInvoice?,
    chkCtype: Int,
    vm: MoeenReportVM,
    onNormalClick: () -> Unit
) {
    val context = LocalContext.current
    val setting = Setting(context)

    val title = buildAnnotatedString {
        // A placeholder with the id "note" goes in front of the title only when the row has a
        // description; the inlineContent map below draws the icon for that id.
        if (!invoice?.desc.isNullOrEmpty())
            appendInlineContent("note")

        // getTitle receives the inverse of isTitlesRprt together with the settings, as
        // DetailDialog also does.
        append(invoice?.getTitle(!vm.isTitlesRprt.value, setting).toString())
    }
    val inlineContent =
        mapOf(
            Pair(
                "note",
                InlineTextContent(
                    Placeholder(
                        width = 20.sp,
                        height = 20.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    Icon(
                        Icons.Outlined.Notes,
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(start = 10.dp, end = 5.dp),
                        tint = Color.Unspecified
                    )
                }
            )
        )

    Row(
        modifier = modifier
            .padding(2.dp)
            .wrapContentHeight()
            .clickable {

                // A title tap on a row with a description opens the detail dialog, except in check
                // mode, where it acts like a row tap through onNormalClick so selection keeps
                // working.
                if (!invoice?.desc.isNullOrEmpty() && !vm.checkMode.value) {
                    vm.selectedRow.value = invoice
                    vm.isShowDetailDialog.value = true
                } else {
                    onNormalClick()
                }

            },

        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Rows whose mustCalc returns false for the cheque calculation type are struck through; a
        // null invoice gives null rather than false and is drawn plain.
        Text(
            text = title,
            style = MaterialTheme.typography.bodySmall.copy(textDecoration = if (invoice?.mustCalc(
                    chkCtype
                ) == false
            )
                TextDecoration.LineThrough
            else TextDecoration.None),
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
        )
    }
}

/**
 * Filter panel: each control writes straight into the view model, and nothing reloads until the
 * search button in FabButtons runs.
 */
@Composable
private fun MoeenReportBottomSheet(
    navController: NavController,
    moeenReportVM: MoeenReportVM = hiltViewModel()
) {
    BottomCard(
        fabButtons = {
            FabButtons()
        },
        onClose = { moeenReportVM.showSearchCard.value = false },
        content = {

            PersonsSelector(
                customers = moeenReportVM.customers,
                onPersonsSelect = { ids, _ ->
                    moeenReportVM.run { setCustomer(ids) }
                },
                navController = navController
            )

            InvoiceType(titleType = moeenReportVM.isTitlesRprt) {
                // The selected title type is written straight to isTitlesRprt, which also switches
                // the table between its two column layouts.
                moeenReportVM.isTitlesRprt.value = it
            }

            WaveCheckbox(
                title = "محاسبه مانده از قبل", checked = moeenReportVM.calcPreRemaining.value,
                onCheckedChange = {
                    moeenReportVM.calcPreRemaining.value = it
                }, modifier = Modifier
                    .padding(3.dp)
                    .fillMaxWidth()
            )

            Text(text = "محاسبه تاریخ چک‌ها بر اساس:")

            SegmentButton(
                selectedIndex = if (moeenReportVM.chequeCalcCreatedDateMode.value) 1 else 0,
                values = listOf("تاریخ سررسید", "تاریخ ثبت"),
                onSelected = { moeenReportVM.chequeCalcCreatedDateMode.value = it == 1 }
            )

            Text(text = "بازه زمانی:")

            DatePickerFromTo(
                fromDate = moeenReportVM.fromDate.value,
                toDate = moeenReportVM.toDate.value,
                onFromDateChange = {
                    moeenReportVM.fromDate.value = it
                },
                onToDateChange = {
                    moeenReportVM.toDate.value = it
                },
                defaultDates = DefaultDate.Infinite
            )

        })
}

/**
 * Search button of the filter sheet; it refuses to search while no customer is selected.
 */
@Composable
private fun FabButtons(viewModel: MoeenReportVM = hiltViewModel()) {
    val context = LocalContext.current
    FloatingActionButton(onClick = {
        if (viewModel.customers.size == 0) {
            Toast.makeText(
                context,
                "طرف حسابی انتخاب نشده است",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // The search starts before the sheet closes, and the sheet's values stay in the view
            // model for the next time it opens.
            viewModel.search(context)
            viewModel.showSearchCard.value = false
        }
    }) {
        Icon(imageVector = Icons.Default.Search, contentDescription = "")
    }
}

/**
 * The bar's actions raise view-model flags or toggle check mode; the search FAB calls searchClick,
 * which MoeenReport uses to open the filter sheet.
 */
@Composable
fun MoeenReportBottomBar(
    vm: MoeenReportVM = hiltViewModel(),
    searchClick: () -> Unit
) {
    val context = LocalContext.current
    BottomAppBar(
        actions = {
            IconButton(onClick = {
                runCatching {
                    vm.showExcelCard.value = true
                }.onFailure {
                    vm.isShowAlertMessage.value = true
                }
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_export_excel),
                    contentDescription = ""
                )
            }
            IconButton(onClick = {
                vm.showPrinterCard.value = true

            }) {
                Icon(Icons.Default.Print, contentDescription = "")
            }
            IconToggleButton(
                checked = vm.checkMode.value,
                onCheckedChange = {

                    val calcType = Setting(context).chequesCalculateType
                    if (vm.itemsList.any { row -> row?.mustCalc(calcType) == true }) {
                        // Check mode changes, on or off, only while at least one row is calculable
                        // under the current setting; otherwise a toast explains and the toggle
                        // keeps its state.
                        vm.checkMode.value = it
                    } else {
                        Toast.makeText(
                            context,
                            "برای انتخاب حالت حالت چک ردیف قابل چک کردن باید وجود داشته باشد.",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.check_list),
                    contentDescription = "",
                )
            }

        },
        floatingActionButton = {
            FloatingActionButton(onClick = searchClick) {
                Icon(Icons.Default.Search, contentDescription = "")
            }
        }
    )
}

/**
 * Opens the source document of a tapped row, chosen by the suffix of rowType, using the row's id
 * in the route.
 */
private fun goToItem(
    context: Context,
    navController: NavController,
    item: CustomerDetailInvoice?,
    screenVM: MoeenReportVM,
) {
    val setting = Setting(context)

    // The factor test comes first, so a factor row opens the invoice in view mode and never
    // reaches the receive branch; a row matching neither suffix, or a null item, does nothing.
    if (item?.rowType?.endsWith("factor") == true) {
        navController.navigate("editInvoice?invoiceId=${item.id}&viewMode=true")
        return
    }

    if (item?.rowType?.endsWith("pay") == true || item?.rowType?.endsWith("rec") == true) {
        // When the stored flag is true, the row is kept in selectedRow and the alert is shown, and
        // AlertMsgDialog handles the rest; otherwise the receive editor opens directly by id.
        if (setting.getIsFrst("showalrtmoeenrctchng", false)) {
            screenVM.selectedRow.value = item
            screenVM.isShowAlertMessage.value = true
        } else {
            navController.navigate("EditReceiveById/${item.id}")
            return
        }
        return
    }

}

/**
 * Confirmation shown before opening a pay or receive row; dismissing it only hides the alert and
 * leaves selectedRow set.
 */
@Composable
private fun AlertMsgDialog(
    navController: NavController,
    vm: MoeenReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { vm.isShowAlertMessage.value = false },
        confirmButton = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Opens the stored row's receive and stops this alert from showing again.
                IconButton(onClick = AlertMsgNavigateAction(context, navController, vm),

                    ) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "",
                        modifier = Modifier.size(40.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        },
        icon = {
            Icon(imageVector = Icons.Default.Info, contentDescription = "")
        },
        title = {
            Text(text = "توجه")
        },
        text = {
            Text(
                text = "سند دریافت/پرداخت",
                fontWeight = FontWeight.Bold
            )
        },
    )
}


/**
 * Shows the selected row's title and full description; both the check button and dismissal only
 * hide it.
 */
@Composable
private fun DetailDialog(vm: MoeenReportVM = hiltViewModel()) {
    val context = LocalContext.current
    val setting = Setting(context)
    // Read once per composition; TitleCell sets selectedRow before it turns isShowDetailDialog on.
    val slctdRow = vm.selectedRow.value

    AlertDialog(
        onDismissRequest = { vm.isShowDetailDialog.value = false },
        confirmButton = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = { vm.isShowDetailDialog.value = false }) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "",
                    )
                }
            }
        },
        icon = {
            Icon(imageVector = Icons.Default.Info, contentDescription = "")
        },
        title = {
            Text(
                text = slctdRow?.getTitle(
                    !vm.isTitlesRprt.value,
                    setting
                ) ?: "", fontWeight = FontWeight.W300
            )
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The description is laid out right-to-left whatever the device's layout direction
                // is.
                Text(
                    text = slctdRow?.desc ?: "",
                    fontWeight = FontWeight.W200
                )
            }

        },
    )
}

/**
 * Excel export through a file picker; the file is written from the rows and sums already loaded,
 * without a new search.
 */
@Composable
private fun ExcelDialog(vm: MoeenReportVM = hiltViewModel()) {
    val context = LocalContext.current
    // The callback gets the chosen uri and whether to open the file. The export receives the
    // customer names, the current rows, the inverse of isTitlesRprt and the three sums in first,
    // second, third order, with 0 for a missing sum.
    WaveFilePickerDialog(
        onCloseClick = { vm.showExcelCard.value = false },
    ) { _, uri, showFile ->
        ExcelExport.Report2ExcelMoeen(
            context,
            vm.customers.map { it?.showName }.joinToString(),
            "حسابداری موج",
            vm.itemsList,
            uri,
            true,
            !vm.isTitlesRprt.value,
            longArrayOf(
                vm.sumAll.value?.first ?: 0,
                vm.sumAll.value?.second ?: 0,
                vm.sumAll.value?.third ?: 0
            )

        )
        // The success toast is shown once the export call returns; the file then opens only when a
        // uri exists and showFile is set.
        Toast
            .makeText(context, "فایل با موفقیت ذخیره شد", Toast.LENGTH_LONG)
            .show()
        if (uri != null && showFile) {
            openExcelFile(context, uri)
        }
        vm.showExcelCard.value = false
    }
}

/**
 * Print wrapper: turns the chosen printer type into either a PDF print or an activity start, and
 * closes the printer card after either path.
 */
@Composable
private fun PrinterDialog(vm: MoeenReportVM = hiltViewModel()) {
    val context = LocalContext.current
    PrinterDialog(
        onCloseClick = { vm.showPrinterCard.value = false },
        onConfirmClick = { type, sort, extraSign ->
            if (type == PrinterType.PDF) {

                // The dialog's sort flag becomes isContainDes and extraSign becomes
                // isShowAddressCustomer; the PDF job name is built from the customer names and the
                // from and to dates.
                val htmlCode = vm.generateHtmlCode(
                    context,
                    moeenReportVM = vm,
                    printerType = type,
                    isContainDes = sort,
                    isShowAddressCustomer = extraSign
                )

                Extra.NormalPrinter(
                    htmlCode,
                    context,
                    "گزارش معین_${vm.customers.map { it?.showName }.joinToString()}_${vm.fromDate.value}---${vm.toDate.value}",
                    false
                )
            } else {
                // Every other printer type maps to a package-name string sent as prntName; any
                // type not listed uses the same string as All_MOBILE_PRINTERS.
                val printerName = when (type) {
                    PrinterType.All_MOBILE_PRINTERS -> "ir.pelrotro.rongtaprinterwave"
                    PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
                    PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
                    PrinterType.UROVO -> "ir.waveacc.urovosdk"
                    else -> "ir.pelrotro.rongtaprinterwave"
                }



                // ShareReportActivity receives the printer name and the HTML as extras; the HTML
                // is generated with the same options as on the PDF path.
                val intent = Intent(
                    context,
                    ShareReportActivity::class.java
                )
                intent.putExtra(
                    "prntName",
                    printerName
                )
                intent.putExtra(
                    "factorHtml",
                    vm.generateHtmlCode(
                        context,
                        moeenReportVM = vm,
                        printerType = type,
                        isContainDes = sort,
                        isShowAddressCustomer = extraSign
                    )
                )

                context.startActivity(
                    intent
                )
            }
            vm.showPrinterCard.value = false
        }
    )
}

/**
 * One ledger row: date, title, the unit price outside titles mode, debtor, creditor and the
 * running balance, with the weights of [TitleRow]. A negative debit (the opening row) shows as
 * credit, as the printout does. A tap selects or opens the row, a long press selects a range.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TableRow(
    invoice: CustomerDetailInvoice?,
    isChecked: Boolean,
    chckMode: Boolean,
    titleMode: Boolean,
    onLongClick: () -> Unit,
    onSelected: () -> Unit,
    vm: MoeenReportVM = hiltViewModel()
) {
    // Read for each row from Setting, so the strike-through in TitleCell follows the current
    // cheque calculation type.
    val chkCtype = Setting(LocalContext.current).chequesCalculateType
    // A row is tinted only while check mode is on and its index is among the checked ones.
    Row(
        Modifier
            .background(if (chckMode && isChecked) MaterialTheme.colorScheme.primary.copy(alpha = 0.2f) else Color.Transparent)
            .combinedClickable(onClick = onSelected, onLongClick = onLongClick)
            .fillMaxWidth(), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Example: bedehi -500 puts 0 in the debtor cell and 500 in the creditor cell; bedehi 300
        // puts 300 in the debtor cell and the row's bestandan in the creditor cell.
        val bedehi = invoice?.bedehi ?: 0
        TableCell(text = invoice?.date ?: "", modifier = Modifier.weight(1f))
        // onSelected is passed down, so a title tap on a row without a description behaves like a
        // row tap.
        TitleCell(Modifier.weight(2f), invoice, chkCtype, vm, onSelected)
        if (!titleMode) {
            TableCell(text = Extra.seRaghmBandi(invoice?.unitPrice ?: ""), modifier = Modifier.weight(2f))
        }
        TableCell(text = Extra.seRaghmBandi(bedehi.coerceAtLeast(0)), modifier = Modifier.weight(2f))
        TableCell(
            text = Extra.seRaghmBandi(if (bedehi < 0) -bedehi else invoice?.bestandan ?: 0),
            modifier = Modifier.weight(2f)
        )
        TableCell(text = Extra.seRaghmBandi(invoice?.mandah ?: 0), modifier = Modifier.weight(2f))
    }
}
