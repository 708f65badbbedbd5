/*
 * Renders the invoice settings screen as a scrolling column of sections: shop, header, rows,
 * summary, footer and other. The column sits inside a scaffold whose top bar pops the navigation
 * back stack. Each section reads its current values from a SettingVM obtained through
 * SettingVM.getInstance. It writes every change twice: first to the matching SettingVM state
 * value, then to the Setting object that SettingVM exposes. Many switches are stored in one
 * indexed invoice-prefs value: it is read with getInvoicePrefs, one fixed slot is set to 1 or 0,
 * and the value is handed back to putInvoicePrefs. The remaining switches call a dedicated Setting
 * setter, and dialog visibility is held in rememberSaveable flags local to each section.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AddBox
import androidx.compose.material.icons.rounded.AddCard
import androidx.compose.material.icons.rounded.Discount
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FlashOn
import androidx.compose.material.icons.rounded.LocalTaxi
import androidx.compose.material.icons.rounded.MonetizationOn
import androidx.compose.material.icons.rounded.Money
import androidx.compose.material.icons.rounded.MoneyOff
import androidx.compose.material.icons.rounded.Mosque
import androidx.compose.material.icons.rounded.Numbers
import androidx.compose.material.icons.rounded.Percent
import androidx.compose.material.icons.rounded.Person4
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material.icons.rounded.Receipt
import androidx.compose.material.icons.rounded.RequestQuote
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItem
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItemsHeader
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.ShopSettings
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice.BarcodeWeightDialog
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice.CardForReportsDialog
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Setting UI of [Invoice]
 * */
@Composable
fun InvoiceSettingPage(navController: NavController) {
    // The back action of the top bar pops the back stack rather than navigating to a fixed route,
    // so it returns to whichever screen opened this page.
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(id = R.string.invoice_items_title)
            ) { navController.popBackStack() }
        }
    ) {
        // The scaffold's inner padding is passed down so the scrolling content is laid out below
        // the top bar.
        Content(values = it, controller = navController)
    }
}

/**
 * All sections share one SettingVM and one Setting read here, so a switch in any section writes to
 * the same objects the others read from. The InvoiceSettingPageVM default comes from Hilt and is
 * used only for the card list given to the last section.
 */
@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: InvoiceSettingPageVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Obtained through getInstance with the local context rather than injected, and this same
    // reference is passed as a parameter to every section below.
    val settingVM = SettingVM.getInstance(context)
    val oldSetting = settingVM.setting
    // Modifier order matters: background is applied before scrolling and padding, so it covers the
    // full area, while the scaffold padding is applied inside the scrolled content and scrolls
    // with it.
    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections are emitted in this fixed order, which is also their top-to-bottom order on
        // screen.
        ShopSettings(settingVM, oldSetting)
        InvoiceHeader(settingVM, oldSetting)
        InvoiceRows(settingVM, oldSetting)
        InvoiceSummary(settingVM, oldSetting)
        InvoiceFooter(settingVM, oldSetting)
        // The card list is collected as state here, so a new emission from the view model
        // recomposes this call and passes the fresh list on to the report-card dialog.
        InvoiceOther(settingVM, oldSetting, controller, vm.cardList.collectAsState().value)
    }
}

/**
 * Header section with two switches: the hadith switch writes through its own setter, while the
 * visitor switch is stored in slot 8 of the invoice prefs.
 */
@Composable
private fun InvoiceHeader(
    settingVM: SettingVM,
    oldSetting: Setting
) {
    val context = LocalContext.current
    // HEADER
    SettingItemsHeader(
        stringResource(id = R.string.headline),
        headerDrawable = R.drawable.setting_invoice_header
    )
    WaveShadowCard(modifier = Modifier.padding(7.dp)) {
        // The handler flips the state first and then passes the flipped value to Setting, so the
        // stored value matches what the switch now shows. For example, a switch that was false
        // becomes true, and setActiveHadith(true) is called.
        SettingSwitch(
            title = stringResource(id = R.string.hadith_from_imams),
            subtitle = context.getString(R.string.hlp_act_hadith),
            icon = Icons.Rounded.Mosque,
            showDivider = false,
            checked = settingVM.activeHadith.value,
            onSwitchClick = {
                settingVM.activeHadith.value = !settingVM.activeHadith.value
                oldSetting.setActiveHadith(settingVM.activeHadith.value)
            },
        )
        // Slot 8 of the invoice prefs holds the visitor switch as 1 when on and 0 when off.
        SettingSwitch(
            title = stringResource(id = R.string.visitor),
            subtitle = context.getString(R.string.hlp_act_visitor),
            icon = Icons.Rounded.Person4,
            checked = settingVM.activeVisitor.value,
            showDivider = true,
            onSwitchClick = {
                settingVM.activeVisitor.value = !settingVM.activeVisitor.value
                oldSetting.getInvoicePrefs().apply {
                    set(8, if (settingVM.activeVisitor.value) 1 else 0)
                    // Inside apply, this is the value getInvoicePrefs returned, so the object
                    // whose slot was just set is the one putInvoicePrefs receives.
                    oldSetting.putInvoicePrefs(this)
                }
            },
        )
    }
}

