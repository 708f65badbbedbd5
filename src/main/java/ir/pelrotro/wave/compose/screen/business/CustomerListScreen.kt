/*
 * Shows the customer list screen: a scaffold with a navigation drawer, a search bar with a
 * customer-type filter, a row for the debt/credit calculation and the customer list, plus dialogs
 * for dialling a customer, printing the list, exporting to Excel and importing from Excel. Every
 * composable here that takes a CustomerListScreenVM gets it from hiltViewModel() under the same
 * navigation entry, so they share one instance, and its boolean flags decide which dialog is on
 * screen. Search text and selected types go into the view model, whose filteredCustomers flow
 * drives both the on-screen list and the printed report. Printing turns that list into HTML from
 * an asset template, then either hands it to Extra.NormalPrinter for PDF or puts it in an Intent
 * for ShareReportActivity together with a printer name.
 */
package ir.pelrotro.wave.compose.screen.business

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import ir.pelrotro.wave.compose.util.htmlText
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.rotateInfinite
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerAppBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerBottomBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerNavigationContent
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerWithHeaderList
import ir.pelrotro.wave.compose.model.common.Customer
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Button
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import kotlinx.coroutines.launch

/**
 * Entry composable: it owns the drawer state and the coroutine scope used to close the drawer,
 * reacts to lifecycle events, and declares the four dialogs after the drawer, each shown only
 * while its view-model flag is true.
 */
@Composable
fun CustomerListScreen(
    navController: NavController,
    vm: CustomerListScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // Back closes an open drawer first and leaves the screen only when the drawer is already
    // closed. close() is a suspend call, so it runs in the remembered scope.
    BackHandler {
        if (drawerState.isOpen) {
            scope.launch {
                drawerState.close()
            }
        } else {
            navController.popBackStack()
        }
    }

    // Favourites are fetched again on each ON_RESUME, so the favourite marks are reloaded whenever
    // the screen comes back to the foreground.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME)
            vm.fetchFavCustomers()
    }

    ModalNavigationDrawer(
        drawerContent = {
            CustomerNavigationContent(drawerState = drawerState)
        },
        drawerState = drawerState
    ) {
        // The same drawer state goes to the app bar, so the bar and the drawer work on one
        // open/closed value.
        PageContent(
            navController, drawerState
        )
    }

    //Show PopUps
    WaveAnimatedContent(vm.isShowPhoneNumberDialog.value) { dialog ->
        if (dialog) {
            // The numbers the customer has are offered.
            WaveSelectPhoneNumber(
                onCloseClick = { vm.isShowPhoneNumberDialog.value = false },
                onConfirmClick = { number ->
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
                },
                phoneNumbers = listOfNotNull(vm.selectedCustomer.value?.tel1, vm.selectedCustomer.value?.tel2)
            )
        }
    }
    // The print dialog stays up while isShowExportPdfDialog is true. Its dismiss handler clears
    // the flag, and so does printCustomers once a print has been started.
    WaveAnimatedContent(
        vm.isShowExportPdfDialog.value,
        content = { if (it) PrintAllCustomers() })
    // Excel export goes through the file picker. HideExcelDialogAction and ExportExcelAction build
    // its close and confirm handlers from the view model and the context.
    WaveAnimatedContent(vm.isShowExcelDialog.value) { dialog ->
        if (dialog) {
            WaveFilePickerDialog(
                onCloseClick = HideExcelDialogAction(vm),
                onConfirmClick = ExportExcelAction(context, vm),
            )
        }
    }
    // The import dialog follows isShowImportExcel in the same way as the print dialog follows its
    // own flag.
    WaveAnimatedContent(
        vm.isShowImportExcel.value,
        content = { if (it) ImportCustomers() })
}

/**
 * The Scaffold's inner padding is passed to the body, so the list is laid out between the app bar
 * and the bottom bar instead of under them.
 */
@Composable
private fun PageContent(
    navController: NavController,
    drawerState: DrawerState
) {
    Scaffold(
        topBar = {
            CustomerAppBar(
                navController = navController,
                drawerState = drawerState
            )
        },
        bottomBar = { CustomerBottomBar(navController) }
    ) {
        ContentCustomerList(values = it, navController)
    }
}

