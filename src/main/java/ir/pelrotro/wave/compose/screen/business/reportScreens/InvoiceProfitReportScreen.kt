/*
 * Shows an invoice profit report: a Scaffold with a top bar, a bottom bar and a list drawn from
 * InvoiceProfitVM.resultList, plus three overlays (search card, Excel file picker, printer
 * dialog), each shown while a boolean in the view model is true. Every composable here gets the
 * view model through hiltViewModel(), so under one view model store owner they share one instance
 * and its flags. For example, the bottom bar's print icon sets isShowPrinterCard and
 * InvoiceProfitReportScreen then shows PrinterDialog. The search card writes customer, visitor and
 * date filters into the view model, and its action button calls vm.search() before hiding the
 * card. The list redraws from isProgress and resultList. For printing, getHtmlNormalPrint fills an
 * HTML asset template with one row per result plus a totals row, and hands the result to
 * Extra.NormalPrinter.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.navigation.Screens

/**
 * گزارش سود فاکتورها
 *
 * قابلیت‌ها:
 * - Bottom AppBar با دکمه جستجو
 * - BottomCard با فیلتر (مشتری، ویزیتور، بازه زمانی)
 * - Excel یا Print
 */

@Composable
fun InvoiceProfitReportScreen(
    navController: NavController,
    vm: InvoiceProfitVM = hiltViewModel()
) {
    // The context is captured here because the dialog callbacks below are not composable and
    // cannot read LocalContext themselves.
    val context = LocalContext.current

    // The Scaffold passes its inner padding to ContentInvoiceProfit, which applies it only when
    // the list itself is shown.
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = "گزارش سود فاکتورها",
                onBackClick = { navController.popBackStack() }
            )
        },
        bottomBar = {
            InvoiceProfitBottombar(
                onSearchClick = {
                    vm.isShowInvoiceSearchCad.value = true
                }
            )
        },
        content = { padding ->
            ContentInvoiceProfit(padding, navController)
        },
    )

    // The lambda receives the current flag value, and the card is composed only when it is true.
    // Setting isShowInvoiceSearchCad to false from the card's close action or its search button
    // removes the card.
    WaveAnimatedContent(vm.isShowInvoiceSearchCad.value) {
        if (it) {
            SearchInvoiceProfitCard(navController)
        }
    }

    // On confirm, only the URI is used: it goes to Extra.ControlUri and then to vm.printExcel.
    // This callback does not reset isShowExcelCard itself, unlike the printer dialog below.
    WaveAnimatedContent(vm.isShowExcelCard.value) {
        if (it) {
            WaveFilePickerDialog(
                onCloseClick = {
                    vm.isShowExcelCard.value = false
                },
                onConfirmClick = { _, uri, _ ->
                    Extra.ControlUri(context, uri)
                    vm.printExcel(uri)
                },
            )
        }
    }

    WaveAnimatedContent(vm.isShowPrinterCard.value) {
        if (it) {
            // Every printer type except PDF is passed as fishPrinter = true, which selects
            // fishPrintSize and a 40% logo in the HTML. PDF uses printSize and 15%. The dialog is
            // hidden after Extra.NormalPrinter is called.
            PrinterDialog(
                onCloseClick = { vm.isShowPrinterCard.value = false },
                onConfirmClick = { printerType, _, _ ->
                    Extra.NormalPrinter(getHtmlNormalPrint(context, printerType != PrinterType.PDF, vm), context, "گزارش سود فاکتورها", false)
                    vm.isShowPrinterCard.value = false
                },
            )
        }
    }
}

/**
 * کارت جستجوی گزارش سود فاکتورها
 */
@Composable
fun SearchInvoiceProfitCard(
    navController: NavController,
    vm: InvoiceProfitVM = hiltViewModel()
) {
    // Closing the card only hides it. Filter values already written to the view model stay there,
    // but results are reloaded only through the action button in FabButtons.
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = {
            vm.isShowInvoiceSearchCad.value = false
        },
    ) {
        Text(
            text = "جستجو",
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        // The callback receives the selected ids and a second value that is ignored. Only the ids
        // are passed to vm.setCustomer. vm.customers is also what getHtmlNormalPrint reads for the
        // report description.
        PersonsSelector(
            customers = vm.customers,
            navController = navController,
            onPersonsSelect = { ids, _ ->
                vm.setCustomer(ids)
            },
        )
        Text("ویزیتور:")
        // This is a single visitor selection. The picked person goes straight to vm.setVisitor,
        // and vm.visitor.value is fed back in as the current selection.
        PersonSelector(
            vm.visitor.value,
            label = "انتخاب ویزیتور",
            navController = navController,
            onPersonSelect = {
                vm.setVisitor(it)
            }
        )

        Text("بازه زمانی:")
        // Both dates are written directly into the view model state on each change.
        // DefaultDate.Infinite is passed as the date preset.
        DatePickerFromTo(
            fromDate = vm.fromDate.value,
            toDate = vm.toDate.value,
            onFromDateChange = {
                vm.fromDate.value = it
            }, onToDateChange = {
                vm.toDate.value = it
            }, defaultDates = DefaultDate.Infinite,
        )
    }
}

