/*
 * Builds the Compose screen for the buy-and-sell product report and the HTML used to print it.
 * BuyAndSellReport sets up a Scaffold: its top bar pops the back stack, its bottom bar opens
 * SearchBuyAndSellCard, and ContentBuyAndSell draws the results. The results form one LazyColumn
 * of ReportInfo, Summary, Header, one Item per result row, Footer and Desc. Every composable reads
 * and writes the same BuyAndSellReportVM. The search card edits its filter state, and FabButtons
 * calls vm.search() and closes the card. The table, the Excel export and getHtmlNormalPrint then
 * all read vm.resultList and the totals. vm.displayType, set to either "detail" or "sum" here,
 * decides which columns the header, rows, footer and print show, so those parts must change
 * together.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import android.widget.Toast
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelPrdUsd
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.SortByAlpha
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceTypeSelector
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.ProductsSelector
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.theme.mowjBg
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextField
import androidx.compose.ui.text.font.FontWeight
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import timber.log.Timber
import androidx.compose.material.icons.rounded.StackedLineChart
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Divider
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import android.os.Environment

// Entry composable of the buy-and-sell report screen. It sets up the top bar, bottom bar,
// content, the search card, the file picker and printer dialogs, and the startup effect.
@Composable
fun BuyAndSellReport(productId: Long?, navController: NavController, vm: BuyAndSellReportVM = hiltViewModel()) {
    // Taken once here so the file-picker callback and PrinterAction can use it outside
    // composition, after the user confirms a dialog.
    val context = LocalContext.current

    // Each slot receives a callback built by a private helper below, so the screen body holds no
    // click logic of its own.
    Scaffold(
        topBar = {
            SimpleTopBarNew(title = "خرید و فروش کالا/خدمات", onBackClick = onTopBarBack(navController))
        },
        bottomBar = {
            BuyAndSellBottomBar(
                onAddClick = onBottomBarClick(vm)
            )
        },
        content = { paddingValues ->
            ContentBuyAndSell(navController, paddingValues)
        }
    )





    // Drawn after the Scaffold, so it sits over it while the flag is true. The flag is set by the
    // bottom bar's add button and its search icon. It is cleared by the card's close action or by
    // the confirm button in FabButtons.
    if (vm.isShowFactorSearchCad.value)
        SearchBuyAndSellCard(navController)

    // On false nothing is drawn. Both the dismiss and the confirm callbacks clear showExcelCard,
    // so the dialog closes after an export as well as on cancel.
    WaveAnimatedContent(targetState = vm.showExcelCard.value) { show ->
        if (show)
            WaveFilePickerDialog(
                onCloseClick = onFilePickerDismiss(vm),
                onConfirmClick = onFilePicked(context, vm)
            )
    }

    // Closing goes through onPrinterDismiss, which clears showPrinterCard. The confirm action
    // comes from PrinterAction with the same context and view model, and the third argument is
    // passed as false.
    WaveAnimatedContent(targetState = vm.showPrinterCard.value) { show ->
        if (show)
            PrinterDialog(onCloseClick = onPrinterDismiss(vm), onConfirmClick = PrinterAction(context, vm), false)
    }

    // Keyed on Unit, so the block runs when the screen enters composition and not on
    // recomposition. A different productId passed to a screen that is already shown is not
    // applied.
    LaunchedEffect(key1 = Unit) {
        // The cards (for the print's card line) load in the view model's init.
        // A null productId leaves the product filter as it is. Otherwise the report starts limited
        // to that single product.
        productId?.let { vm.products = listOf(it) }
    }
}

/**
 * Returns a lambda instead of acting at once, so the back stack is popped only when the top bar
 * calls it.
 */
private fun onTopBarBack(navController: NavController): () -> Unit {
    return {
        navController.popBackStack()
    }
}

/**
 * The bottom bar's add button does the same as its search icon: it only raises the flag that shows
 * SearchBuyAndSellCard.
 */