/**
 * Rows section: three switches map to invoice-prefs slots 4, 5 and 6, and a plain item opens the
 * barcode weight dialog.
 */
@Composable
private fun InvoiceRows(
    settingVM: SettingVM,
    oldSetting: Setting
) {
    // ROWS
    var barcodeWeightDialog by rememberSaveable { mutableStateOf(false) }
    // The dialog is composed only while the saveable flag is true. The lambda passed to it clears
    // the flag, which removes the dialog on the next composition, and because the flag is saved,
    // an open dialog survives a configuration change.
    if (barcodeWeightDialog) BarcodeWeightDialog { barcodeWeightDialog = false }

    SettingItemsHeader(
        title = stringResource(id = R.string.rows),
        headerDrawable = R.drawable.setting_invoice_body
    )
    WaveShadowCard(modifier = Modifier.padding(7.dp)) {
        // Slot 4 stores this switch as 1 when on and 0 when off. The state is flipped before the
        // write, so a click on an off switch stores 1.
        SettingSwitch(
            title = stringResource(id = R.string.row_discount_amount),
            icon = Icons.Rounded.MoneyOff,
            checked = settingVM.activeDiscountRowPrice.value,
            showDivider = true,
            onSwitchClick = {
                settingVM.activeDiscountRowPrice.value =
                    !settingVM.activeDiscountRowPrice.value
                oldSetting.getInvoicePrefs().apply {
                    set(4, if (settingVM.activeDiscountRowPrice.value) 1 else 0)
                    oldSetting.putInvoicePrefs(this)
                }
            },
        )

        // Slot 5 holds the row discount percentage switch independently of slot 4, so both
        // discount switches can be on at the same time.
        SettingSwitch(
            title = stringResource(id = R.string.row_discount_percentage),
            icon = Icons.Rounded.Percent,
            showDivider = false,
            checked = settingVM.activeDiscountRowPercent.value,
            onSwitchClick = {
                settingVM.activeDiscountRowPercent.value =
                    !settingVM.activeDiscountRowPercent.value
                oldSetting.getInvoicePrefs().apply {
                    set(5, if (settingVM.activeDiscountRowPercent.value) 1 else 0)
                    oldSetting.putInvoicePrefs(this)
                }
            },
        )

        // Slot 6 holds the product code switch, written the same way as slots 4 and 5.
        SettingSwitch(
            title = stringResource(id = R.string.row_product_code),
            icon = Icons.Rounded.Numbers,
            checked = settingVM.activeProductCode.value,
            showDivider = true,
            onSwitchClick = {
                settingVM.activeProductCode.value =
                    !settingVM.activeProductCode.value
                oldSetting.getInvoicePrefs().apply {
                    set(6, if (settingVM.activeProductCode.value) 1 else 0)
                    oldSetting.putInvoicePrefs(this)
                }
            },
        )

        // This item has no switch of its own: its click only raises the dialog flag, and nothing
        // on this page writes the dialog's result.
        SettingItem(
            title = stringResource(id = R.string.row_barcode_code),
            drawable = Icons.Rounded.QrCodeScanner,
            showForwardIcon = false
        ) {
            barcodeWeightDialog = true
        }
    }
}

/**
 * Summary section: five switches stored in invoice-prefs slots 9, 0, 1, 2 and 3. Three of them
 * carry an edit icon that opens a dialog for changing the stored title text.
 */