/**
 * Page body: the debt/credit status row comes first, then a spinner, a not-found message or the
 * customer list, picked from the loading flag and the filtered list.
 */
@Composable
private fun ContentCustomerList(
    values: PaddingValues,
    navController: NavController,
    vm: CustomerListScreenVM = hiltViewModel()
) {
    // Collected as state, so each new filtered list the view model emits recomposes the body.
    val filteredCustomers by vm.filteredCustomers.collectAsState()

    Column(
        Modifier
            .padding(values)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The search bar is hidden while the debt/credit report or the list is loading, so the
        // query cannot be edited during either load.
        AnimatedVisibility(
            visible = !vm.isLoadingBedBesReport.value && !vm.isLoading.value
        ) {
            SearchBar()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // A tap starts the debt/credit calculation again only when one is not already running,
            // so taps during a run do nothing.
            IconButton(
                onClick = {
                    if (!vm.isLoadingBedBesReport.value)
                        vm.reLoadBedBes()
                },
                Modifier.fillMaxWidth()
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (vm.isLoadingBedBesReport.value) "در حال محاسبه بدهکاری/ بستانکاری"
                        else "آخرین زمان محاسبه بدهکاری/ بستانکاری"
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        vm.fetchDateBedBes.value ?: "محاسبه نشده"
                    )
                    // While the calculation runs, the refresh icon takes its angle from
                    // rotateInfinite with a 1000 ms animation time; otherwise it rests at 0
                    // degrees.
                    val deg = if (vm.isLoadingBedBesReport.value)
                        rotateInfinite(animationTime = 1000).value
                    else
                        0f
                    Icon(
                        imageVector = Icons.Rounded.Refresh,
                        contentDescription = "بروزرسانی",
                        modifier = Modifier.rotate(deg)
                    )
                }
            }
        }
        // Loading is checked before emptiness, so an empty list during loading shows the spinner
        // and not the not-found message.
        if (vm.isLoading.value) {
            CircularProgressIndicator()
        } else if (filteredCustomers.isEmpty()) {
            NotFound(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                text = "موردی پیدا نشد!"
            )
        } else {
            // No rows are preselected here. searchMode is true for any non-blank query, so a query
            // of only spaces counts as no search. A tap navigates with the customer's id as the
            // route argument.
            CustomerWithHeaderList(
                customerList = filteredCustomers,
                favCustomers = vm.favCustomers.collectAsState().value,
                selectedList = emptyList(),
                searchMode = vm.searchWord.collectAsState().value.isNotBlank()
            ) { navController.navigate("CustomerDetail?customer=${it.id}") }
        }
    }
}

@Composable
private fun SearchBar(vm: CustomerListScreenVM = hiltViewModel()) {
    // rememberSaveable keeps the filter menu's open state across configuration changes such as
    // rotation.
    val showFilterMenu = rememberSaveable { mutableStateOf(false) }
    WaveSearchBar(
        modifier = Modifier.padding(horizontal = 7.dp),
        value = vm.searchWord.collectAsState().value,
        leadingIcon = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    Icons.Rounded.Search,
                    contentDescription = "جستجو",
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
                Box(
                    Modifier.padding(start = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.clickable { showFilterMenu.value = true },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When all three types are selected, the label shows the all-types word.
                        // Otherwise the selected types are joined with ", ", so two types print as
                        // a comma-separated pair and none gives an empty label.
                        Text(text = if (vm.selectedCustomerType.size == 3) "همه" else vm.selectedCustomerType.joinToString())
                        Icon(Icons.Rounded.ArrowDropDown, contentDescription = null)
                        Divider(Modifier
                            .height(24.dp)
                            .width(1.dp))
                    }
                    // The menu sits in the same Box as the label row, so the dropdown anchors to
                    // that row. The row sets showFilterMenu and the menu's dismiss clears it.
                    CustomerTypeSelector(showFilterMenu)
                }
            }
        }
    ) { txt ->
        vm.searchWord.value = txt
        // The new text is stored before searchCustomers runs, because that call takes no argument
        // and has to read the current query from the view model.
        vm.searchCustomers()
    }
}

