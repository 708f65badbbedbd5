/*
 * Builds the screen for adding, editing or viewing an invoice: a top bar with save and scan/print
 * actions, a scrollable body of invoice sections, a floating add/scan menu, and dialogs and sheets
 * driven by flags held in AddInvoiceVM. A scanned barcode is decoded with the stored barcode
 * settings and matched to a loaded product. The quantity is then added to an existing row and
 * item, or the product is put in showPriceSelector. The composable body reads that flag and turns
 * it into a new row through addRowFromBarcodeScanner. Setup runs once per screen instance, and
 * every back action goes through onBack.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddShoppingCart
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.SaveAlt
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.navigation.Screen
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ScanContract
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardAttachedImages
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.addInvoicePageWizards
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.model.common.BarcodeResult
import ir.pelrotro.wave.compose.model.common.BarcodeSetting
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceBottomBar
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceDesc
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceHeader
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheet
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceSummary
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.BackDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.BuyerSellerInfo
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.InvoiceRowList
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.PriceSelectorMenu
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.SharePrintBottomSheet
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.SignStamp
import ir.pelrotro.wave.compose.theme.iconPurple
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.extractBarcodeAndWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Entry composable: id selects an existing invoice (null means a new one), and each flag is handed
 * to vm.initInvoice once. All shown state (rows, items, dialogs, sheets) lives in vm, so this
 * function only reads flags and wires callbacks to them.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@SuppressLint("UseCompatLoadingForDrawables")
@Composable
fun AddInvoiceScreen(
    id: Int? = null,
    isSell: Boolean?,
    isPreInvoice: Int = 0,
    customerId: Long?,
    readFromBasket: Boolean = false,
    isViewMode: Boolean = false,
    navController: NavController,
    vm: AddInvoiceVM = hiltViewModel(),
) {
    val context = LocalContext.current
    // A new Setting wrapper is made on each recomposition; its values are read directly in the
    // scan callback, in onBack and in addRowFromBarcodeScanner.
    val setting = Setting(context)

    val contract = ActivityResultContracts.StartActivityForResult()
    // The scan result is parsed with the barcode library's ScanContract, although the launch
    // itself happens in launchScanner. Nothing happens when the scan is cancelled or returns empty
    // contents.
    val barCodeLauncher = rememberLauncherForActivityResult(contract = contract, onResult = { actResult ->
        val result = ScanContract().parseResult(actResult.resultCode, actResult.data)
        if (result?.contents != null && result.contents.isNotEmpty()) {
            // Stored barcode settings are JSON. The three numeric fields saved as empty text are
            // rewritten to "0" before Gson parses them, so they read as zero. When no setting is
            // stored or it is blank, the default is single-code mode with all lengths zero.
            val settings: BarcodeSetting = setting.settingBarcode?.takeIf { it.isNotBlank() }?.let {
                // جایگزینی رشته‌های خالی با صفر
                val finalSetting = it.replace("\"numberCode\":\"\"", "\"numberCode\":\"0\"")
                    .replace("\"numberWeight\":\"\"", "\"numberWeight\":\"0\"")
                    .replace("\"numberDivision\":\"\"", "\"numberDivision\":\"0\"")

                Gson().fromJson(finalSetting, BarcodeSetting::class.java)
            } ?: BarcodeSetting(true, 0, 0, 0) // مقادیر پیش‌فرض
            // With both numberCode and numberWeight at 0 there is nothing to split, so the whole
            // scan is treated as one code, whatever the stored flag said.
            if (settings.numberCode == 0 && settings.numberWeight == 0) settings.singleCode = true

            // In split mode the scanned text is cut into a barcode and a weight by the configured
            // lengths and divisor. In single-code mode the whole text is the barcode and the
            // weight is 1.0.
            val (barcode, weight) = if (!settings.singleCode) extractBarcodeAndWeight(result.contents ?: "", settings.numberCode, settings.numberWeight, settings.numberDivision)
            else BarcodeResult(result.contents, 1.0)

            // Only products already loaded in vm.allProduct are searched, and the first one whose
            // barcode is exactly equal wins.
            val product = vm.allProduct.value.firstOrNull { it.product.barcode == barcode }

            // The weight is saved as text for addRowFromBarcodeScanner to use as the quantity: 1.0
            // becomes "1", and 0.75 stays "0.75".
            product?.let { prd ->
                vm.scanFullBarcodeRowInvoice.value = if (weight == 1.0) "1" else weight.toString()
                // For sales with the inventory check on, stock that is missing or not numeric
                // counts as 0.0. For example, stock "abc" or "0" blocks the scan with a snackbar
                // and adds nothing.
                if (vm.isSell.value && setting.chkInventory && (prd.stock?.toDoubleOrNull() ?: 0.0) <= 0.0) {
                    vm.showSnack(context.resources.getString(R.string.no_inventory_message))
                    return@rememberLauncherForActivityResult
                }
                // The older row list and the newer item list are matched separately by product id,
                // so each list is updated or extended on its own.
                val matchedRow = vm.invoiceRows.value.find { it.product_id.toLong() == prd.product.id }
                val matchedItem = vm.invoiceItems.value.find { it.productId == prd.product.id }

                if (matchedRow != null) {
                    // Quantities are strings, so the sum is built as an expression (metraj "2"
                    // plus weight 0.5 gives "2 + 0.5") and evaluated by Extra.CalculatorString.
                    // The same is done for the equivalent unit amount.
                    val newMetraj = Extra.CalculatorString("${matchedRow.metraj} + ${weight}")
                    val newEquivalentOrgUnit = Extra.CalculatorString("${matchedRow.equivalentOrgUnit} + ${weight}")

                    vm.updateInvoiceRow(matchedRow, matchedRow.copy(metraj = newMetraj, eqOrgUnit = newEquivalentOrgUnit))
                } else vm.showPriceSelector.value = prd
                if (matchedItem != null) {
                    val newCount = Extra.CalculatorString("${matchedItem.count} + ${weight}")
                    val newCoefficient = Extra.CalculatorString("${matchedItem.coefficient} + ${weight}")

                    // The coefficient is stored as a Double, so the evaluated string is converted
                    // back.
                    vm.updateInvoiceItems(matchedItem, matchedItem.copy(count = newCount, coefficient = newCoefficient.toDouble()))
                } else vm.showPriceSelector.value = prd
            } ?: run {
                // نمایش پیام در صورت عدم یافتن محصول
                vm.showSnack(context.resources.getString(R.string.barcode_not_found, barcode))
            }
        }
    })

    val addRowScope = rememberCoroutineScope()
    val coroutineScope = rememberCoroutineScope()

    // The header colour is reset on every recomposition: iconPurple when Extra.isExpire is true,
    // otherwise the colour stored for the sell or buy invoice type.
    vm.shopColor.value = if (Extra.isExpire(context)) iconPurple else Color(setting.getInvoiceColor(isSell))

    // A saveable flag is used because LaunchedEffect(id) runs again after the activity is
    // recreated. The flag survives that, so the invoice is not loaded a second time and loaded
    // state is not overwritten.
    val isInit = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(id) {
        if (!isInit.value) {
            isInit.value = true
            if (id == null)
                // The invoice count check runs only for new invoices, never when an existing id is
                // opened.
                checkPermission(context = context, coroutineScope = coroutineScope, screenVM = vm, navController = navController)

            vm.initInvoice(id, isSell, customerId, readFromBasket, isPreInvoice, isViewMode, context)
            // Whether the first-use wizard is shown comes from the stored setting under the key
            // "showWizardAddInvoice".
            vm.showWizard.value = Setting(context).showWizard("showWizardAddInvoice")
        }
    }

    val scrollState = rememberScrollState()
    // The floating menu shows only while the body is scrolled less than 100 pixels. The same
    // scrollState is also passed to the bottom bar.
    val isFabVisible = scrollState.value < 100
    Scaffold(topBar = {
        val topBarScope = rememberCoroutineScope()
        CenterAlignedTopAppBar(
            title = { Text(stringResource(R.string.title_add_invoice)) },
            navigationIcon = {
                IconButton(onClick = {
                    onBack(context, vm, setting, navController)
                }) { BackIcon() }
            },
            actions = {
                if (!vm.isViewMode.value) {
                    // Saving is skipped while the row list holds exactly one entry. After saving,
                    // a new invoice closes the screen and an edited one stays open. Receives are
                    // fetched again, and "isRefresh" is set on the previous back stack entry so
                    // that screen can reload.
                    IconButton(onClick = {
                        if (vm.invoiceRows.value.size == 1) return@IconButton
                        vm.saveInvoice(context) { id, isEdit ->
                            if (!isEdit) navController.popBackStack()
                            vm.fetchInvoiceReceives()
                            topBarScope.launch {
                                navController.previousBackStackEntry?.savedStateHandle?.set("isRefresh", true)
                            }
                        }
                    }) {
                        Icon(Icons.Rounded.SaveAlt, "back")
                    }
                }

                var expanded by rememberSaveable { mutableStateOf(false) }
                IconButton(onClick = { expanded = !expanded }) {
                    Icon(Icons.Rounded.MoreVert, "more")
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            navController.navigate(Screen.ScanInvoiceScreen().getScanInvoiceByCamera())
                        },
                        text = {
                            Text(stringResource(R.string.r_scan_by_camera))
                        }, leadingIcon = { Icon(Icons.Default.PhotoCamera, contentDescription = "Scan") }
                    )
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            navController.navigate(Screen.ScanInvoiceScreen().getScanInvoiceByOCR())
                        },
                        text = {
                            Text(stringResource(R.string.r_scan_by_ocr))
                        }, leadingIcon = { Icon(painterResource(R.drawable.w_ocr_24), contentDescription = "OCR Scan") }
                    )
                    // Print/share needs at least one item. The invoice is saved first, and the
                    // saved invoice is what opens the share sheet.
                    DropdownMenuItem(
                        onClick = {
                            topBarScope.launch {
                                expanded = false
                                if (vm.invoiceItems.value.isEmpty()) {
                                    vm.showSnack(context.resources.getString(R.string.please_select_products))
                                    return@launch
                                }
                                vm.saveInvoice(context) { invoice, _ ->
                                    vm.showShareSheet.value = invoice
                                }
                            }
                        },
                        text = {
                            Text(stringResource(R.string.r_print_share))
                        }, leadingIcon = { Icon(Icons.Default.Print, contentDescription = "Print") }
                    )
                }
            }
        )
    }, bottomBar = { AddInvoiceBottomBar(scrollState, navController) }, snackbarHost = { SnackbarHost(vm.snackbarHostState) }, floatingActionButton = {
        val fabContext = LocalContext.current
        val fabScope = rememberCoroutineScope()
        val isVisible = isFabVisible && vm.allProduct.collectAsState().value.isNotEmpty() && !vm.isViewMode.value

        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500))
        ) {
            // The scanner button appears only when the barcode-scan setting is on. The add button
            // is always present.
            WaveFabAutoMenu(mainIcon = Icons.Default.AddShoppingCart) {
                if (Setting(fabContext).chkScanBarcode) {
                    FloatingActionButton(
                        onClick = {
                            fabScope.launch { launchScanner(fabContext, barCodeLauncher) }
                        },
                        containerColor = iconPurple
                    ) {
                        Icon(Icons.Default.QrCodeScanner, contentDescription = "QrCodeScanner")
                    }
                }

                // The pair (true, null) opens the row sheet for a new item; editing from the list
                // passes the item instead.
                FloatingActionButton(
                    onClick = {
                        vm.showAddInvoiceItem.value = true to null
                    },
                    containerColor = MaterialTheme.colorScheme.onSecondaryContainer
                ) {
                    Icon(Icons.Default.Add, contentDescription = "More")
                }
            }
        }
    }) { pad ->
        Box(
            Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(pad)
                .fillMaxWidth(), contentAlignment = Alignment.Center

        ) {
            // Width is capped at 800dp, and the surrounding Box centres the column on wide
            // screens.
            Column(
                Modifier
                    .widthIn( max = 800.dp)
                    .padding(horizontal = 6.dp, vertical = 16.dp)
                    .verticalScroll(scrollState)

            ) {
                AddInvoiceHeader()

                Spacer(Modifier.size(8.dp))
                BuyerSellerInfo(navController)

                Spacer(Modifier.size(8.dp))

                val rows by vm.invoiceRows.collectAsState()
                val items by vm.invoiceItems.collectAsState()

                // The callbacks are wrapped in remember(vm), so the same lambda instances are
                // passed to the list on each recomposition while vm is unchanged.
                InvoiceRowList(rows = rows, items = items, hdrColor = vm.shopColor.value, enabled = !vm.isViewMode.value, onRemoveClick = remember(vm) { { r, i -> vm.removeRow(r, i) } }, onEditClick = remember(vm) { { r, i -> vm.showAddInvoiceItem.value = true to i } }, onUpdatedList = remember(vm) { { r, i -> vm.updateInvoiceRows(r, i) } })

                Spacer(Modifier.size(8.dp))
                AddInvoiceSummary(navController)


                Spacer(Modifier.size(8.dp))
                AddInvoiceDesc()


                Spacer(Modifier.size(8.dp))
                SignStamp()


                Spacer(Modifier.size(8.dp))
                Attachment(vm)


                if (Extra.isExpire(context)) {
                    Text(
                        stringResource(R.string.accounting_wave),
                        Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = vm.shopColor.value,
                        textAlign = TextAlign.Center
                    )
                }


                Spacer(Modifier.size(17.dp))
            }

        }


    }

    // A pending product is resolved here, during composition. Only prices whose kind matches the
    // invoice type ("SELL" or "BUY") are used. With two or more, the user picks one from a menu.
    // With zero or one, the row is added at once with the first price or none. With no price, the
    // original price is "0".
    val product = vm.showPriceSelector.value
    if (product != null) {
        val priceList = product.prices?.filter { it.price_kind == if (vm.isSell.value) "SELL" else "BUY" }
        if (priceList != null && priceList.size > 1)
            PriceSelectorMenu(priceList,
                onDismiss = { vm.showPriceSelector.value = null },
                onSelect = { slctdPrice ->
                    addRowFromBarcodeScanner(product, slctdPrice, setting, vm)
                    vm.showPriceSelector.value = null
                })
        else {
            addRowFromBarcodeScanner(product, priceList?.getOrNull(0), setting, vm)
            // Clearing the flag right after adding stops the next recomposition from adding the
            // same product again.
            vm.showPriceSelector.value = null
        }
    }

    // The saving dialog has an empty dismiss action, so it stays up until vm.inSave turns false.
    if (vm.inSave.value)
        WaveDialog(stringResource(R.string.saving), stringResource(R.string.please_wait), { CircularProgressIndicator() }, null, Icons.Rounded.Save, {})

    WaveAnimatedContent(targetState = vm.showAddInvoiceItem.value.first) { show ->
        if (show) {
            val item = vm.showAddInvoiceItem.value.second

            // The second callback closes the sheet. When its argument is true it also starts the
            // barcode scanner, using the same launcher as the floating button.
            AddInvoiceRowSheet(item, navController, { vm.showAddInvoiceItem.value = false to null }, {
                vm.showAddInvoiceItem.value = false to null

                if (it) addRowScope.launch { launchScanner(context, barCodeLauncher) }

            })
        }
    }

    val shareInvoice = vm.showShareSheet.value
    if (shareInvoice != null) {
        // Closing the share sheet clears vm.showShareSheet. onBack also clears it before anything
        // else.
        SharePrintBottomSheet(shareInvoice, navController) { vm.showShareSheet.value = null }
    }

    // Receives are fetched again each time the screen resumes, for example when returning from
    // another screen.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            vm.fetchInvoiceReceives()
        }
    }

    if (vm.showWizard.value)
        WaveWizardDialog(addInvoicePageWizards) {
            vm.showWizard.value = false
        }

    if (vm.showBackConfirm.value) {
        BackDialog(setting, vm, navController)
    }

    // The system back button follows the same path as the top bar's back icon.
    BackHandler {
        onBack(context, vm, setting, navController)
    }
}

/**
 * With a saved invoice id, the attached images are read from the document path for "invoice" and
 * that id. Without an id, the button saves the invoice through vm.saveInvoice with an empty
 * callback.
 */