@Composable
private fun InvoiceSummary(
    vm: SettingVM,
    setting: Setting
) {
    // Each flag is set only by the edit icon of its switch and is cleared by either button of its
    // dialog.
    var showTransportDialog by rememberSaveable { mutableStateOf(false) }
    var showTaxDialog by rememberSaveable { mutableStateOf(false) }
    var showGeneralDiscountDialog by rememberSaveable { mutableStateOf(false) }

    // Confirming closes the dialog and writes the entered text to the SettingVM state, so the
    // dialog opens with it next time, and also to Setting.transportTitle. Closing discards the
    // text and changes nothing, and input is capped at 50 characters.
    if (showTransportDialog) {
        WaveInputDialog(
            title = stringResource(id = R.string.change_transport_title),
            description = stringResource(id = R.string.transport_cost),
            icon = Icons.Rounded.LocalTaxi,
            initialValue = vm.transportTitle.value,
            maxLength = 50,
            onCloseClick = { showTransportDialog = false },
            onConfirmClick = {
                showTransportDialog = false
                vm.transportTitle.value = it
                setting.transportTitle = it
            }
        )
    }


    // Same flow as the transport dialog, but the text is written to taxTitle.
    if (showTaxDialog) {
        WaveInputDialog(
            title = stringResource(id = R.string.change_tax_title),
            description = stringResource(id = R.string.tax),
            icon = Icons.Rounded.MonetizationOn,
            initialValue = vm.taxTitle.value,
            maxLength = 50,
            onCloseClick = { showTaxDialog = false },
            onConfirmClick = {
                showTaxDialog = false
                vm.taxTitle.value = it
                setting.taxTitle = it
            }
        )
    }

    // Same flow again, writing to generalDiscountTitle; this dialog reuses the tax icon.
    if (showGeneralDiscountDialog) {
        WaveInputDialog(
            title = stringResource(id = R.string.change_general_discount_title),
            description = stringResource(id = R.string.general_discount),
            icon = Icons.Rounded.MonetizationOn,
            initialValue = vm.generalDiscountTitle.value,
            maxLength = 50,
            onCloseClick = { showGeneralDiscountDialog = false },
            onConfirmClick = {
                showGeneralDiscountDialog = false
                vm.generalDiscountTitle.value = it
                setting.generalDiscountTitle = it
            }
        )
    }
    // Summary
    SettingItemsHeader(
        title = stringResource(id = R.string.summary) + ":",
        headerDrawable = R.drawable.setting_invoice_summary
    )
    WaveShadowCard(modifier = Modifier.padding(7.dp)) {
        // Slot 9 holds the total sum switch. The slots are not in screen order: this first summary
        // row uses slot 9, while the rows below use slots 0 to 3.
        SettingSwitch(
            title = stringResource(id = R.string.total_sum),
            icon = Icons.Rounded.Money,
            checked = vm.activeTotalSum.value,
            showDivider = false,
            onSwitchClick = {
                vm.activeTotalSum.value =
                    !vm.activeTotalSum.value
                setting.getInvoicePrefs().apply {
                    set(9, if (vm.activeTotalSum.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

        // The edit icon only opens the title dialog and leaves the switch state untouched, while
        // the switch itself stores slot 0.
        SettingSwitch(
            title = stringResource(id = R.string.transport_cost),
            icon = Icons.Rounded.LocalTaxi,
            showDivider = false,
            checked = vm.activeTransportCost.value,
            trailingIcon = Icons.Rounded.Edit,
            onTrailingIconClick = { showTransportDialog = true },
            onSwitchClick = {
                vm.activeTransportCost.value =
                    !vm.activeTransportCost.value
                setting.getInvoicePrefs().apply {
                    set(0, if (vm.activeTransportCost.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

        // Slot 1 holds the tax switch, and its title is edited through showTaxDialog.
        SettingSwitch(
            title = stringResource(id = R.string.tax),
            icon = Icons.Rounded.MonetizationOn,
            checked = vm.activeTax.value,
            showDivider = true,
            trailingIcon = Icons.Rounded.Edit,
            onTrailingIconClick = { showTaxDialog = true },
            onSwitchClick = {
                vm.activeTax.value = !vm.activeTax.value
                setting.getInvoicePrefs().apply {
                    set(1, if (vm.activeTax.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

        // Slot 2 holds the general discount switch, and its title is edited through
        // showGeneralDiscountDialog.
        SettingSwitch(
            title = stringResource(id = R.string.general_discount),
            icon = Icons.Rounded.Discount,
            showDivider = false,
            checked = vm.activeGeneralDiscount.value,
            trailingIcon = Icons.Rounded.Edit,
            onTrailingIconClick = { showGeneralDiscountDialog = true },
            onSwitchClick = {
                vm.activeGeneralDiscount.value =
                    !vm.activeGeneralDiscount.value
                setting.getInvoicePrefs().apply {
                    set(2, if (vm.activeGeneralDiscount.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

        // Slot 3 holds the left balance switch, the last of the summary slots.
        SettingSwitch(
            title = stringResource(id = R.string.left_balance),
            icon = Icons.Rounded.RequestQuote,
            checked = vm.activeInvoiceLeft.value,
            showDivider = true,
            onSwitchClick = {
                vm.activeInvoiceLeft.value =
                    !vm.activeInvoiceLeft.value
                setting.getInvoicePrefs().apply {
                    set(3, if (vm.activeInvoiceLeft.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

    }
}

/**
 * Footer section: one switch is stored in invoice-prefs slot 7, and two switches use dedicated
 * Setting setters. Editing the fixed description is a two-step sequence: the sales text first,
 * then the purchase text.
 */
@Composable
private fun InvoiceFooter(
    vm: SettingVM,
    setting: Setting
) {
    val context = LocalContext.current
    // Both flags start false. Only the edit icon of the fixed description switch sets the first
    // flag, and only confirming the first dialog sets the second.
    var showFixSellDescDialog by rememberSaveable { mutableStateOf(false) }
    var showFixBuyDescDialog by rememberSaveable { mutableStateOf(false) }

    // Confirming stores the sales text with setInvoiceFixDesc(true, …) and then raises the
    // purchase flag, so the next composition replaces one dialog with the other. Closing ends the
    // sequence before the purchase text is asked for.
    if (showFixSellDescDialog) {
        // No maxLength is passed, unlike the title dialogs, so the description length is left to
        // WaveInputDialog's default.
        WaveInputDialog(
            title = stringResource(id = R.string.sales_invoice_details),
            description = stringResource(id = R.string.description),
            icon = Icons.Rounded.Receipt,
            initialValue = vm.fixDescSellInvoice.value,
            onCloseClick = { showFixSellDescDialog = false },
            onConfirmClick = {
                showFixSellDescDialog = false
                vm.fixDescSellInvoice.value = it

                setting.setInvoiceFixDesc(true, it)
                showFixBuyDescDialog = true
            }
        )
    }
    // This step stores its text with setInvoiceFixDesc(false, …), so as used on this page the
    // boolean picks the invoice kind: true for sales, false for purchase.
    if (showFixBuyDescDialog) {
        WaveInputDialog(
            title = stringResource(id = R.string.purchase_invoice_details),
            description = stringResource(id = R.string.description),
            icon = Icons.Rounded.Receipt,
            initialValue = vm.fixDescBuyInvoice.value,
            onCloseClick = { showFixBuyDescDialog = false },
            onConfirmClick = {
                showFixBuyDescDialog = false
                vm.fixDescBuyInvoice.value = it
                setting.setInvoiceFixDesc(false, it)
            }
        )
    }
    // FOOTER
    SettingItemsHeader(
        title = stringResource(id = R.string.footer) + ":",
        headerDrawable = R.drawable.setting_invoice_footer
    )
    WaveShadowCard(modifier = Modifier.padding(7.dp)) {
        // Slot 7 holds the total items switch.
        SettingSwitch(
            title = stringResource(id = R.string.total_items),
            icon = Icons.Rounded.AddBox,
            showDivider = false,
            checked = vm.activeSumProductCounts.value,
            onSwitchClick = {
                vm.activeSumProductCounts.value =
                    !vm.activeSumProductCounts.value
                setting.getInvoicePrefs().apply {
                    set(7, if (vm.activeSumProductCounts.value) 1 else 0)
                    setting.putInvoicePrefs(this)
                }
            },
        )

        // Toggling this switch does not touch the stored description texts; it only calls
        // setShowFixDescInvoice. Its edit icon starts the sales step of the two-dialog sequence.
        SettingSwitch(
            title = stringResource(id = R.string.fixed_description),
            icon = Icons.Rounded.Receipt,
            showDivider = true,
            checked = vm.showFixDescInvoice.value,
            trailingIcon = Icons.Rounded.Edit,
            onTrailingIconClick = { showFixSellDescDialog = true },
            onSwitchClick = {
                vm.showFixDescInvoice.value =
                    !vm.showFixDescInvoice.value
                setting.setShowFixDescInvoice(vm.showFixDescInvoice.value)
            },
        )

        // Stored through setShowRcvDtlInvoice rather than an invoice-prefs slot.
        SettingSwitch(
            title = stringResource(id = R.string.details_received_paid),
            subtitle = context.getString(R.string.hlp_act_rcv_dtls),
            icon = Icons.AutoMirrored.Rounded.ReceiptLong,
            showDivider = false,
            checked = vm.showRcvDtlInvoice.value,
            onSwitchClick = {
                vm.showRcvDtlInvoice.value = !vm.showRcvDtlInvoice.value
                setting.setShowRcvDtlInvoice(vm.showRcvDtlInvoice.value)
            },
        )
    }
}

/**
 * Other section: five switches, each saved through its own Setting setter, plus an item that opens
 * the report card dialog with the list collected in Content.
 */
@Composable
private fun InvoiceOther(vm: SettingVM, oldSetting: Setting, controller: NavController, list: List<Card>) {
    val context = LocalContext.current
    // Saveable flag for the card dialog; on this page it is cleared only by the dialog's dismiss
    // callback.
    var showAcouuntCardDialog by rememberSaveable { mutableStateOf(false) }
    // The dialog receives the NavController together with the card list last emitted by the view
    // model.
    if (showAcouuntCardDialog){
        CardForReportsDialog(
            onDismissRequest = { showAcouuntCardDialog = false },
            navController = controller, cards = list
        )
    }
    // OTHER
    SettingItemsHeader(
        title = stringResource(id = R.string.other) + ":",
        headerDrawable = R.drawable.setting_invoice_other
    )
    WaveShadowCard(modifier = Modifier.padding(7.dp)) {
        // Every switch in this card follows the same order: flip the SettingVM value, then pass
        // the new value to a Setting setter. Here autoSaveBackFactor is written through
        // setAutoSaveBackInvoice, whose name differs from the state's name.
        SettingSwitch(
            title = stringResource(id = R.string.invoice_auto_save),
            subtitle = context.getString(R.string.hlp_act_SaveBackFactor),
            icon = Icons.Rounded.AddBox,
            showDivider = false,
            checked = vm.autoSaveBackFactor.value,
            onSwitchClick = {
                vm.autoSaveBackFactor.value = !vm.autoSaveBackFactor.value
                oldSetting.setAutoSaveBackInvoice(vm.autoSaveBackFactor.value)
            },
        )
        // The inventory check is stored through setChkInventory with the same flip-then-store
        // order.
        SettingSwitch(
            title = stringResource(id = R.string.inventory_check),
            subtitle = context.getString(R.string.hlp_chk_chk_inventory),
            icon = Icons.Rounded.Receipt,
            showDivider = true,
            checked = vm.chkInventory.value,
            onSwitchClick = {
                vm.chkInventory.value = !vm.chkInventory.value
                oldSetting.setChkInventory(vm.chkInventory.value)
            },
        )
        // The new product price check is stored through setChkChangePrice.
        SettingSwitch(
            title = stringResource(id = R.string.check_new_product_price),
            subtitle = context.getString(R.string.hlp_act_chk_change_price),
            icon = Icons.AutoMirrored.Rounded.ReceiptLong,
            showDivider = false,
            checked = vm.chkChangePrice.value,
            onSwitchClick = {
                vm.chkChangePrice.value = !vm.chkChangePrice.value
                oldSetting.setChkChangePrice(vm.chkChangePrice.value)
            },
        )
        // The switch for showing both purchase and sale prices is stored through
        // setShowBothPrdPrice.
        SettingSwitch(
            title = stringResource(id = R.string.both_purchase_sale_price),
            subtitle = context.getString(R.string.hlp_act__bothprice_invoice),
            icon = Icons.AutoMirrored.Rounded.ReceiptLong,
            showDivider = true,
            checked = vm.showBothPrdPrice.value,
            onSwitchClick = {
                vm.showBothPrdPrice.value = !vm.showBothPrdPrice.value
                oldSetting.setShowBothPrdPrice(vm.showBothPrdPrice.value)
            },
        )
        // The barcode scanner torch switch is stored through setActiveTorchOnBarcodeScanner.
        SettingSwitch(
            title = stringResource(id = R.string.flash_on_barcode_scanner),
            icon = Icons.Rounded.FlashOn,
            showDivider = true,
            checked = vm.activeTorchOnBarcodeScanner.value,
            onSwitchClick = {
                vm.activeTorchOnBarcodeScanner.value = !vm.activeTorchOnBarcodeScanner.value
                oldSetting.setActiveTorchOnBarcodeScanner(vm.activeTorchOnBarcodeScanner.value)
            },
        )

        // Like the barcode item, this entry has no switch: a click only sets the flag that
        // composes CardForReportsDialog at the top of this function.
        SettingItem(
            title = stringResource(id = R.string.display_card_number_below_reports),
            drawable = Icons.Rounded.AddCard,
            showForwardIcon = false
        ) {
            showAcouuntCardDialog = true
        }
    }
}