@Composable
fun InvoiceProfitBottombar(onSearchClick: () -> Unit, vm: InvoiceProfitVM = hiltViewModel()) {
    // The filter icon and the floating button both open the search card. The filter icon writes
    // the flag directly, while the floating button runs the onSearchClick supplied by the caller.
    // The print icon opens the printer dialog.
    BottomAppBar(
        actions = {
            IconButton(
                onClick = {
                    vm.isShowInvoiceSearchCad.value = true
                },
                content = {
                    Icon(imageVector = Icons.Default.FilterAlt, contentDescription = null)
                }
            )
            IconButton(
                onClick = {
                    vm.isShowPrinterCard.value = true
                },
                content = {
                    Icon(imageVector = Icons.Default.Print, contentDescription = null)
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onSearchClick,
                content = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "Localized description"
                    )
                }
            )
        }
    )
}

@Composable
private fun FabButtons(vm: InvoiceProfitVM = hiltViewModel()) {
    // vm.search() is called before the card is hidden, so the search runs with the filters
    // currently held in the view model.
    FloatingActionButton(
        onClick = {
            vm.search()
            vm.isShowInvoiceSearchCad.value = false
        },
        content = {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        },
    )
}

@Composable
fun ContentInvoiceProfit(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: InvoiceProfitVM = hiltViewModel()
) {
    val context = LocalContext.current
    // While loading, a spinner is shown and the function returns early, so neither the empty state
    // nor a stale list is drawn. This box and the empty-state box do not apply paddingValues.
    if (vm.isProgress.value) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        }
        return
    }
    // An empty resultList shows NotFound and returns, so the totals card and the footer buttons
    // are not reachable in this state.
    if (vm.resultList.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            NotFound(text = "چیزی پیدا نشد!")
        }
        return
    }
    // A new Setting is built on each recomposition to read the shop name shown in the first list
    // item.
    val shopName = Setting(context).getShopName()
    val resultList = vm.resultList
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // ---- Shop header and profit summary ----
                item {
                    Text(
                        shopName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.primary
                    )

                    // Both totals are recomputed whenever this item composes, by summing the
                    // fields of every row. For example, rows with fProfitWithDiscount 1200 and 800
                    // give 2000, which Extra.seRaghmBandi then formats for display.
                    val totalWithDiscount = vm.resultList.sumOf { it.fProfitWithDiscount }
                    val totalProfit = vm.resultList.sumOf { it.fProfit }
                    
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant
                        )
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "سود با تخفیف:",
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // On screen a space separates the amount from the money unit. The
                                // HTML rows instead append the unit with no space.
                                Text(
                                    Extra.seRaghmBandi(totalWithDiscount.toString()) + " " + Setting(LocalContext.current).moneyUnitText,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                            Spacer(Modifier.height(8.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "سود بدون تخفیف:",
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    Extra.seRaghmBandi(totalProfit.toString()) + " " + Setting(LocalContext.current).moneyUnitText,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.secondary
                                )
                            }
                        }
                    }
                }

                // ---- Table header ----
                item {
                    val textColor = MaterialTheme.colorScheme.onSurface
                    // The header weights (0.7, 3, 1.5, 1.5, 1.5, 1) match the data row weights
                    // below, so the columns line up. The last column is blank in both the header
                    // and the rows.
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp, vertical = 8.dp)
                    ) {
                        Text(
                            "ردیف",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(0.7f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "مشتری",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(3f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "سود با تخفیف",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.5f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "سود",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.5f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "تاریخ فاکتور",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.5f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1f),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                
                // Rows alternate colors by index: indexes 0, 2, 4… use surface, and odd indexes
                // use surfaceVariant at 30% alpha. The displayed row number is index + 1, so the
                // first result shows 1.
                itemsIndexed(resultList) { index, item ->
                    val isEven = index % 2 == 0
                    val backgroundColor = if (isEven) 
                        MaterialTheme.colorScheme.surface 
                    else 
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                    val textColor = MaterialTheme.colorScheme.onSurface
                    
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            ,
                    ) {
                        // --- Row content ---
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(backgroundColor)
                                .padding(horizontal = 6.dp, vertical = 8.dp)
                                .clickable {
                                    // Tapping a row opens that invoice by its factorId. Because
                                    // clickable comes after background and padding in the modifier
                                    // chain, the touch area is the region inside the 6dp/8dp
                                    // padding.
                                    navController.navigate(Screens.ShowUserFactor(item.factorId))
                                }
                        ) {
                            Text(
                                (index + 1).toString(),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(0.7f),
                                color = textColor
                            )
                            // maxLines = 1 keeps long customer names from making a row taller than
                            // its neighbours.
                            Text(
                                item.customerName,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(3f),
                                color = textColor,
                                maxLines = 1
                            )
                            Text(
                                Extra.seRaghmBandi(item.fProfitWithDiscount.toString()),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1.5f),
                                color = textColor
                            )
                            Text(
                                Extra.seRaghmBandi(item.fProfit.toString()),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1.5f),
                                color = textColor
                            )
                            Text(
                                item.persianDate,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1.5f),
                                color = textColor
                            )
                            Text(
                                "",
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f),
                                color = textColor
                            )
                        }
                    }
                }
                
                // Footer buttons
                item{
                    // The footer sets the same flags as the bottom bar. In this file, the Excel
                    // picker can only be opened from here.
                    FooterButtons(
                        onPrint = {
                            vm.isShowPrinterCard.value = true
                        },
                        onExcel = {
                            vm.isShowExcelCard.value = true
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                
                // Extra padding at bottom
                item{
                    // This adds 350dp of blank scroll space after the footer buttons at the end of
                    // the list.
                    Spacer(modifier = Modifier.fillMaxWidth().height(350.dp))
                }
            }

        }
    }
}