private fun onBottomBarClick(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.isShowFactorSearchCad.value = true
    }
}

/**
 * Hides the printer dialog without printing.
 */
private fun onPrinterDismiss(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.showPrinterCard.value = false
    }
}

/**
 * The first lambda argument is ignored. The second argument passed to the export is true when no
 * product is selected. The formatted totals come from vm.df and totalPriceSum. The last flag is
 * true only in "detail" mode. The export runs even when uri is null; the null check below applies
 * only to opening the file.
 */
private fun onFilePicked(context: Context, vm: BuyAndSellReportVM): (String, Uri?, Boolean) -> Unit {
    return { _, uri, openFile ->
        // The rows found are written straight into the picked file.
        ExcelExport.Report2ExcelPrdUsd(
            context, vm.productSelected.isEmpty(), "حسابداری موج", vm.customers, vm.resultList, uri,
            vm.df.format(vm.totalAmountSum.doubleValue), vm.totalPriceSum.longValue.toString(),
            vm.displayType.value == "detail"
        )
        // Reached only if the export returns without throwing. An exception skips the toast and
        // the open, and leaves the dialog showing.
        Toast.makeText(context, "فایل با موفقیت ذخیره شد", Toast.LENGTH_LONG).show()
        // The file is opened only when a Uri exists and the user asked for it. Otherwise the toast
        // is the only feedback.
        if (uri != null && openFile) openExcelFile(context, uri)
        vm.showExcelCard.value = false
    }
}

/**
 * Cancelling hides the picker and writes nothing.
 */
private fun onFilePickerDismiss(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.showExcelCard.value = false
    }
}

/**
 * Every control here writes straight into view-model state, and no query runs until FabButtons
 * calls vm.search(). Closing the card without confirming keeps the edited filters for the next
 * search.
 */
@Composable
fun SearchBuyAndSellCard(
    navController: NavController,
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    // FabButtons supplies the confirm button. onClose only hides the card and leaves every filter
    // as it was set.
    BottomCard(
        fabButtons = { FabButtons(vm) },
        onClose = { vm.isShowFactorSearchCad.value = false },
    ) {
        Text(
            text = "جستجو", modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
//---------------- نمایش به صورت ---------------
        Text(text = "نمایش به صورت:")
        // Sets vm.displayType to "detail" or "sum", the two values the table, the Excel export and
        // the print compare against. Switching it also swaps the sort options offered further
        // down.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = vm.displayType.value == "detail",
                title = "ریز خرید و فروش",
                onClick = { vm.displayType.value = "detail" }
            )
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = vm.displayType.value == "sum",
                title = "جمع هر محصول",
                onClick = { vm.displayType.value = "sum" }
            )
        }

//---------- انتخاب محصول --------------
        ProductsSelector(vm.productSelected, navController, onProductSelect = {
            vm.products = it
        })

//--------- انتخاب مشتری ---------------
        PersonsSelector(
            vm.customers,
            true,
            navController = navController,
            onPersonSelect = { customer, _ ->
                vm.customer = customer
            }
        )

//---------- انتخاب ویزیتور --------------
        VisitorSelector(
            vm.selectedVisitor.value,
            vm.allVisitors,
        ) {
            // Stores the chosen visitor. getHtmlNormalPrint later adds that visitor's showName to
            // the print heading.
            vm.selectedVisitor.value = it
        }
// ---------------------- شامل بر --------------------
        Text(text = "شامل بر:", textAlign = TextAlign.Right)

        // Two independent switches that decide which kinds of records the search includes. Both
        // values are also handed to InvoiceTypeSelector below.
        Row(
            modifier = Modifier.padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Stores the check state in isContainInOutPrd, which InvoiceTypeSelector also
            // receives.
            WaveCheckbox(modifier = Modifier.weight(1f),
                title = "ورود و خروج کالا",
                checked = vm.isContainInOutPrd.value,
                onCheckedChange = {
                    vm.isContainInOutPrd.value = it
                }
            )

            // isContainInvoice also controls whether the two invoice-only checkboxes below are
            // shown.
            WaveCheckbox(modifier = Modifier.weight(1f),
                title = "فاکتورها",
                checked = vm.isContainInvoice.value,
                onCheckedChange = {
                    vm.isContainInvoice.value = it
                }
            )

        }