@Composable
private fun Attachment(vm: AddInvoiceVM) {
    val context = LocalContext.current
    vm.invoiceIdAsState.value?.let {
        val path = Extra.getDocImgAdrs(context, "invoice", it)
        CardAttachedImages(path)
    } ?: TextButton({
        vm.saveInvoice(context = context) { _, _ ->
        }
    }) {
        Text(stringResource(R.string.save_and_attach))
    }

}

/**
 * The order matters: an open share sheet is closed first and nothing else happens. With exactly
 * one item the screen closes without asking. Otherwise auto-save, when enabled, saves and closes
 * only for a new invoice; an edited one stays open. With auto-save off, the confirm dialog is
 * shown.
 */
private fun onBack(context: Context, screenVM: AddInvoiceVM, setting: Setting, navController: NavController) {
    if (screenVM.showShareSheet.value != null)
        screenVM.showShareSheet.value = null
    else if (screenVM.invoiceItems.value.size == 1) {
        screenVM.showBackConfirm.value = false
        navController.popBackStack()
    } else
        if (setting.autoSaveBackInvoice) {
            screenVM.saveInvoice(context) { _, isEdit ->
                if (!isEdit)
                    navController.popBackStack()
            }
        } else
            screenVM.showBackConfirm.value = true
}

/**
 * current indexes the invoice_status string array and must be within its range. The index of the
 * chosen entry is passed to onChange. When editable is false, only the help icon responds.
 */