/**
 * Builds the printable HTML by filling placeholders in an asset template: one table row per
 * result, a totals row, and the shop, logo, description and size settings. fishPrinter selects the
 * receipt font size and the larger logo width.
 */
private fun getHtmlNormalPrint(
    context: Context,
    fishPrinter: Boolean,
    screenVm: InvoiceProfitVM
): String {
    // The StringBuilder starts empty, and all rows are appended to it.
    val r = StringBuilder()
    // setting supplies the money unit for each row and the shop name, font size and margin for the
    // template.
    val setting = Setting(context)
    for (i in screenVm.resultList.indices) {
        val item = screenVm.resultList[i]
        // Each HTML row has five cells in this order: profit with discount, profit, date, invoice
        // number, row number (index + 1). The money unit is appended directly to the amount with no space.
        r.append(
            "<tr class=\"rows align=\"center\" \">" +
                    "<td   class=\"rows\" >" + Extra.seRaghmBandi(item.fProfitWithDiscount.toString()) + setting.getMoneyUnitText() + "</td>" +
                    "<td  class=\"rows\" >" + Extra.seRaghmBandi(item.fProfit.toString()) + setting.getMoneyUnitText() + "</td>" +
                    "<td id=\"date\" class=\"rows\">" + item.persianDate + "</td>" +
                    "<td class=\"rows\">فاکتور فروش " + item.fNum + "</td>" +
                    "<td class=\"rows\">" + (i + 1) + "</td>" +
                    "</tr>"
        )
    }
    
    // Each total is built as an expression string joined with "+", for example "1200+800", then
    // evaluated by Extra.CalculatorString and formatted. The on-screen totals use sumOf instead,
    // and this totals row carries no money unit.
    val totalWithDiscount = Extra.seRaghmBandi(
        Extra.CalculatorString(screenVm.resultList.map { it.fProfitWithDiscount }.joinToString("+"))
    )
    val totalProfit = Extra.seRaghmBandi(
        Extra.CalculatorString(screenVm.resultList.map { it.fProfit }.joinToString("+"))
    )
    
    // The totals row keeps the same five-cell layout. The label sits in the date column, and the
    // invoice-number and row-number cells are left empty.
    r.append(
        "<tr class=\"rows align=\"center\" \">" +
                "<td   class=\"rows\" >" + totalWithDiscount + "</td>" +
                "<td  class=\"rows\" >" + totalProfit + "</td>" +
                "<td class=\"rows\">جمع</td>" +
                "<td class=\"rows\"></td>" +
                "<td class=\"rows\"></td>" +
                "</tr>"
    )
    
    // Any exception from creating the public Pictures directory is ignored, so HTML building
    // continues.
    try {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (_: Exception) {
    }
    
    // The template comes from the app assets. The !! makes a null result from Extra.readFromAssets
    // throw a NullPointerException here.
    val fileName = "profin_temp.html"
    val temp = Extra.readFromAssets(context, fileName)!!
    // Logo is the string substituted for the **factorImage** placeholder in the template.
    val Logo = Extra.convertToBase64Logo(context)
    
    // Join customer names
    val customers = if (screenVm.customers.isNullOrEmpty()) {
        "همه مشتریان "
    } else {
        // When no customers are selected (null or empty), a fixed all-customers label is used.
        // Otherwise each entry's showName is joined with the default ", " separator, and a null
        // entry becomes the text "null".
        screenVm.customers.map { it?.showName }.joinToString()
    }
    
    // Each replace swaps every occurrence of its placeholder. FontSize uses fishPrintSize or
    // printSize depending on fishPrinter, so a value of 12 becomes "12px". The margin is formatted
    // the same way, and the description combines the customer text with the result of
    // Extra.Milady2Persian(true, true).
    return temp
        .replace("**factorImage**", Logo)
        .replace("**shopName**", setting.shopName)
        .replace("**factorRows**", r.toString())
        .replace(
            "**factorBothDesc**",
            "ریزگزارش ${customers} تنظیم گزارش:${
                Extra.Milady2Persian(
                    true,
                    true
                )
            }"
        )
        .replace("**BORDERSIZE**", "1px")
        .replace(
            "**FontSize**",
            "" + (if (fishPrinter) setting.fishPrintSize else setting.printSize) + "px"
        )
        .replace("**marginSize**", "" + setting.printMargin + "px")
        .replace("**ImgSize**", if (fishPrinter) "40%" else "15%")
}