//--------------- انتخاب نوع فاکتور  --------------
        InvoiceTypeSelector(
            vm.factorSaleBuyType,
            vm.isContainInOutPrd.value,
            vm.isContainInvoice.value
        ) {
            // The selector gets the current type state and both include flags. The value it
            // reports is written back into that same state.
            vm.factorSaleBuyType.value = it
        }
        // These filters only matter when invoices are included. Hiding them leaves
        // vm.isOnlyReturnProducts and vm.isContainPreInvoice as they were.
        AnimatedVisibility(visible = vm.isContainInvoice.value) {
            // OnlyReturnProductsChange builds the handler from the view model instead of writing
            // the state inline.
            WaveCheckbox(
                modifier = Modifier.padding(7.dp),
                title = "فقط کالاهای مرجوعی",
                checked = vm.isOnlyReturnProducts.value,
                onCheckedChange = OnlyReturnProductsChange(vm)
            )
        }

        AnimatedVisibility(visible = vm.isContainInvoice.value) {
            WaveCheckbox(
                modifier = Modifier.padding(7.dp),
                title = "شامل پیش فاکتورها",
                checked = vm.isContainPreInvoice.value,
                onCheckedChange = PreInvoiceChange(vm)
            )
        }

//---------- انتخاب بازه تاریخ --------------
        Text(text = "بازه زمانی:")
        // The from and to dates are stored separately through their own callbacks.
        // DefaultDate.Infinite is passed to the picker as its default.
        DatePickerFromTo(
            vm.fromDate.value, vm.toDate.value,
            {
                vm.fromDate.value = it
            }, {
                vm.toDate.value = it
            }, DefaultDate.Infinite
        )

//---------- مرتب سازی  --------------
        Text(text = "مرتب سازی")

        // Detail mode offers newest invoice, oldest invoice and product name. Sum mode offers
        // grouped total amount or grouped total price. Only the set for the current display type
        // can be picked.
        if (vm.displayType.value == "detail") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                // Each vertical radio button pairs an arrow or alphabet icon with its title. Being
                // selected means vm.orderBy equals that option.
                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsNewest,
                    title = "جدیدترین فاکتور",
                    icon = Icons.Rounded.KeyboardArrowDown,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsOldest,
                    title = "قدیمی ترین فاکتور",
                    icon = Icons.Rounded.KeyboardArrowUp,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsOldest
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsProductAlpha,
                    title = "اسم محصول",
                    icon = Icons.Rounded.SortByAlpha,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsProductAlpha
                    }
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Sum-mode options use plain radio buttons and write the grouped OrderBy values.
                WaveRadioButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalAmount,
                    title = "از بیشترین تعداد/مقدار",
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalAmount
                    }
                )

                WaveRadioButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalPrice,
                    title = "از پرفروش ترین",
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalPrice
                    }
                )
            }
        }
    }
}

// Runs the search and closes the search card.
@Composable
private fun FabButtons(
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    // search() is called before the card is hidden, so the query starts from the filters as they
    // stand when the button is pressed.
    FloatingActionButton(onClick = {
        vm.search()
        vm.isShowFactorSearchCad.value = false
        },
        content = { Icon(imageVector = Icons.Default.Check, "") }
    )
}

/**
 * The search icon sets isShowFactorSearchCad directly. The floating button runs onAddClick, which
 * BuyAndSellReport builds to set the same flag. The sort icon sets vm.isShowFactorSortCad.
 */