/**
 * The open flag comes from SearchBar, so the menu and the row that opens it share one state.
 */
@Composable
private fun CustomerTypeSelector(
    showFilterMenu: MutableState<Boolean>,
    vm: CustomerListScreenVM = hiltViewModel()
) {
    // Menu height is capped at two thirds of the screen height, with integer division: a 900 dp
    // screen gives 600 dp and an 800 dp screen gives 533 dp.
    DropdownMenu(
        modifier = Modifier.requiredSizeIn(maxHeight = (LocalConfiguration.current.screenHeightDp * 2 / 3).dp),
        expanded = showFilterMenu.value,
        onDismissRequest = remember(showFilterMenu) { { showFilterMenu.value = false } }
    ) {
        // The items are laid out right-to-left whatever the device's layout direction is.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            CustomerTypeSelectorItems(
                vm,
                Modifier.padding(top = 0.5.dp, bottom = 0.5.dp)
            )
        }
    }
}

/**
 * Dialog for picking a printer and the printed columns. Dismissing only clears the flag, so the
 * choices stay in the view model for the next time it opens.
 */
@Composable
private fun PrintAllCustomers(vm: CustomerListScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { vm.isShowExportPdfDialog.value = false },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Printing reads the printer and column choices that the radio buttons and
                // checkboxes below have already written to the view model.
                IconButton(onClick = { printCustomers(vm, context) }) {
                    Text("پرینت")
                }
            }
        },
        icon = {
            Icon(
                Icons.Rounded.Print,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
        },
        title = {
            Text("گزارش طرف حساب ها")
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                WaveCard(modifier = Modifier.padding(5.dp)) {
                    printerChoices(vm)
                }
                Divider()
                WaveCard(modifier = Modifier.padding(5.dp)) {
                    printColumnChoices(vm)
                }
            }
        }
    )
}

@Composable
private fun ImportCustomers(vm: CustomerListScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { vm.isShowImportExcel.value = false },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The import runs through the view model with the current context. Unlike
                // printing, this button leaves the dialog flag unchanged.
                IconButton(onClick = { vm.importExcel(context) }) {
                    Text("ایمپورت")
                }
            }
        },
        icon = {
            Icon(
                Icons.Rounded.FileDownload,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
        },
        title = {
            Text("ایمپورت طرف حساب ها")
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                WaveCard(modifier = Modifier.padding(5.dp)) {
                    importExcelInfo(context)
                }
            }
        }
    )
}

/**
 * Renders the filtered list to HTML, sends it to the selected printer, then clears the
 * print-dialog flag. The flag is cleared in both branches, after the printing call or the activity
 * start.
 */
fun printCustomers(screenVM: CustomerListScreenVM, context: Context) {
    // PDF goes through Extra.NormalPrinter with the report title. fishPrinter is false here, so
    // the HTML gets the thin border, the font size from settings and the small logo.
    if (screenVM.selectedPrinter.value == PrinterType.PDF) {
        Extra.NormalPrinter(
            generateHtmlCodeCustomerList(
                context,
                screenVM.filteredCustomers.value,
                screenVM.exportPdfItems,
                false
            ), context, "گزارش طرف حساب ها", false
        )
    } else {
        // Each printer type maps to the package name that ShareReportActivity receives as
        // prntName. Any type not listed, All_MOBILE_PRINTERS among them, takes the else value.
        val printerName = when (screenVM.selectedPrinter.value) {
            PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
            PrinterType.UROVO -> "ir.waveacc.urovosdk"
            PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
            else -> "ir.pelrotro.rongtaprinterwave"
        }

        // The whole generated report travels inside the Intent as the factorHtml extra, along with
        // the printer name.
        val i = Intent(context, ShareReportActivity::class.java)
        i.putExtra("prntName", printerName)
        i.putExtra(
            "factorHtml", generateHtmlCodeCustomerList(
                context,
                screenVM.filteredCustomers.value,
                screenVM.exportPdfItems,
                false
            )
        )
        context.startActivity(i)
    }
    screenVM.isShowExportPdfDialog.value = false
}