@Composable
fun InvoiceStatusSpinner(current: Int, editable: Boolean, onChange: (Int) -> Unit) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    val statuses = stringArrayResource(id = R.array.invoice_status)
    val showHelp = remember { mutableStateOf(false) }
    if (showHelp.value)
        HelpDialog(text = context.resources.getString(R.string.hlp_spn_status), onCloseClick = { showHelp.value = false })

    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            if (editable) Modifier.clickable {
                expanded = true
            } else Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Rounded.ArrowDropDown, "expand")
            Text(statuses[current])

            IconButton({ showHelp.value = true }) {
                Icon(painterResource(R.drawable.w_live_help_24), "help", tint = MaterialTheme.colorScheme.secondary)
            }

        }
        // Items are listed in array order, so the index given to onChange matches the position in
        // invoice_status.
        DropdownMenu(expanded, onDismissRequest = { expanded = false }) {
            statuses.forEachIndexed { index, status ->
                DropdownMenuItem(
                    text = { Text(status) },
                    onClick = {
                        onChange(index)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * The count is checked only when Extra.isExpire is true. Invoices are counted on the IO
 * dispatcher, and the limit notice is shown back on the main dispatcher. For example, with
 * maxFreeModeInvoice 10, a count of 10 or more triggers showFreeModeLimit.
 */
fun checkPermission(context: Context, coroutineScope: CoroutineScope, screenVM: AddInvoiceVM, navController: NavController) {
    val setting = Setting(context)
    if (Extra.isExpire(context))
        coroutineScope.launch(Dispatchers.IO) {
            val rows = screenVM.countInvoice()
            if (rows >= setting.maxFreeModeInvoice) {
                MainScope().launch(Dispatchers.Main) {
                    showFreeModeLimit(context, navController)
                }
            }
        }
}

/**
 * The quantity comes from vm.scanFullBarcodeRowInvoice, set by the scan callback. The net price is
 * the price minus the default discount. With price 1000, discount 100 and quantity "2", the
 * expressions evaluated are "1000 - 100" for the net, "net × 2" for the line sum, and "(1000 -
 * net) × 2" for the total discount.
 */
fun addRowFromBarcodeScanner(prd: ProductWithCatAndPrice, price: ProductPrice?, setting: Setting, screenVM: AddInvoiceVM) {
    val qty = screenVM.scanFullBarcodeRowInvoice.value
    val orgPrice = price?.price_price ?: "0"
    val netPrice = Extra.CalculatorString("${(price?.price_price ?: 0)} - ${price?.price_def_discount ?: 0}")
    val basketInvoiceRow = InvoiceRowWithProduct(
        id = null,
        invoiceId = -1,
        metraj = qty,
        vahed = prd.product.unit,
        vahed_price = orgPrice,
        title = prd.product.name,
        extra = null,
        prd_id = prd.product.id.toInt(),
        is_returned = 0,
        calInInv = 1,
        vahedPriceDsc = netPrice,
        eqOrgUnit = qty,
        desc = null,
        product = prd.product
    )

    // The same product, price and quantity are also written as an item, so both lists change
    // together. The item has no tax, stockApply set to 1, and unitId -1 with the product's unit
    // name.
    val invoiceItem = InvoiceItemWithProduct(
        id = 0,
        ieId = -1,
        invoiceId = -1,
        productId = prd.product.id,
        productName = prd.product.name,
        price = orgPrice,
        priceSum = Extra.CalculatorString("$netPrice × $qty"),
        coefficient = qty.toDouble(),
        count = qty,
        discount = Extra.CalculatorString("$orgPrice - $netPrice"),
        discountSum = Extra.CalculatorString("($orgPrice - $netPrice) × $qty"),
        description = null,
        unitId = -1,
        unitName = prd.product.unit,
        subUnitId = null,
        subUnitName = null,
        stockApply = 1,
        isTrash = 0,
        tax = "0",
        taxPercent = 0.0,
        createdAt = null,
        updatedAt = null,
        deletedAt = null,
        sort = null,
        weight = null,
        unitPriceWDiscount = netPrice,
        product = prd.product,
    )

    // The row and item are handed over together with the settings. The completion callback is
    // empty, so nothing more runs here after the add.
    screenVM.addInvoiceRow(
        basketInvoiceRow, invoiceItem, setting = setting
    ) {
    }
}