@Composable
fun BuyAndSellBottomBar(
    vm: BuyAndSellReportVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    BottomAppBar(
        actions = {
            IconButton(onClick = { vm.isShowFactorSearchCad.value = true },
                content = {  Icon(Icons.Filled.Search, contentDescription = "") })
            IconButton(onClick = {
                vm.isShowFactorSortCad.value = true
            },
                content = { Icon(Icons.Filled.Sort, contentDescription = "") })
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddClick,
                content = {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "",
                    )
                }
            )
        }
    )
}

// Lays out the report content: a progress indicator while loading, a not-found message
// when the result list is empty, and otherwise the scrollable list of report sections and products.
@Composable
fun ContentBuyAndSell(
    navController: NavController,
    paddingValues: PaddingValues,
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Branches are tried in order, so the progress indicator wins even when resultList already
    // holds rows. An empty list shows NotFound. Only the result branch applies the Scaffold's
    // paddingValues.
    when {
        vm.isProgress.value -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .background(MaterialTheme.mowjBg(true)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        }

        vm.resultList.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.mowjBg(true))
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                NotFound(text = "چیزی پیدا نشد!")
            }
        }

        else -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(MaterialTheme.mowjBg(true)),
                contentAlignment = Alignment.CenterStart
            ) {
                // LazyColumn needs unique keys. The fixed rows use string keys, and each result
                // row uses ReportProductKey(index, product), which must not produce "repInfo",
                // "summary", "header", "footer" or "desc".
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    item(key = "repInfo") { ReportInfo(vm) }
                    item(key = "summary") { Summary(vm) }
                    item(key = "header") { Header(vm) }
                    // Each product is drawn with its position so Item can show a row number of
                    // index + 1.
                    itemsIndexed(
                        items = vm.resultList,
                        key = { index, product -> ReportProductKey(index, product) }
                    ) { index, product ->
                        Item(navController, product, index, vm)
                    }
                    item(key = "footer") { Footer(vm) }
                    item(key = "desc") { Desc() }
                }
            }
        }
    }
}

@Composable
private fun ReportInfo(vm: BuyAndSellReportVM) {
    // Setting is read again on every recomposition of this card, so a shop name changed in
    // settings shows up the next time it recomposes.
    val context = LocalContext.current
    val shopName = Setting(context).getShopName()
    WaveShadowCard(
        modifier = Modifier.padding(8.dp),
        content = {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The centred title line appears only when the stored shop name has non-blank
                // text.
                if (shopName!!.isNotBlank()) {
                    Text(
                        text = shopName, modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp), fontSize = 15.sp, fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Center
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(6.dp)
                        .fillMaxWidth()
                ) {
                    // With no customers selected, the heading reads as all accounts. Otherwise the
                    // showName values are joined with joinToString's default ", " separator.
                    Text(
                        text = if (vm.customers.isEmpty()) "همه طرف حساب ها"
                        else vm.customers.map { it?.showName }.joinToString(),
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.Right,
                    )
                    // The right column shows the report time produced by
                    // Extra.Milady2Persian(true, true).
                    Text(
                        text = "تنظیم گزارش: ${Extra.Milady2Persian(true, true)}",
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.Left
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(6.dp)
                        .fillMaxWidth()
                ) {
                    // Same rule as the customers line: an empty productSelected list gives the
                    // all-products text, and otherwise the product names are joined.
                    Text(
                        text = if (vm.productSelected.isEmpty()) "همه محصولات"
                        else vm.productSelected.map { it?.name }.joinToString(),
                    )

                }
            }
        }
    )
}

@Composable
private fun Desc() {
    // The last item in the list, placed after the footer row. Timber logs each time its content
    // recomposes.
    WaveShadowCard(
        modifier = Modifier.padding(8.dp),
        content = {
            Timber.e("Desc recomposed")
            TextField(
                value = "", onValueChange = {}, modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("توضیحات را وارد کنید، مانند فاکتور شماره 3") },
            )
        })
}