/**
 * Builds one table row per customer, then fills the template's placeholders and hides the columns
 * that were not chosen. The id on each row cell is what the regex replacements at the end look
 * for.
 */
private fun generateHtmlCodeCustomerList(
    context: Context,
    customerList: List<Triple<Char?, Customer, String?>>?,
    listOptions: List<String>,
    fishPrinter: Boolean = true
): String {
    // Settings are read here once and supply the money unit, the shop name, and the print size and
    // margin used below.
    val setting = Setting(context)

    val moneyUnitText = setting.moneyUnitText

    val htmlCodePart1 = StringBuilder()

    // A null list gives no rows. Row numbers start at 1, so the third entry is numbered 3. Only
    // the Customer and the triple's third value, which goes in the debt/credit cell, are used; the
    // Char is ignored.
    for ((index, row) in customerList.orEmpty().withIndex()) {
        val i = index + 1
        val customer = row.second
        // A second address or phone is added after a dash only when it is non-empty: adrs1 "A"
        // with adrs2 "B" prints A followed by "- B", and a null or empty adrs2 adds nothing after
        // A.
        val adrs2 =
            customer.adrs2.let { if (it.isNullOrEmpty()) "" else "- ${htmlText(it)}" }
        val tel2 =
            customer.tel2.let { if (it.isNullOrEmpty()) "" else "- ${htmlText(it)}" }
        // When a row has no debt/credit text, the cell shows a fixed notice asking the user to
        // turn on the debt/credit view before exporting.
        val description2 =
            if (row.third.isNullOrEmpty()) "قبل از گرفتن خروجی تیک مشاهده بدهکاری را فعال نمایید" else row.third
        // Six cells carry ids that the column options can hide. The showName cell and the
        // row-number cell have no id, so they print whatever options are chosen.
        htmlCodePart1.append(
            """
            <tr class="rows align='center'">
                <td  id="AdrsCol" class="rows">${htmlText(customer.adrs1)} $adrs2</td>
                <td  id="TelCol" class="rows">${htmlText(customer.tel1)} $tel2</td>
                <td id="bedBesCol" class="rows">${description2}</td>
                <td id="fatherCol" class="rows">${htmlText(customer.father)}</td>
                <td id="codeCol" class="rows">${htmlText(customer.subscriptCode)}</td>
                <td id="nameCol" class="rows">${htmlText(customer.name)}</td>
                <td class="rows">${htmlText(customer.showName)}</td>
                <td class="rows">${i}</td></tr>
        """.trimIndent()
        )
    }

    // A failure to create the pictures directory is only printed, so building the report carries
    // on.
    try {
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        path.mkdirs()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The template and the base64 logo both come from Extra helpers; the logo fills
    // **factorImage**.
    val template = Extra.readFromAssets(context, "customer_lst_temp.html")
    val base64Logo = Extra.convertToBase64Logo(context)
    // Regex replace changes every match. For each chosen key, the cell's id attribute is replaced
    // with nothing; for each key not chosen, it becomes display:none. For example, options [tel]
    // keep the phone cells and hide the other five id-tagged columns. fishPrinter true gives 4px
    // borders, a 40px font and a 40% image; false gives 1px borders, the settings font size and a
    // 15% image.
    return template
        .replace("**factorImage**", base64Logo)
        .replace("**shopName**", setting.shopName)
        .replace("**factorRows**", htmlCodePart1.toString())
        .replace(
            "**factorBothDesc**",
            "واحد قیمتها به ${moneyUnitText} می باشد."
        )
        .replace(
            Regex("id=\"AdrsCol\""),
            if (listOptions.contains("address")) "" else "style=\"display:none\""
        )
        .replace(Regex("id=\"TelCol\""), if (listOptions.contains("tel")) "" else "style=\"display:none\"")
        .replace(
            Regex("id=\"bedBesCol\""),
            if (listOptions.contains("bed_bes")) "" else "style=\"display:none\""
        )
        .replace(
            Regex("id=\"fatherCol\""),
            if (listOptions.contains("father_name")) "" else "style=\"display:none\""
        )
        .replace(
            Regex("id=\"codeCol\""),
            if (listOptions.contains("customer_code")) "" else "style=\"display:none\""
        )
        .replace(
            Regex("id=\"nameCol\""),
            if (listOptions.contains("customer_name")) "" else "style=\"display:none\""
        )
        .replace("**BORDERSIZE**", if (fishPrinter) "4px" else "1px")
        .replace("**FontSize**", if (fishPrinter) "40px" else "${setting.printSize}px")
        .replace("**marginSize**", "${setting.printMargin}px")
        .replace("**ImgSize**", if (fishPrinter) "40%" else "15%")
}

/** The type filter's entries: each checkbox changes the selected types and searches again. */
@Composable
private fun CustomerTypeSelectorItems(vm: CustomerListScreenVM, radioButtonModifier: Modifier) {
    // A divider separates the all-types entry from the three single-type entries. Each entry's
    // click handler and checkbox come from its matching Contains...Action and ...CheckboxContent
    // helper, and only the visitor entry receives radioButtonModifier.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.all_company_employees)) },
        onClick = ContainsAllTypeAction(vm), leadingIcon = AllTypeCheckboxContent(vm)
    )
    HorizontalDivider()
    DropdownMenuItem(
        text = { Text(stringResource(R.string.customers)) },
        onClick = ContainsBuyerTypeAction(vm), leadingIcon = BuyerTypeCheckboxContent(vm)
    )
    DropdownMenuItem(
        text = { Text(stringResource(R.string.company_employees)) },
        onClick = ContainsSellerTypeAction(vm), leadingIcon = SellerTypeCheckboxContent(vm)
    )
    DropdownMenuItem(
        text = { Text(stringResource(R.string.visitors_from_others)) },
        onClick = ContainsVisitorTypeAction(vm), leadingIcon = VisitorTypeCheckboxContent(vm, radioButtonModifier)
    )
}

/** The printers the list can be printed on. */
@Composable
private fun printerChoices(vm: CustomerListScreenVM) {
    // Selecting a radio button writes its type to selectedPrinter, which printCustomers reads. The
    // entries appear in the order of this list.
    Column(Modifier.padding(5.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
        listOf(
            PrinterType.PDF to R.string.pdf_normal_printers,
            PrinterType.All_MOBILE_PRINTERS to R.string.all_bluetooth_printers,
            PrinterType.BIXOLON to R.string.bixolon_printers,
            PrinterType.UROVO to R.string.urovo_printers,
            PrinterType.WIFI_MOBILE_PRINTERS to R.string.wifi_interface,
        ).forEach { (type, title) ->
            WaveRadioButton(
                selected = vm.selectedPrinter.value == type, title = stringResource(title),
                onClick = { vm.selectedPrinter.value = type }
            )
        }
    }
}

/** The columns printed for each customer. */
@Composable
private fun printColumnChoices(vm: CustomerListScreenVM) {
    // These keys must match the ones generateHtmlCodeCustomerList checks; for example, "address"
    // controls the AdrsCol cells. Checking a box adds its key to exportPdfItems and unchecking
    // removes it, and each box's state is read back from that same list.
    Column(Modifier.padding(5.dp)) {
        listOf(
            "customer_name" to R.string.person_name, "customer_code" to R.string.person_code,
            "father_name" to R.string.father_name, "tel" to R.string.phone,
            "address" to R.string.address, "bed_bes" to R.string.debt_credit,
        ).forEach { (key, title) ->
            WaveRtlCheckbox(
                modifier = Modifier.fillMaxWidth(), title = stringResource(title),
                checked = vm.exportPdfItems.contains(key),
                onCheckedChange = { if (it) vm.exportPdfItems.add(key) else vm.exportPdfItems.remove(key) }
            )
        }
    }
}

/** What the imported sheet holds, and where its sample is. */
@Composable
private fun importExcelInfo(context: Context) {
    // The sample button opens the template link with ACTION_VIEW, so any app that handles the link
    // can open it.
    Column(Modifier.padding(5.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.excel_columns_info))
        Button(onClick = {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/site_files/android_excel_template/customerFromExcel_temp.xls"))
            )
        }) { Text(stringResource(R.string.download_sample_excel)) }
    }
}