// Lays out the buy and sell figures in two cards and, when exactly one
// product is selected, the stock summary card.
@Composable
private fun Summary(vm: BuyAndSellReportVM) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Buy figures: the price is given to seRaghmBandi as it is, while the amount is first
            // formatted by vm.df.
            WaveShadowCard(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            ) {
                Box(Modifier.padding(12.dp), contentAlignment = Alignment.TopEnd) {
                    Column(modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()) {
                        Text(text = "مبلغ خرید", modifier = Modifier.alpha(0.8f))
                        // sellBuyPrice holds sell in first and buy in second.
                        Text(Extra.seRaghmBandi(vm.sellBuyPrice.value.second), fontWeight = FontWeight.W600)
                        Text(text = "مقدار خرید", modifier = Modifier.alpha(0.8f))
                        Text(Extra.seRaghmBandi(vm.df.format(vm.sellBuyAmount.value.second)), fontWeight = FontWeight.W600)
                    }
                    Icon(
                        Icons.Rounded.KeyboardArrowDown,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
            // Sell figures use the same formatting as the buy card, but with the pairs' first
            // elements.
            WaveShadowCard(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            ) {
                Box(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Column(modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()) {
                        Text(text = "مبلغ فروش", modifier = Modifier.alpha(0.8f))
                        // The sell price is the pair's first element.
                        Text(Extra.seRaghmBandi(vm.sellBuyPrice.value.first), fontWeight = FontWeight.W600)
                        Text(text = "مقدار فروش", modifier = Modifier.alpha(0.8f))
                        Text(Extra.seRaghmBandi(vm.df.format(vm.sellBuyAmount.value.first)), fontWeight = FontWeight.W600)
                    }
                    Icon(
                        Icons.Rounded.KeyboardArrowUp,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
        // The stock card appears only when exactly one product is selected. With zero or several
        // products it is left out.
        if (vm.productSelected.size == 1)
            WaveShadowCard(modifier = Modifier.padding(8.dp)) {
                Box(Modifier.padding(12.dp).fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Column {
                        Row(
                            Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(1f),
                            ) {
                                // Each label and value pair is drawn only when its key is present
                                // in vm.sumValues. A missing key removes both the label and the
                                // value.
                                vm.sumValues["stock"]?.let {
                                    Text(text = "موجودی فعلی", modifier = Modifier.alpha(0.8f))
                                    Text(it, fontWeight = FontWeight.W600)
                                }
                                vm.sumValues["value"]?.let {
                                    Text(text = "سود فروش موجودی:", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                            }
                            Column(modifier = Modifier.weight(1f)) {
                                vm.sumValues["buy"]?.let {
                                    Text(text = "ارزش فروش", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                                vm.sumValues["sell"]?.let {
                                    Text(text = "ارزش خرید", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                            }
                        }
                        // Footnote drawn under the figures in the single-product card.
                        Text("* محاسبات بر اساس قیمت اول محصول هست.", fontSize = 12.sp)
                    }
                    Icon(
                        Icons.Rounded.StackedLineChart,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
    }
}

@Composable
private fun Footer(vm: BuyAndSellReportVM) {
    // Mirrors Header cell by cell: weight 0.7 for the number column, then 2 for each other column.
    // Detail mode gives seven cells, with the total label in the fourth. Sum mode gives four:
    // number, product, total amount and total price.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))
            .fillMaxWidth()
    ) {
        //cell 1
        TableCell(
            text = "",
            modifier = Modifier.weight(.7f)
        )

        //cell 2
        TableCell(
            text = "",
            modifier = Modifier.weight(2f)
        )
        // Date and title placeholders appear only in detail mode, so the totals line up under the
        // amount and price headers.
        if (vm.displayType.value == "detail") {
            //cell 3
            TableCell(
                text = "",
                modifier = Modifier.weight(2f)
            )

            //cell 4
            TableCell(
                text = "جمع",
                modifier = Modifier.weight(2f)
            )
        }

        //cell 5
        TableCell(
            text = Extra.seRaghmBandi(vm.df.format(vm.totalAmountSum.doubleValue)),
            modifier = Modifier.weight(2f)
        )

        // An empty fee cell keeps the total price under the price column in detail mode.
        if (vm.displayType.value == "detail") {
            //cell 6

            TableCell(
                text = "",
                modifier = Modifier.weight(2f)
            )

        }

        //cell 7
        TableCell(
            text = Extra.seRaghmBandi(vm.totalPriceSum.longValue),
            modifier = Modifier.weight(2f)
        )
    }


}

@Composable
private fun Item(
    controller: NavController,
    product: ReportProductUsed,
    index: Int,
    vm: BuyAndSellReportVM
) {
    // Created on each composition from the KEYS.Decimal_3 pattern with English symbols, so digits
    // and separators do not follow the device locale. It is used only for the sum-mode amount.
    val df = DecimalFormat(
        KEYS.Decimal_3,
        DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    )

    val context = LocalContext.current
    //set color for +,-(amount)
    val backgroundColor = when {
        (product.amount.toDoubleOrNull() ?: 0.0) >= 0.0 -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f)
    }

    // Cells follow Header's order and weights. Cell 2 shows a fixed placeholder when productID is
    // -1. Otherwise it uses title, then name, then an empty string.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clickable {
                //is productUsed from invoice use to goto editInvoice
                product.factorID?.let {
                    // The id is sent as an Int with viewMode=true. A row with a null factorID does
                    // nothing when clicked.
                    controller.navigate("editInvoice?invoiceId=${it.toInt()}&viewMode=true")
                }

            }

    ) {
        //cell 1
        TableCell(
            text = (index + 1).toString(),
            modifier = Modifier.weight(.7f)
        )

        //cell 2
        TableCell(
            text = if (product.productID == -1L) "محصول تعریف نشده" else product.title ?: product.name
            ?: "",
            modifier = Modifier.weight(2f)
        )
        // Besides the date and title cells, the mode decides cell 5. Detail mode shows the row's
        // own amount string, and sum mode shows totalAmount formatted with df. Both add the unit
        // when it is not null, an asterisk when callInInventory is 0, and calcSecUnit() in
        // parentheses when it is non-empty.
        if (vm.displayType.value == "detail") {
            //cell 3
            TableCell(
                text = product.datePersian,
                modifier = Modifier.weight(2f)
            )

            //cell 4
            TableCell(
                text = product.titleDetail,
                modifier = Modifier.weight(2f)
            )
        }

        //cell 5
        TableCell(
            text = if (vm.displayType.value == "detail")
                Extra.seRaghmBandi(product.amount, true) + " ${if (product.unit == null) "" else " " + product.unit + " "}${if (product.callInInventory != 0) "" else "*"}${if (product.calcSecUnit() == "") "" else " (" + product.calcSecUnit() + ") "}"
            else
                Extra.seRaghmBandi(df.format(product.totalAmount), true) + " " + (if (product.unit == null) "" else " " + product.unit + " ") + (if (product.callInInventory != 0) "" else "*") + (if (product.calcSecUnit() == "") "" else " (" + product.calcSecUnit() + ") "),
            modifier = Modifier.weight(2f)
        )


        // A per-unit fee exists only for single detail rows, so sum mode drops this column along
        // with its header.
        if (vm.displayType.value == "detail") {
            //cell 6
            TableCell(
                text = Extra.seRaghmBandi(product.fee),
                modifier = Modifier.weight(2f)
            )
        }
        // Both cases fill the column headed by the amount-of-money header: sum mode shows the
        // grouped totalPrice, and detail mode shows the row's own price.
        if (vm.displayType.value == "sum") {
            //cell 7
            TableCell(
                text = Extra.seRaghmBandi(product.totalPrice),
                modifier = Modifier.weight(2f)
            )
        } else {
            //cell 7
            TableCell(
                text = Extra.seRaghmBandi(product.price),
                modifier = Modifier.weight(2f)
            )
        }

    }
    //end of row

    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.primary
    )
}

/**
 * The table's row kinds as one sealed type. Header and Footer are singletons, and Item pairs a
 * report row with its index. Because the class is sealed, a when over it can cover all three cases
 * without an else.
 */
sealed class BuyAndSellReportItem() {
    object Header : BuyAndSellReportItem()
    data class Item(
        val item: ReportProductUsed,
        val index: Int,
    ) : BuyAndSellReportItem()

    object Footer : BuyAndSellReportItem()
}

/**
 * Header, Item and Footer must keep the same number of cells with the same weights for each
 * display type, or the columns shift out of line.
 */
@Composable
private fun Header(vm: BuyAndSellReportVM) {
    Row(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.primary.copy(alpha = .4f))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {

        TableCell(text = "", modifier = Modifier.weight(.7f))
        TableCell(text = "محصول", modifier = Modifier.weight(2f))
        // date and title columns only exist in the detailed view
        if (vm.displayType.value == "detail") {
            TableCell(text = "تاریخ", modifier = Modifier.weight(2f))
            TableCell(text = "عنوان", modifier = Modifier.weight(2f))
        }
        TableCell(text = "مقدار", modifier = Modifier.weight(2f))
        if (vm.displayType.value == "detail")
            TableCell(text = "فی", modifier = Modifier.weight(2f))

        TableCell(text = "مبلغ", modifier = Modifier.weight(2f))
    }
    // A 2 dp divider under the header, against the 0.5 dp divider drawn after each Item row.
    Divider(
        modifier = Modifier.fillMaxWidth(), thickness = 2.dp, color = MaterialTheme.colorScheme.primary
    )

}


/**
 * Builds one table row per result in the order price, fee, amount, description, date, title, row
 * number, then a totals row. These rows are placed into the asset template, and the template's
 * placeholders are filled from Setting and the view model. The string returned is the finished
 * HTML document.
 */
@Throws(Exception::class)
internal fun getHtmlNormalPrint(
    context: Context, isFishPrint: Boolean, pVM: BuyAndSellReportVM
): String {
    var html = ""
    val separator =
        DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    // English symbols keep the decimal separator and digits independent of the device locale, the
    // same as in Item.
    val formatter = DecimalFormat(KEYS.Decimal_3, separator)
    // withIndex supplies the zero-based position that becomes the row number index + 1 in the last
    // cell.
    for ((index, it) in pVM.resultList.withIndex()) {
        // Detail mode prints each row's own price, and sum mode prints its grouped totalPrice,
        // matching the on-screen cell 7.
        val price =
            if (pVM.displayType.value == "detail")
                Extra.seRaghmBandi(it.price)
            else
                Extra.seRaghmBandi(it.totalPrice)
        val fee = Extra.seRaghmBandi(it.fee)
        // Detail mode passes the raw amount string through Extra.AsharDasti. Sum mode formats
        // totalAmount with formatter. Either result then goes through seRaghmBandi.
        val amount = Extra.seRaghmBandi(
            if (pVM.displayType.value == "detail")
                Extra.AsharDasti(it.amount)
            else
                formatter.format(it.totalAmount),

            )
        val unit = it.unit ?: ""
        // The asterisk is left off only when callInInventory is exactly 1.
        val starUnit = if (it.callInInventory == 1) "" else "*"
        // The secondary unit is added in parentheses only when calcSecUnit() returns non-blank
        // text.
        val secAmount = if (it.calcSecUnit().isNotBlank()) " (${it.calcSecUnit()})" else ""

        val desc = it.titleDetail
        val date = it.datePersian

        val title = if (it.productID == -1L) "محصول تعریف نشده" else (it.title ?: it.name ?: "")
        // The id attributes on the description, date and fee cells act as markers that the replace
        // chain below rewrites for every row.
        html += """
            <tr class="rows" align="center">
                <td  id="priceCol" class="rows" >${price}</td>
                <td  id="feeCol" class="rows" >${fee}</td>
                <td  id="amountCol" class="rows" >${amount}$unit$starUnit$secAmount</td>
                <td id="titleCol" class="rows" >$desc</td>
                <td id="date" class="rows">$date</td>
                <td class="rows">${title}</td>
                <td class="rows">${index + 1}</td>
                </tr>
        """.trimIndent()
    }
    // The totals label sits in the titleCol cell. In sum mode that whole column is hidden, so the
    // label is hidden with it.
    html += """
        <tr class="rows" align="center">
                    <td  id="priceCol" class="rows" >${Extra.seRaghmBandi(pVM.totalPriceSum.longValue)}</td>
                    <td  id="feeCol" class="rows" ></td>
                    <td  id="amountCol" class="rows" >${Extra.seRaghmBandi(formatter.format(pVM.totalAmountSum.doubleValue))}</td>
                    <td id="titleCol" class="rows" >جمع</td>
                    <td id="date" class="rows"></td>
                    <td class="rows"></td>
                    <td class="rows"></td>
                    </tr>
    """.trimIndent()

    // Any exception from creating the directory is ignored, so building the print goes on.
    try {
        java.io.File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}").mkdirs()
    } catch (_: Exception) {
    }

    // Empty when no visitor is selected. Otherwise the visitor's showName is wrapped in a labelled
    // text piece for the heading.
    val selectedVisitorStr =
        pVM.selectedVisitor.value?.showName?.let { " (ویزیتور:$it) " } ?: ""

    // The template is read from assets. Every ** marker in it is replaced below, and a marker the
    // code does not replace stays in the output as it is.
    var html2 = Extra.readFromAssets(context, "prdused_lst_temp.html")

    val pr = Setting(context)
    var cardStr = ""
    // IDs of 4 or more have 4 taken off, so 6 becomes 2 and 5 becomes 1. The card line is filled
    // only when the result is at least 2 and cardAccountID is not -1.
    if (pr.cardAccountReportsID != -1) {
        val reportCardAccountID =
            if (pr.cardAccountReportsID >= 4) pr.cardAccountReportsID - 4 else pr.cardAccountReportsID
        if (reportCardAccountID >= 2 && pr.cardAccountID != -1) {
            // Card ids are compared as Int. If several cards match, the last one in allCards is
            // the one kept.
            for (c in pVM.allCards) {
                if (c.id.toInt() == pr.cardAccountID)
                    cardStr = "${c.name} ${c.card_number}"
            }
        }
    }


    // The rows are inserted before the id replacements, so those replacements reach every row as
    // well as the template. In detail mode each marker id is removed. In sum mode each is turned
    // into display:none, which hides the fee, description and date columns.
    html2 = html2.replace("**factorImage**", Extra.convertToBase64Logo(context))
        .replace("**shopName**", pr.shopName)
        .replace("**factorRows**", html).replace(
            "**factorBothDesc**",
            "ریزگزارش ${if (pVM.productSelected.isEmpty()) " همه محصولات " else pVM.productSelected.map { it?.name }.joinToString()}-${if (pVM.customers.isEmpty()) "همه طرف حساب ها" else pVM.customers.map { it?.showName }.joinToString()} " + "تنظیم گزارش: " + Extra.Milady2Persian(
                true, true
            ) + " - " + selectedVisitorStr + "<br>" + cardStr
        ).replace(
            "id=\"titleCol\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""
        ).replace(
            "id=\"date\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""
        ).replace(
            "id=\"feeCol\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""

        ).replace("**BORDERSIZE**", "1px")

    // Thermal-receipt printing, chosen through isFishPrint, uses fishPrintSize; normal printing
    // uses printSize.
    val fontsize = if (isFishPrint) pr.fishPrintSize else pr.printSize

    // The html variable is reused to hold the finished document. This pass fills the font size,
    // the margin and the logo size, which is 40% for receipt printing and 15% otherwise.
    html = html2.replace("**FontSize**", "${fontsize}px")
        .replace("**marginSize**", "${pr.printMargin}px")
        .replace("**ImgSize**", if (isFishPrint) "40%" else "15%")

    return html;
}
