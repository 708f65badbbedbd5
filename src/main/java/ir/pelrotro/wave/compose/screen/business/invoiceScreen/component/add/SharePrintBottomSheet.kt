/*
 * Shows a bottom sheet for exporting one invoice. It can share the invoice as text, render it to
 * an image, send it to the system print dialog or a mobile printer, open an SMS dialog, or start a
 * payment in an external POS app. The composable keeps the sheet's choices in saveable state: tab,
 * invoice or remittance mode, description and balance toggles. Each export button passes that
 * state to InvoiceShareExt builders and then to normalPrinter, onRemittancePrintClick or
 * onAllMobilePrinter. The private builders below produce text or HTML by reading an asset template
 * and replacing its **placeholder** tokens, with switches taken from Setting. The balance texts
 * first show the "calculating" string and are replaced when the view model's calculateBedBes
 * callback runs.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.afollestad.materialdialogs.MaterialDialog
import com.github.yamin8000.ppn.PersianHelpersJava
import com.google.gson.Gson
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.Image4ShareActivity
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.infrastructure.InvoiceContract
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.behPardakht.PaymentData
import ir.pelrotro.wave.compose.model.business.behPardakht.PaymentResult
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.DateConverter
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CivilDate
import okhttp3.internal.toLongOrDefault
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Random

/**
 * Holds the sheet's UI state and defines a local onClick that maps each ExportItem to its builder
 * and output path. Only the ExportItem entries whose type matches the selected tab are shown as
 * buttons. invoice supplies the data and file name, navController opens print settings and the SMS
 * dialog, and onClose is forwarded to BottomCard.
 */
@Composable
fun SharePrintBottomSheet(
    invoice: InvoiceWithPerson,
    navController: NavController,
    screenVM: AddInvoiceVM = hiltViewModel(),
    onClose: () -> Unit
) {
    // With no hosting Activity the sheet draws nothing at all. Every export path below needs an
    // Activity, to start activities, reach the print service or call Docs.
    val activity = LocalActivity.current ?: return
    // Setting is not remembered, so a new instance is made and its values are read again on every
    // recomposition of this function.
    val setting = Setting(activity)
    val cheques = setting.chequesCalculateType
    // Text exports assert this with !!, so it must be non-null whenever FullText or SummaryText is
    // tapped.
    val invoicePrefs = setting.invoicePrefs
    // rememberSaveable keeps the chosen mode across configuration changes. Remittance switches
    // several exports to the warehouse-transfer HTML instead of the invoice HTML.
    var mode by rememberSaveable {
        mutableStateOf(Mode.Invoice)
    }
    // Drives both the selected tab and the filter on ExportItem.type that decides which buttons
    // appear.
    var type by rememberSaveable {
        mutableStateOf(Type.Text)
    }
    var showDesc by rememberSaveable {
        mutableStateOf(true)
    }
    // Seeded from Setting, but toggling the checkbox changes only this sheet's state; nothing in
    // this file writes it back.
    var showBedehkary by rememberSaveable { mutableStateOf(setting.showBedehkaryInShareInvoice()) }
    // 0 selects bedehkaryT1 and any other value selects bedehkaryT2. The TextButton below flips
    // between 0 and 1.
    var bedehkaryType by rememberSaveable { mutableIntStateOf(setting.bedehkaryTypeInShareInvoice()) }
    // Placeholder text shown until the calculateBedBes callback in the LaunchedEffect replaces
    // both texts.
    var bedehkaryT1 by rememberSaveable { mutableStateOf(activity.resources.getString(R.string.calculating)) }
    var bedehkaryT2 by rememberSaveable { mutableStateOf(activity.resources.getString(R.string.calculating)) }
    // A value of -1 hides the signature area. A value of 1 shows it and also inserts the user's
    // signature images. Any other value, for example 0, gives showSign true and showUserSign
    // false.
    val showSignInFactorPrint = setting.showSignInFactorPrint
    val showSign = showSignInFactorPrint != -1
    val showUserSign = showSignInFactorPrint == 1
    screenVM.invoiceRows.collectAsState().value.toMutableList().removeFirstOrNull()
    // toMutableList makes a copy, so dropping its first entry leaves the view model's list
    // untouched. Every export below works on this trimmed list, so the first item is never
    // exported.
    val list = screenVM.invoiceItems.collectAsState().value.toMutableList()
    list.removeFirstOrNull()
    // A single wrapper over the invoice. All HTML and text builders used by onClick are called
    // through it.
    val ext = InvoiceShareExt(invoice)
    // Set by the SmsPanel button and cleared by the dialog's callback; SmsPatternDialog reads it
    // through isShow.
    var showSms by remember { mutableStateOf(false) }
    // Keyed on payable, so the balance texts are computed again whenever the payable amount
    // changes. Both results have their digits converted by changeEn2FaNumber before they are
    // stored.
    LaunchedEffect(invoice.invoice.payable) {
        screenVM.calculateBedBes(invoice, cheques, setting.moneyUnitText) { text, text2 ->
            bedehkaryT1 = Extra.changeEn2FaNumber(text)
            bedehkaryT2 = Extra.changeEn2FaNumber(text2)
        }
    }

    // name is the file or print-job name built from the customer and invoice code. Every branch
    // that shows a balance picks bedehkaryT1 or bedehkaryT2 from bedehkaryType at the moment of
    // the tap.
    fun onClick(item: ExportItem, name: String) {
        when (item) {
            // The first argument is the summary flag. FullText passes false, SummaryText passes
            // true, and all other arguments are the same.
            ExportItem.FullText -> ext.invoiceToTxt(
                false, list, mode, invoicePrefs!!, showBedehkary,
                if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showDesc, activity
            )
            ExportItem.SummaryText -> ext.invoiceToTxt(
                true, list, mode, invoicePrefs!!, showBedehkary,
                if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showDesc, activity
            )
            // Only flips state. The SmsPatternDialog composed at the end of the sheet reacts to it
            // on the next recomposition.
            ExportItem.SmsPanel -> showSms = true
            // Format 1 follows the selected mode and falls back to the invoice HTML with type2
            // false. normalPrinter then takes the image path or the system-print path from this
            // item's type.
            ExportItem.ImageFormat1SizeA6 -> normalPrinter(
                if (mode == Mode.Remittance) ext.getHtmlRemittance(activity, list, showDesc, showSign, false)
                else ext.getHtmlNormalPrint(
                    activity, list, false, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.ImageFormat1SizeA6
            )
            // Same HTML as the A6 variant. normalPrinter tells the two apart only through the size
            // extra, "A5" here.
            ExportItem.ImageFormat1SizeA5 -> normalPrinter(
                if (mode == Mode.Remittance) ext.getHtmlRemittance(activity, list, showDesc, showSign, false)
                else ext.getHtmlNormalPrint(
                    activity, list, false, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.ImageFormat1SizeA5
            )
            // Format 2 always renders the invoice HTML with type2 true and ignores the selected
            // mode, so Remittance has no effect here.
            ExportItem.ImageFormat2SizeA6 -> normalPrinter(
                ext.getHtmlNormalPrint(
                    activity, list, true, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.ImageFormat2SizeA6
            )
            ExportItem.ImageFormat2SizeA5 -> normalPrinter(
                ext.getHtmlNormalPrint(
                    activity, list, true, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.ImageFormat2SizeA5
            )
            // Builds the same HTML as ImageFormat1. The output depends only on normalPrinter
            // treating this item's type differently from the image items.
            ExportItem.PrintFormat1 -> normalPrinter(
                if (mode == Mode.Remittance) ext.getHtmlRemittance(activity, list, showDesc, showSign, false)
                else ext.getHtmlNormalPrint(
                    activity, list, false, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.PrintFormat1
            )
            ExportItem.PrintFormat2 -> normalPrinter(
                ext.getHtmlNormalPrint(
                    activity, list, true, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, showUserSign, showSign
                ),
                activity, name, ExportItem.PrintFormat2
            )
            // Opens the help document for A4 invoice printing; no invoice data is used.
            ExportItem.PrintPdfHelp -> Docs().openDoc(Docs.Urls.PrintA4Invoice, activity)
            // Each of the three mobile-printer items follows the same pattern. Remittance mode
            // sends the transfer HTML with showSign true and pName "print"; otherwise the
            // mobile-printer invoice HTML is sent. Only the PrintType constant differs: RONGTA
            // here.
            ExportItem.AllBluetooth -> {
                if (mode == Mode.Remittance)
                    onRemittancePrintClick(invoice, list, InvoiceContract.PrintType.RONGTA, true, showDesc, "print", activity)
                else
                    onAllMobilePrinter(
                        InvoiceContract.PrintType.RONGTA, invoice, list, showBedehkary,
                        if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, activity
                    )
            }
            // Same dispatch as AllBluetooth but with the BIXOLON print type.
            ExportItem.Bixolon -> {
                if (mode == Mode.Remittance)
                    onRemittancePrintClick(invoice, list, InvoiceContract.PrintType.BIXOLON, true, showDesc, "print", activity)
                else
                    onAllMobilePrinter(
                        InvoiceContract.PrintType.BIXOLON, invoice, list, showBedehkary,
                        if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, activity
                    )
            }
            // Same dispatch as AllBluetooth but with the GPRINTER print type.
            ExportItem.Wifi -> {
                if (mode == Mode.Remittance)
                    onRemittancePrintClick(invoice, list, InvoiceContract.PrintType.GPRINTER, true, showDesc, "print", activity)
                else
                    onAllMobilePrinter(
                        InvoiceContract.PrintType.GPRINTER, invoice, list, showBedehkary,
                        if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, activity
                    )
            }
            // Uses the mobile-printer HTML but sends it through normalPrinter rather than
            // Extra.onMobilePrintClick. The output path therefore follows this item's type, and
            // the fee column follows setting.fishShowFeeClmn.
            ExportItem.PdfBlueoothPrinter -> normalPrinter(
                ext.getHtmlMobilePrinter(
                    activity, list, showBedehkary,
                    if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2, setting.fishShowFeeClmn
                ),
                activity, name, ExportItem.PdfBlueoothPrinter
            )
            // Opens the help document for Bluetooth invoice printing.
            ExportItem.PrintBluetoothHelp -> Docs().openDoc(Docs.Urls.BlutoothPrintInvoice, activity)
        }
    }

    // The floating button leaves the sheet for the "PrintSettings" route. Changes made there are
    // read again from Setting when this sheet recomposes.
    BottomCard(fabButtons = {
        FloatingActionButton(onClick = {
            navController.navigate("PrintSettings")
        }) {
            Icon(painter = painterResource(id = R.drawable.invoice_setting), contentDescription = null)
        }
    }, onClose = onClose) {
        // Falls back from the customer's showName to the invoice's personName, then to an empty
        // string. With both absent and code 15 the name becomes " - 15".
        val fileName = "${invoice.customer?.showName ?: invoice.invoice.personName ?: ""} - ${invoice.invoice.code}"
        // The selected index comes from the enum ordinal and the tabs are built from Type.entries
        // in declaration order, so the highlighted tab always matches type.
        TabRow(selectedTabIndex = type.ordinal) {
            Type.entries.forEach { tab ->
                Tab(
                    selected = type == tab,
                    onClick = { type = tab },
                    text = { Text(text = tab.name) }
                )
            }
        }
        // One radio button per Mode. Remittance is labelled with the warehouse-transfer string and
        // every other mode with the invoice string.
        WaveShadowCard(content = {
            Mode.entries.forEach { option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = mode == option, onClick = { mode = option })
                    Text(
                        text = stringResource(
                            id = if (option == Mode.Remittance) R.string.warehouse_transfer else R.string.invoice
                        )
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = showDesc, onCheckedChange = { showDesc = it })
                Text(text = stringResource(id = R.string.description))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox decides whether the balance is printed at all. The button next to
                // it shows the balance text currently chosen and switches between the two.
                Checkbox(checked = showBedehkary, onCheckedChange = { showBedehkary = it })
                // Switches between the two calculated balance texts
                TextButton(onClick = { bedehkaryType = if (bedehkaryType == 0) 1 else 0 }) {
                    Text(text = if (bedehkaryType == 0) bedehkaryT1 else bedehkaryT2)
                }
            }
        })
        // The POS payment buttons appear only on the PrintPdf tab. A missing payable is passed as
        // an empty string, which PosePayment turns into amount 0.
        if (type == Type.PrintPdf) {
            PosePayment(invoice.invoice.payable.orEmpty())
        }
        // The button label is the raw enum name, and each tap passes the file name computed for
        // this composition.
        ExportItem.entries.filter { it.type == type }.forEach { item ->
            WaveButton(
                modifier = Modifier.fillMaxWidth(),
                name = item.name,
                onClick = { onClick(item, fileName) }
            )
        }
    }
    // Always composed; visibility is controlled by isShow. customers holds the single customer id,
    // or is null when the invoice has no customer or id.
    SmsPatternDialog(
        navController = navController,
        isShow = showSms,
        invoice = invoice.invoice,
        customers = invoice.customer?.id?.toInt()?.let { listOf(it) },
        callback = { showSms = false })
}

/**
 * Offers two buttons that start external payment activities for leftPrice. Each registers an
 * activity-result launcher; a confirmed success sets vm.invoicePayStatus to Invoice.TASVIYESHODE
 * and shows a toast. leftPrice is parsed as a Long, and non-numeric or empty text becomes 0.
 */
@Composable
private fun PosePayment(leftPrice: String, vm: AddInvoiceVM = hiltViewModel()) {
    val context = LocalContext.current
    // Only RESULT_OK is handled. Any data counts as success, while OK with null data shows the
    // cancelled toast. Other result codes show nothing and leave the pay status unchanged.
    val mayaPaymentlauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { actResult ->
        if (actResult.resultCode == Activity.RESULT_OK) {
            if (actResult.data != null) {
                Toast.makeText(context, context.resources.getString(R.string.payment_successful_record_amount), Toast.LENGTH_SHORT).show()
                vm.invoicePayStatus.intValue = Invoice.TASVIYESHODE
            } else {
                Toast.makeText(context, "🚫 " + context.resources.getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // On RESULT_OK the "PaymentResult" extra is parsed as JSON into PaymentResult, and resultCode
    // 0 means success. A null data intent or a non-OK result shows nothing.
    val behPardakhtPaymentlauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { actResult ->
        if (actResult.resultCode == Activity.RESULT_OK) {
            val data = actResult.data
            if (data != null) {
                val stringExtra = data.getStringExtra("PaymentResult")
                if (stringExtra != null) {
                    val paymentResult = Gson().fromJson(stringExtra, PaymentResult::class.java)
                    // Adds the result description on its own line when present. A null description
                    // leaves only "\n", which is blank and becomes an empty string, while "Done"
                    // becomes "\nDone".
                    val desc = ("\n" + (paymentResult.resultDescription ?: "")).takeIf { it.isNotBlank() } ?: ""
                    if (paymentResult.resultCode == 0) {
                        Toast.makeText(
                            context, context.resources.getString(R.string.payment_successful_record_amount) + desc,
                            Toast.LENGTH_SHORT
                        ).show()
                        vm.invoicePayStatus.intValue = Invoice.TASVIYESHODE
                    } else {
                        // Here the description, if any, comes before the cancelled message instead
                        // of after it.
                        Toast.makeText(context, desc + "🚫 " + context.resources.getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Reached when the app returns OK without the "PaymentResult" extra.
                    Toast.makeText(context, context.resources.getString(R.string.no_payment_result), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    WaveShadowCard(
        content = {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Addresses the payment activity by explicit package and class name and passes the
                // amount as a Long extra, so "12000" sends 12000L and "" sends 0L.
                WaveButton(
                    modifier = Modifier.weight(1f),
                    name = stringResource(R.string.maya_pos),
                    onClick = {
                        Intent().apply {
                            setClassName(
                                "ir.maiaco.axp8",
                                "ir.maiaco.axp8.payment.PaymentHubActivity"
                            )
                        }.apply {
                            putExtra("amount", leftPrice.toLongOrDefault(0L))
                        }.let {
                            // If the target app is not installed, launching fails and the catch
                            // shows the availability toast instead of crashing.
                            try {
                                mayaPaymentlauncher.launch(it)
                            } catch (e: Exception) {
                                Toast.makeText(context, context.resources.getString(R.string.maya_pos_available_on_android), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                )
                // Uses an implicit action instead of an explicit class. The PaymentData JSON
                // carries a fresh Random number for each tap and the amount as normalized text, so
                // "0012" is sent as "12".
                WaveButton(
                    modifier = Modifier.weight(1f),
                    name = stringResource(R.string.beh_pardakht_pos),
                    onClick = {
                        try {
                            Intent().apply {
                                action = "com.bpmellat.merchant"
                            }.apply {
                                putExtra("PaymentData", PaymentData(
                                    "1.0.0",
                                    "MERCHANT_CONFIG_ID",
                                    Random().nextInt(),
                                    leftPrice.toLongOrDefault(0L).toString(),
                                    transactionType = PaymentData.TransactionType.PURCHASE
                                ).toJson())
                            }.let {
                                behPardakhtPaymentlauncher.launch(it)
                            }
                        } catch (e: Exception) {
                            Toast.makeText(context, context.resources.getString(R.string.beh_pardakht_pos_available_on_android), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }
        }
    )
}

/**
 * Outputs HTML for one export item, and does nothing except log when the activity is finishing or
 * destroyed. Image-type items hand the HTML to Image4ShareActivity. Every other item loads it into
 * an off-screen WebView and opens the system print dialog once loading finishes.
 */
fun normalPrinter(htmlDocument: String?, act: Activity, name: String, exportType: ExportItem) {
    if (!act.isFinishing && !act.isDestroyed) {
        if (exportType.type == Type.Image) {
            val intent = Intent(act, Image4ShareActivity::class.java).apply {
                putExtra("body", htmlDocument)
                // Only the two SizeA5 image items map to "A5"; every other item, including the
                // non-image ones that never reach this line, would map to "A6".
                putExtra("size", if (exportType == ExportItem.ImageFormat1SizeA5 || exportType == ExportItem.ImageFormat2SizeA5) "A5" else "A6")
            }
            act.startActivity(intent)
        } else {
            // The WebView is never attached to a layout. It exists only to lay out the HTML for
            // the print adapter, and GONE keeps it invisible.
            val webView = WebView(act)
            // Disabling and clearing the cache keeps a re-rendered template from being served with
            // stale logo or signature images.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.clearCache(true)
            webView.visibility = View.GONE
            webView.settings.allowFileAccess = true
            // The print adapter is created only after onPageFinished, so it captures the fully
            // loaded document rather than an empty page.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Today's date in the Persian calendar, joined without zero padding, so month
                    // 5 appears as "5". It makes the document name unique per day.
                    val date = DateConverter.civilToPersian(CivilDate())
                    val dateText = "${date.year}-${date.month}-${date.dayOfMonth}"
                    val manager = act.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    val adapter = webView.createPrintDocumentAdapter("${name}_$dateText")
                    val jobName = act.getString(R.string.app_name) + " Print Wave"
                    // ISO A5 is only the preselected paper size; the system print dialog still
                    // lets the user change it.
                    manager.print(
                        jobName,
                        adapter,
                        PrintAttributes.Builder().apply { setMediaSize(PrintAttributes.MediaSize.ISO_A5) }.build()
                    )
                }
            }
            webView.loadDataWithBaseURL(null, htmlDocument!!, "text/HTML", "UTF-8", null)
        }
    } else {
        Log.e("Print", "Cannot print: Activity is finishing or destroyed")
    }
}

/**
 * Prints a warehouse transfer. PrintType.NORMAL renders it through Extra.NormalPrinter, named from
 * customer, transfer label and invoice code; every other type sends the transfer HTML to
 * Extra.onMobilePrintClick with the type's value. In this file it is only called with RONGTA,
 * BIXOLON or GPRINTER. Any exception is printed and shown in an error dialog instead of
 * propagating.
 */
fun onRemittancePrintClick(
    invoice: InvoiceWithPerson,
    invoiceItems: List<InvoiceItemWithProduct>,
    prinType: InvoiceContract.PrintType,
    showSign: Boolean,
    showDesc: Boolean,
    pName: String?,
    context: Context
) {
    val ext = InvoiceShareExt(invoice)
    try {
        if (prinType == InvoiceContract.PrintType.NORMAL) {
            val html = ext.getHtmlRemittance(context, invoiceItems, showDesc, showSign, false)
            Extra.NormalPrinter(
                html,
                context,
                "${invoice.customer?.showName.orEmpty()}_${context.resources.getString(R.string.warehouse_transfer)}_${invoice.invoice.code}",
                false,
                pName
            )
        } else {
            Extra.onMobilePrintClick(
                prinType.value,
                ext.getHtmlRemittance(context, invoiceItems, showDesc, showSign, false),
                context
            )
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // trimIndent drops the blank first and last lines and the four-space indent. A message "x"
        // with the WebView hint therefore reads as the hint line followed by "x". The hint is
        // added only when the message mentions WebViewFactory.getProvider.
        MaterialDialog.Builder(context)
            .title(context.resources.getString(R.string.error_occurred))
            .content(
                ("\n    " + (if (ex.message?.contains("WebViewFactory.getProvider") == true)
                    context.resources.getString(R.string.update_webview_google_play)
                else "") + "\n    " + ex.message + "\n    ").trimIndent()
            ).positiveText(context.resources.getString(R.string.close))
            .show()
    }
}

/**
 * Sends the mobile-printer invoice HTML to Extra.onMobilePrintClick with the print type's value.
 * The fee column is read from Setting here rather than passed in. Errors are handled with the same
 * dialog as onRemittancePrintClick.
 */
fun onAllMobilePrinter(
    prntType: InvoiceContract.PrintType,
    invoice: InvoiceWithPerson,
    invoiceItems: List<InvoiceItemWithProduct>,
    showBedehkary: Boolean,
    bedehkary: String,
    c: Context
) {
    val ext = InvoiceShareExt(invoice)
    try {
        Extra.onMobilePrintClick(
            prntType.value,
            ext.getHtmlMobilePrinter(
                c,
                invoiceItems,
                showBedehkary,
                bedehkary,
                Setting(c).fishShowFeeClmn
            ),
            c
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
        MaterialDialog.Builder(c)
            .title(c.resources.getString(R.string.error_occurred))
            .content(
                ("\n    " + (if (ex.message?.contains("WebViewFactory.getProvider") == true)
                    c.resources.getString(R.string.update_webview_google_play)
                else "") + "\n    " + ex.message + "\n    ").trimIndent()
            ).positiveText(c.resources.getString(R.string.close))
            .show()
    }
}

/** Post Label Print **/

@Throws(IOException::class)
private fun getLabelPostPrint(
    fishPrinter: Boolean,
    context: Context,
    invoice: InvoiceWithRowsAndReceives
): String {
    // Fills the post-label asset template with recipient details from the customer, sender details
    // from Setting, and the invoice number and date. fishPrinter forces a 40px font instead of the
    // configured print size.
    val setting = Setting(context)
    try {
        // Creates the public Pictures directory. Any failure, such as missing storage access, is
        // ignored so the label still renders.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (ignored: Exception) {
    }

    // The asset must exist, because a null read is asserted. Each replace targets every occurrence
    // of its token, and missing customer fields become empty strings around the "<br>" and " * "
    // separators.
    return Extra.readFromAssets(context, "post_label_temp.html")!!
        .replace("**factorImage**", "file://" + Extra.getLogoImgAdrs(context) + "logo.png")
        .replace("**recipientAddress**", Extra.changeEn2FaNumber((invoice.customer?.showName ?: "") + "<br>" + (invoice.customer?.adrs1 ?: "")))
        .replace("**recipientPhone**", Extra.changeEn2FaNumber((invoice.customer?.tel1 ?: "") + " * " + (invoice.customer?.tel2 ?: "")))
        .replace("**senderAddress**", Extra.changeEn2FaNumber(setting.shopName + "<br>" + setting.shopAdrs))
        .replace("**senderPhone**", Extra.changeEn2FaNumber(setting.shopTel))
        .replace("**invoiceNumber**", context.resources.getString(R.string.invoice_number) + " " + invoice.invoice.invoiceNumber)
        .replace("**invoiceDate**", Extra.changeEn2FaNumber(Extra.Milady2Persian(invoice.invoice.date)))
        .replace("**FontSize**", if (fishPrinter) "40px" else "${setting.printSize}px")
        .replace("**FontName**", setting.printFontName)
        .replace("**marginSize**", "${setting.printMargin}px")
}

/**
 * Builds the plain-text share message and opens a share chooser. slcts gates the optional lines:
 * index 0 transport, 1 tax, 2 general discount, 3 left balance and 4 row discount. Remittance mode
 * drops prices and all totals.
 */
private fun invoiceToTxt(
    summary: Boolean,
    invoice: InvoiceWithRowsAndReceives,
    invoiceItems: List<InvoiceRowWithProduct>,
    selectedMode: Mode,
    slcts: Array<Int>,
    showBedInShareInvoice: Boolean,
    bedehkary: String,
    showDescInRemittance: Boolean,
    customer: Customer?,
    context: Context
) {
    val format =
        DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    val setting = Setting(context)
    // The summary form leaves out the greeting and, below, every item row, keeping only the header
    // and totals.
    var str = if (summary) "" else "${invoice.customer?.showName ?: ""} ${
        context.resources.getString(R.string.greeting)
    }\n"
    str += ExtraMthd.changeNumber("${context.resources.getString(R.string.invoice)} ${invoice.invoice.invoiceNumber}(${
        Extra.Milady2Persian(invoice.invoice.date)
    } ${invoice.invoice.time})")
    if (!summary) {
        for (row in invoiceItems) {
            // Prefixes the product shortcode only when product codes are enabled and the shortcode
            // is present, so "A1" gives "A1 _ ".
            val sh =
                if (setting.isActiveProductCode && !row.product?.shortcode.isNullOrBlank()) "${row.product?.shortcode} _ " else ""
            val titl = row.title
            val amount = row.getAmountWUnit(true, "_", false)
            // The discounted total is appended only when unit discounts are enabled and the row's
            // undiscounted and discounted sums differ.
            val price = if (selectedMode == Mode.Remittance) "" else Extra.seRaghmBandi(format.format(row.sum(false))) +
                    if (setting.isActiveDiscountVahed && row.sum(false) != row.sum(true))
                        context.resources.getString(R.string.with_discount) + ": " + Extra.seRaghmBandi(format.format(row.sum(true)))
                    else ""
            // Only amount and price go through changeNumber; the title and shortcode keep their
            // original digits. Returned rows are marked with the return label.
            str += "\n$sh$titl " + ExtraMthd.changeNumber("$amount $price") +
                    if (row.is_returned == 1) " (${context.resources.getString(R.string.return_kala)})" else ""
        }
    }

    if (selectedMode == Mode.Invoice) {
        var res = 0L
        invoice.receives?.forEach { res += it.price.toLong() }
        // Builds an expression of per-row undiscounted minus discounted sums. Rows 1000/900 and
        // 500/500 give "1000-900+500-500", which should evaluate to 100; a result of "0" hides the
        // row-discount line.
        val dargozashti = Extra.CalculatorString(
            invoiceItems.joinToString("+") {
                it.sumAsString(false, false) + "-" + it.sumAsString(false, true)
            }
        )
        // A transport cost of "0" or "0 " is treated as absent, and the same trim check applies to
        // tax and general discount below.
        val uAdd = if (slcts[0] == 1
            && invoice.invoice.transportCost?.trim() != "0"
        ) setting.getTransportTitle(true) + Extra.seRaghmBandi(invoice.invoice.transportCost) + "\n" else ""

        val uMns = if (slcts[1] == 1 && invoice.invoice.maliat?.trim() != "0") setting.getTaxTitle(true) +
                Extra.seRaghmBandi(invoice.invoice.maliat) + "\n" else ""
        val uVahedTakhfif =
            if (slcts[4] == 1 && dargozashti != "0") "${context.resources.getString(R.string.row_discount)}: $dargozashti\n" else ""
        val uTakhfif = if (slcts[2] == 1 && invoice.invoice.valueDsc?.trim() != "0") setting.getGeneralDiscountTitle(
            true
        ) + Extra.seRaghmBandi(invoice.invoice.valueDsc) else ""
        str += ExtraMthd.changeNumber("\n$uAdd$uMns$uVahedTakhfif$uTakhfif")
        // The received total is always shown. The left balance, taken from invoice.bedehkar() with
        // the money unit, is added only when slcts[3] is 1.
        str += ExtraMthd.changeNumber("\n${context.resources.getString(R.string.received_amount)}:${Extra.seRaghmBandi(res.toString())}${
            if (slcts[3] == 1) "\n " + context.resources.getString(R.string.left_balance) + ": ${Extra.seRaghmBandi(invoice.bedehkar())} " + setting.moneyUnitText else ""
        }")

        if (showBedInShareInvoice)
            str += "\n$bedehkary"
    }
    val printDesc = if (setting.showFixDescInvoice) setting.getInvoiceFixDesc(invoice.invoice.isSellInvoice == 1) else ""

    // The invoice description and the fixed description are appended in Invoice mode, or in
    // Remittance mode when requested. Each non-overlapping "\n\n" is then collapsed once, so a run
    // of three newlines still leaves two.
    str = (if (selectedMode == Mode.Invoice || showDescInRemittance)
        "$str\n${invoice.invoice.desc}\n$printDesc"
    else str).replace(Regex("\n\n"), "\n")

    val intent = Intent(Intent.ACTION_SEND).apply { type = "text/plain" }
    // The presence check is on invoice.customer, but the value comes from the customer argument.
    if (invoice.customer?.tel1 != null) intent.putExtra("address", customer?.tel1)
    intent.putExtra(Intent.EXTRA_SUBJECT, setting.shopName)
    intent.putExtra(Intent.EXTRA_TEXT, str)
    // The shop name is the subject and the built text is the body; the chooser lets the user pick
    // the target app.
    context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.share2)))
}

/**
 * Renders the A4-style invoice HTML from one of two templates chosen by type2. invoicePrefs
 * switches parts on and off: index 0 transport, 1 tax, 2 general discount, 4 unit-discount column,
 * 5 discount-percent column, 6 code column, 7 total items, 8 visitor, 9 total sum. Shop and
 * customer fill the seller or buyer side according to isSellInvoice, and signature markers are
 * replaced at the end.
 */
@Throws(IOException::class)
private fun getHtmlNormalPrint(
    invoice: InvoiceWithRowsAndReceives,
    invoiceItems: List<InvoiceRowWithProduct>,
    context: Context,
    showBedehkary: Boolean,
    bedehkary: String,
    showSignPlace: Boolean,
    showUserSign: Boolean,
    type2: Boolean
): String {
    val format = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    val setting = Setting(context)
    val moneyUnitText = setting.moneyUnitText
    val invoicePrefs = setting.invoicePrefs
    // A different hadith may be picked on every render; it is shown only when setting.activeHadith
    // is on.
    val hadith = context.resources.getStringArray(R.array.ahadtih).random()
    var res = 0L
    invoice.receives?.forEach { res += it.price.toLong() }
    val dargozashti = Extra.CalculatorString(
        invoiceItems.joinToString("+") {
            it.sumAsString(false, false) + "-" + it.sumAsString(false, true)
        }
    )
    // sumPishFactor and sumTakhfif add undiscounted and discounted row totals. sum becomes an
    // expression in which returned rows subtract, so metraj 2 and 3 plus a returned 1 give
    // "0+2+3-1".
    var sumTakhfif = 0.0
    var sum = "0"
    var sumPishFactor = 0.0
    for (row in invoiceItems) {
        sumPishFactor += row.sum(false)
        sumTakhfif += row.sum(true)
        sum += (if (row.is_returned == 1) "-" else "+") + row.metraj
    }
    val totalItems = Extra.CalculatorString(sum)
    // Both discount columns need their preference set and a non-zero row-discount total;
    // dargozashti is asserted non-null here.
    val vaged = invoicePrefs[4] == 1 && dargozashti!!.trim() != "0"
    val finalTakhfif = invoicePrefs[5] == 1 && dargozashti!!.trim() != "0"
    val showCode = invoicePrefs[6] == 1
    val showAllTotal = invoicePrefs[9] == 1

    var htmlRows = ""
    for (index in 0 until invoiceItems.size) {
        invoiceItems.getOrNull(index)?.let { row ->
            val cl = if (row.is_returned == 1) "style='color:red'" else ""
            val r = if (row.is_returned == 1) " (${context.resources.getString(R.string.return_kala)})" else ""
            // The row number counts from 1 over the trimmed list, in list order.
            val number = index + 1
            val sh = if (showCode) "<td class=\"rows\" align=\"center\" >" + (row.product?.shortcode ?: "") + "</td>" else ""
            val name = row.title
            val amount = row.getAmountWUnit(true, "<br>", true)
            val sellprice = Extra.seRaghmBandi(row.vahed_price)
            // Unit discount as a difference, for example vahed_price 1000 and
            // vahed_price_w_takhfif 850 give "1000 - 850", shown as 150.
            val td = if (vaged) "<td class=\"rows\" width=\"15%\">" +
                    ExtraMthd.changeNumber(Extra.seRaghmBandi(Extra.CalculatorString(row.vahed_price + " - " + row.vahed_price_w_takhfif))) +
                    "</td>" else ""
            // For the same prices the expression is "(850÷1000)×100". A result of 85 rounds to 85
            // and prints as 15%; abs keeps a negative result from flipping the sign.
            val disProsent = if (finalTakhfif) "<td class=\"rows\" width=\"15%\">" +
                    ExtraMthd.changeNumber(
                        Extra.seRaghmBandi("${100 - Math.abs(Math.round(Extra.Calculator("(${row.vahed_price_w_takhfif}÷${row.vahed_price})×100")))}%") + "</td>"
                    ) else ""
            val totalPrice = Extra.seRaghmBandi(format.format(row.sum(true)))
            // A row description adds a separate full-width row spanning five columns beneath the
            // item.
            val desc = if (!row.desc.isNullOrBlank()) "<tr class=\"rows\"><td class=\"rows\" colspan=5  >" +
                    context.resources.getString(R.string.description) + ": " + row.desc + "</td></tr>" else ""
            htmlRows += "<tr class=\"rows\">  <td  class=\"rows\" align=\"center\" >" + number + "</td>" + sh +
                    "<td class=\"rows\" " + cl + " >" + name + r + "</td><td class=\"rows\" align=\"center\" >" +
                    amount + "</td><td class=\"rows\" align=\"center\" >" + sellprice + "</td>" + td + disProsent +
                    "<td  class=\"rows\" align=\"center\" >" + totalPrice + "</td></tr>" + desc
        }
    }

    // Starts the totals table with the optional overall sum. Next comes a received label for sell
    // invoices, or a paid label otherwise, with the sum of all receives.
    var otherFields = (if (showAllTotal) "<tr class=\"rows\" align=\"center\"><td  class=\"rows\">" +
            context.resources.getString(R.string.total_sum) + "<td class=\"rows\" class=\"rows\">" +
            Extra.seRaghmBandi(format.format(sumPishFactor)) + "</td></td></tr>" else "") +
            "<tr class=\"rows\" align=\"center\"><td  class=\"rows\">" +
            (if (invoice.invoice.isSellInvoice != 0) context.resources.getString(R.string.received_amount) + ":"
            else context.resources.getString(R.string.paid_amount)) +
            "<td class=\"rows\" class=\"rows\">" + Extra.seRaghmBandi(res.toString()) + "</td></td></tr>"
    if (invoicePrefs[0] == 1 && invoice.invoice.transportCost?.trim() != "0") {
        otherFields += "<tr class=\"rows\" align=\"center\"><td class=\"rows\">" + setting.getTransportTitle(false) +
                "</td><td class=\"rows\" class=\"rows\">" + Extra.seRaghmBandi(invoice.invoice.transportCost) + "</td></tr>"
    }
    if (invoicePrefs[1] == 1 && invoice.invoice.maliat?.trim() != "0") {
        otherFields += "<tr class=\"rows\" align=\"center\"><td class=\"rows\">" + setting.getTaxTitle(false) +
                "</td><td  class=\"rows\" class=\"rows\">" + Extra.seRaghmBandi(invoice.invoice.maliat) + "</td></tr>"
    }
    // The row-discount total is computed from the summed doubles rather than from the dargozashti
    // string, and formatted with the same DecimalFormat.
    if (vaged) {
        otherFields += "<tr class=\"rows\" align=\"center\"><td class=\"rows\">" +
                context.resources.getString(R.string.row_discount) + "</td><td class=\"rows\" class=\"rows\">" +
                Extra.seRaghmBandi(format.format(sumPishFactor - sumTakhfif)) + "</td></tr>"
    }
    if (invoicePrefs[2] == 1 && invoice.invoice.valueDsc?.trim() != "0") {
        otherFields += "<tr class=\"rows\" align=\"center\"><td class=\"rows\">" + setting.getGeneralDiscountTitle(false) +
                "</td><td class=\"rows\" class=\"rows\">" + Extra.seRaghmBandi(invoice.invoice.valueDsc) + moneyUnitText + "</td></tr>"
    }
    // The payable row is always present and uses invoice.bedehkar() with the money unit.
    otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">" +
            context.resources.getString(R.string.payable_amount) + "</td><td class=\"rows\">" +
            Extra.seRaghmBandi(invoice.bedehkar()) + moneyUnitText + "</td></tr>"
    if (invoicePrefs[7] == 1) {
        otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">" +
                context.resources.getString(R.string.total_items) + "</td><td class=\"rows\">" + totalItems + "</td></tr>"
    }
    // Commas are stripped before spelling the amount in words, so "1,250,000" is passed as
    // "1250000".
    otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\" colspan=\"2\">" +
            context.resources.getString(R.string.payable_amount) + ": " +
            PersianHelpersJava.spellToFarsi(invoice.bedehkar().replace(",", "")) + " " + moneyUnitText + "</td></tr>"

    // Receive details are shown only when enabled, with their line breaks turned into "<br>" for
    // HTML.
    val recivesDtl = if (setting.showRcvDtlInvoice) invoice.receivesDtl(setting.moneyUnitText).replace("\n", "<br>") else ""
    val showVisitor = invoicePrefs[8] == 1
    val visitor = if (showVisitor) invoice.visitor else null
    val visitorText = if (visitor != null) {
        "<br>" + context.resources.getString(R.string.visitor) + ": " + visitor.showName +
                (if (!visitor.tel1.isNullOrEmpty()) " (" + visitor.tel1 + ")" else "")
    } else ""

    val shopName = setting.shopName
    val address = setting.shopAdrs
    val phone = setting.shopTel
    // The customer fields fall back to the invoice's stored name and the secondary address, and
    // the phones are joined with a space even when one is missing.
    val clName = invoice.customer?.showName ?: invoice.invoice.customerName ?: ""
    val clAdress = invoice.customer?.adrs1 ?: invoice.customer?.adrs2 ?: ""
    val clMobile1 = "${invoice.customer?.tel1 ?: ""} ${invoice.customer?.tel2 ?: ""}"
    val normalPrintShowMyInfo = setting.normalPrintShowMyInfo
    val printDesc = if (setting.showFixDescInvoice) setting.getInvoiceFixDesc(invoice.invoice.isSellInvoice == 1) else ""

    // On a sell invoice (isSellInvoice 1) the shop fills the seller fields and the customer the
    // buyer fields, and any other value swaps them. When normalPrintShowMyInfo is off, the shop's
    // own table is hidden and the other table gets width 100%; when it is on, both keep their
    // template style.
    var result = Extra.readFromAssets(context, if (type2) "print_invoice_temp2.html" else "print_invoice_temp_1.html")!!
        .replace("**factorImage**", "file://" + Extra.getLogoImgAdrs(context) + "logo.png")
        .replace("**factornumber**", context.resources.getString(R.string.invoice_number) + " " + invoice.invoice.invoiceNumber)
        .replace("**factordate**", context.resources.getString(R.string.date) + ": " + Extra.Milady2Persian(invoice.invoice.date) + " - " + invoice.invoice.time)
        .replace("**factortype**", invoice.invoice.getTypeAsString(false))
        .replace("**shopName**", setting.shopName)
        .replace("**money_unit**", moneyUnitText)
        .replace("**sellerCompanyName**", if (invoice.invoice.isSellInvoice == 1) shopName else clName)
        .replace("**sellerCompanyAdrs**", if (invoice.invoice.isSellInvoice == 1) address else clAdress)
        .replace("**sellerCompanyTell**", if (invoice.invoice.isSellInvoice == 1) phone else clMobile1)
        .replace("**buyerCompanyName**", if (invoice.invoice.isSellInvoice == 1) clName else shopName)
        .replace("**buyerCompanyAdrs**", if (invoice.invoice.isSellInvoice == 1) clAdress else address)
        .replace("**buyerCompanyTell**", if (invoice.invoice.isSellInvoice == 1) clMobile1 else phone)
        .replace("**factorRows**", htmlRows)
        .replace(
            "**factorBothDesc**",
            (recivesDtl + invoice.invoice.desc?.replace("\n", "<br>") + "<br>" + printDesc.replace("\n", "<br>") +
                    (if (showBedehkary) "<br>$bedehkary" else "")).replace("<br><br>", "<br>")
        )
        .replace("**otherFileds**", otherFields)
        .replace("**tb_emza_style**", if (showSignPlace) "" else "display: none;")
        .replace("**dscnt_row_style**", if (vaged) "" else "display: none;")
        .replace("**dscnt_prcnt_row_style**", if (finalTakhfif) "" else "display: none;")
        .replace("id=\"clm_code\"", if (showCode) "" else "style=\"display:none\"")
        .replace(
            "**seller_table_style**",
            if (!normalPrintShowMyInfo && invoice.invoice.isSellInvoice != 0) "display: none;"
            else if (normalPrintShowMyInfo) "" else "width:100%"
        )
        .replace(
            "**buyer_table_style**",
            if (!normalPrintShowMyInfo && invoice.invoice.isSellInvoice != 1) "display: none;"
            else if (normalPrintShowMyInfo) "" else "width:100%"
        )
        .replace("**visitorName**", visitorText)
        .replace("**visitor_style**", if (showVisitor) "" else "display: none;")
        .replace("**hadith**", hadith)
        .replace("**hadith_style**", if (setting.activeHadith) "" else "display: none;")
        .replace("**BORDERSIZE**", "1px")
        .replace("**FontSize**", "${setting.printSize}px")
        .replace("**FontName**", setting.printFontName)
        .replace("**marginSize**", "${setting.printMargin}px")
        .replace("**colorPrimay**", String.format("#%06X", setting.getInvoiceColor(invoice.invoice.isSellInvoice == 1) and 0xffffff))

    // Puts the shop's signature and stamp images in the shop's slot: the sell marker on sell
    // invoices and the buy marker otherwise. The customer's signature then fills the remaining
    // marker.
    if (showUserSign) {
        val addSignStamp = Extra.getSignaturStampImgAdrs(context, true)
        val addBossStamp = Extra.getSignaturStampImgAdrs(context, false)
        result = result.replace(
            if (invoice.invoice.isSellInvoice == 1) "<br><br>*<!--s_sell-->" else "<br><br>*<!--s_buy-->",
            "<object class=\"img\" data=\"file://" + addSignStamp + "\"  style=\"max-width: 120px;\"   type=\"image/png\" ></object><object class=\"img\" data=\"file://" + addBossStamp + "\"  style=\"max-width: 120px;\"  type=\"image/png\" ></object>"
        )
    }
    // An invoice without an id uses 0 to look up the customer signature image.
    val customerSign = Extra.getInvoiceCustomerSignaturImgAdrs(context, (invoice.invoice.id ?: 0).toLong())
    return result.replace(
        if (invoice.invoice.isSellInvoice == 0) "<br><br>*<!--s_sell-->" else "<br><br>*<!--s_buy-->",
        "<object class=\"img\" data=\"file://" + customerSign + "\"  style=\"max-width: 120px;\"   type=\"image/png\" ></object>"
    )
}

/**
 * Renders the warehouse-transfer HTML with quantity, name, optional code and row number per row,
 * and no prices. fishPrinter enlarges the border, font and image sizes for receipt printers;
 * showDesc and showSign hide the description table and the signature block.
 */
@Throws(IOException::class)
private fun getHtmlRemittance(
    invoice: InvoiceWithRowsAndReceives,
    invoiceItems: List<InvoiceRowWithProduct>,
    showSign: Boolean,
    fishPrinter: Boolean,
    showDesc: Boolean,
    context: Context
): String {
    val setting = Setting(context)
    val invoicePrefs = setting.invoicePrefs
    val showCode = invoicePrefs[6] == 1
    var htmlRows = ""
    for (index in 0 until invoiceItems.size) {
        val row = invoiceItems.getOrNull(index)
        if (row != null) {
            val cl = if (row.is_returned == 1) "style='color:red'" else ""
            val r = if (row.is_returned == 1) " (${context.resources.getString(R.string.return_kala)})" else ""
            // Quantities, names and row numbers are converted to Persian digits, unlike
            // getHtmlNormalPrint.
            val amount = Extra.changeEn2FaNumber(row.getAmountWUnit(true, "<br>", false))
            val name = Extra.changeEn2FaNumber(row.title)
            val sh = if (showCode) "<td class=\"rows\" width=\"20%\"  align=\"center\" >${
                row.product?.shortcode ?: ""
            }</td>" else ""
            htmlRows += "<tr class=\"rows\" align=\"center\">" +
                    "<td class=\"rows\" width=\"35%\">" + amount + "</td>" +
                    "<td class=\"rows\" width=\"40%\" $cl>$name$r</td>$sh<td class=\"rows\" width=\"5%\">${Extra.changeEn2FaNumber((index + 1).toString())}</td></tr>"
        }
    }

    try {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (ignored: Exception) {
    }

    val customerName = invoice.customer?.showName ?: invoice.invoice.customerName ?: ""
    val customerAdress = invoice.customer?.adrs1 ?: invoice.customer?.adrs2 ?: ""
    val customerTell1And2 = "${invoice.customer?.tel1 ?: ""} ${invoice.customer?.tel2 ?: ""}"
    val printDesc = if (setting.showFixDescInvoice) setting.getInvoiceFixDesc(invoice.invoice.isSellInvoice == 1) else ""
    return Extra.readFromAssets(context, "havale_anbar_temp.html")!!
        .replace("**factorImage**", "file://" + Extra.getLogoImgAdrs(context) + "logo.png")
        .replace("**factornumber**", Extra.changeEn2FaNumber(invoice.invoice.invoiceNumber))
        .replace("**factordate**", Extra.changeEn2FaNumber("${context.resources.getString(R.string.date)}: ${Extra.Milady2Persian(invoice.invoice.date)} - ${invoice.invoice.time}"))
        .replace("**factortype**", invoice.invoice.getTypeAsString(false))
        .replace("**shopName**", setting.shopName)
        .replace("**CustomerName**", customerName)
        .replace("**CustomerAdrs**", customerAdress)
        .replace("**CustomerTell**", Extra.changeEn2FaNumber(customerTell1And2))
        .replace("**factorRows**", htmlRows)
        .replace("**factorBothDesc**", invoice.invoice.desc?.replace(Regex("\n"), "<br>") + "<br>" + printDesc.replace(Regex("\n"), "<br>").replace(Regex("<br><br>"), "<br>"))
        .replace(Regex("id=\"tbl_desc\""), if (showDesc) "" else "style=\"display:none\"")
        .replace("**tb_emza_style**", if (showSign) "" else "display: none;")
        .replace(Regex("id=\"clm_code\""), if (!showCode) "style=\"display:none\"" else "")
        .replace("**BORDERSIZE**", if (fishPrinter) "4px" else "1px")
        .replace("**FontSize**", if (fishPrinter) "40px" else "${setting.printSize}px")
        .replace("**FontName**", setting.printFontName)
        .replace("**marginSize**", "${setting.printMargin}px")
        .replace("**ImgSize**", if (fishPrinter) "40%" else "15%")
}

/**
 * Renders the narrow mobile-printer invoice HTML. It differs from getHtmlNormalPrint in several
 * ways: the logo and signature are embedded as base64 rather than file URLs, most numbers use
 * Persian digits, the visitor is appended to the shop name, and the font shrinks when discount
 * columns are shown. The fee and code columns are toggled by id.
 */
@Throws(IOException::class)
private fun getHtmlMobilePrinter(
    invoice: InvoiceWithRowsAndReceives,
    invoiceItems: List<InvoiceRowWithProduct>,
    showBedehkary: Boolean,
    context: Context,
    bedehkary: String,
    showFee: Boolean
): String {
    val format = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    val setting = Setting(context)
    val moneyUnitText = setting.moneyUnitText
    val invoicePrefs = setting.invoicePrefs
    var res = 0L
    invoice.receives?.forEach { res += it.price.toLong() }
    val dargozashti = Extra.CalculatorString(
        invoiceItems.joinToString("+") {
            it.sumAsString(false, false) + "-" + it.sumAsString(false, true)
        }
    )
    var sumPishFactor = 0.0
    var sumTakhfif = 0.0
    var sum = "0"
    for (row in invoiceItems) {
        sumPishFactor += row.sum(false)
        sumTakhfif += row.sum(true)
        sum += (if (row.is_returned == 1) "-" else "+") + row.metraj
    }
    val totalItems = Extra.CalculatorString(sum)

    val vaged = invoicePrefs[4] == 1 && dargozashti!!.trim() != "0"
    val finalTakhfif = invoicePrefs[5] == 1 && dargozashti!!.trim() != "0"
    val showCode = invoicePrefs[6] == 1
    // The user-signature switch comes from Setting here, not from a parameter as in
    // getHtmlNormalPrint.
    val showUserSign = setting.showSignInFactorPrint == 1
    val showAllTotal = invoicePrefs[9] == 1

    var htmlRows = ""
    for (i in 0 until invoiceItems.size) {
        invoiceItems.getOrNull(i)?.let { row ->
            val cl = if (row.is_returned == 1) "style='color:red'" else ""
            val r = if (row.is_returned == 1) " (${context.resources.getString(R.string.return_kala)})" else ""
            val index = Extra.changeEn2FaNumber((i + 1).toString())
            val sh = if (showCode) "<td class=\"rows\" align=\"center\" >${row.product?.shortcode ?: ""}</td>" else ""
            val name = Extra.changeEn2FaNumber(row.title)
            val amount = Extra.changeEn2FaNumber(row.getAmountWUnit(true, "<br>", true))
            val sellprice = Extra.changeEn2FaNumber(Extra.seRaghmBandi(row.vahed_price.toString()))
            val td = if (vaged) "<td class=\"rows\"  >" +
                    ExtraMthd.changeNumber(Extra.seRaghmBandi(Extra.CalculatorString(row.vahed_price + " - " + row.vahed_price_w_takhfif))) +
                    "</td>" else ""
            val disProsent = if (finalTakhfif) "<td class=\"rows\"  >" +
                    ExtraMthd.changeNumber(
                        Extra.seRaghmBandi("${100 - Math.abs(Math.round(Extra.Calculator("(${row.vahed_price_w_takhfif}÷${row.vahed_price})×100")))}%") + "</td>"
                    ) else ""
            val totalPrice = Extra.changeEn2FaNumber(Extra.seRaghmBandi(format.format(row.sum(true))))
            val desc = if (!row.desc.isNullOrBlank()) ("<tr class=\"rows\"><td class=\"rows\" colspan=5  >"
                    + context.resources.getString(R.string.description) + ": " + row.desc + "</td></tr>") else ""
            htmlRows += "<tr class=\"rows\" align=\"center\">" +
                    "<td class=\"rows\" >" + index + "</td>$sh" +
                    "<td class=\"rows break\"   $cl>$name$r</td>" +
                    "<td class=\"rows\" break >" + amount + "</td>" +
                    "<td class=\"rows\"  id=\"clm_fee\"  >" + sellprice + "</td>$td$disProsent" +
                    "<td class=\"rows\"  >" + totalPrice + "</td></tr>$desc"
        }
    }

    var otherFields = (if (showAllTotal) "<tr class=\"rows\" align=\"center\"><td  class=\"rows\">${context.resources.getString(R.string.total_sum)}<td class=\"rows\" class=\"rows\">${
        Extra.changeEn2FaNumber(Extra.seRaghmBandi(format.format(sumPishFactor)))
    }</td></td></tr>" else "") +
            "<tr class=\"rows\" align=\"center\"><td class=\"rows\">${
                if (invoice.invoice.isSellInvoice != 0) context.resources.getString(R.string.received_amount)
                else context.resources.getString(R.string.paid_amount)
            }</td><td class=\"rows\">${Extra.changeEn2FaNumber(Extra.seRaghmBandi(res.toString()) + moneyUnitText)}</td></tr>"

    if (invoicePrefs[0] == 1 && invoice.invoice.transportCost?.trim() != "0") {
        otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${
            setting.getTransportTitle(false)
        }</td><td class=\"rows\">${Extra.changeEn2FaNumber(Extra.seRaghmBandi(invoice.invoice.transportCost) + moneyUnitText)}</td></tr>"
    }

    if (invoicePrefs[1] == 1 && invoice.invoice.maliat?.trim() != "0") {
        otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${
            setting.getTaxTitle(false)
        }</td><td  class=\"rows\">${Extra.changeEn2FaNumber(Extra.seRaghmBandi(invoice.invoice.maliat) + moneyUnitText)}</td></tr>"
    }
    if (vaged) otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${
        context.resources.getString(R.string.row_discount)
    }:</td><td class=\"rows\">${Extra.seRaghmBandi(format.format(sumPishFactor - sumTakhfif))}$moneyUnitText</td></tr>"
    if (invoicePrefs[2] == 1 && invoice.invoice.valueDsc?.trim() != "0") otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${setting.getGeneralDiscountTitle(false)}</td><td class=\"rows\">${
        Extra.changeEn2FaNumber(Extra.seRaghmBandi(invoice.invoice.valueDsc) + moneyUnitText)
    }</td></tr>"
    otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${
        context.resources.getString(R.string.payable_amount)
    }</td><td class=\"rows\">${
        Extra.changeEn2FaNumber(Extra.seRaghmBandi(invoice.bedehkar()) + moneyUnitText)
    }</td></tr>"
    if (invoicePrefs[7] == 1) otherFields += "<tr class=\"rows\" align=\"center\" ><td class=\"rows\">${
        context.resources.getString(R.string.total_items)
    }</td><td class=\"rows\">$totalItems</td></tr>"

    // Unlike the normal print, a trailing "<br>" follows the receive details so the invoice
    // description starts on a new line.
    val recivesDtl = if (setting.showRcvDtlInvoice) invoice.receivesDtl(setting.moneyUnitText)
        .replace("\n", "<br>") + "<br>" else ""
    val visitor = if (invoicePrefs[8] == 1) invoice.visitor else null
    val visitorText = if (visitor != null) {
        "<br>${context.resources.getString(R.string.visitor)}: ${visitor.showName}${if (!visitor.tel1.isNullOrEmpty()) " (${visitor.tel1})" else ""}"
    } else ""

    // The visitor line rides along with the shop name, so it appears in whichever seller or buyer
    // block holds the shop.
    val mobile1 = setting.shopName + visitorText
    val address = setting.shopAdrs
    val phone = setting.shopTel

    val clName = invoice.customer?.showName ?: invoice.invoice.customerName ?: ""
    val clAdress = invoice.customer?.adrs1 ?: invoice.customer?.adrs2 ?: ""
    val clMobile1 = "${invoice.customer?.tel1 ?: ""} ${invoice.customer?.tel2 ?: ""}"
    setting.normalPrintShowMyInfo

    try {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (ignored: Exception) {
    }

    val printDesc =
        if (setting.showFixDescInvoice) setting.getInvoiceFixDesc(invoice.invoice.isSellInvoice == 1) else ""
    // The seller and buyer swap follows the same isSellInvoice rule as getHtmlNormalPrint. Here
    // the shop's or customer's table is hidden only when fishShowMyInfo is off, with no width
    // override.
    var result = Extra.readFromAssets(context, "fishprint_invoice_temp.html")!!
        .replace("**factorImage**", Extra.convertToBase64Logo(context))
        .replace("**factornumber**", Extra.changeEn2FaNumber(invoice.invoice.invoiceNumber ?: ""))
        .replace("**factordate**", Extra.changeEn2FaNumber("${context.resources.getString(R.string.date)}: ${Extra.Milady2Persian(invoice.invoice.date)} - ${invoice.invoice.time}"))
        .replace("**factortype**", invoice.invoice.getTypeAsString(false))
        .replace("**shopName**", setting.shopName)
        .replace("**Visitor**", Extra.changeEn2FaNumber(visitorText))
        .replace("**sellerCompanyName**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) mobile1 else clName))
        .replace("**sellerCompanyAdrs**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) address else clAdress))
        .replace("**sellerCompanyTell**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) phone else clMobile1))
        .replace("**buyerCompanyName**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) clName else mobile1))
        .replace("**buyerCompanyAdrs**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) clAdress else address))
        .replace("**buyerCompanyTell**", Extra.changeEn2FaNumber(if (invoice.invoice.isSellInvoice == 1) clMobile1 else phone))
        .replace("**factorRows**", htmlRows)
        .replace(
            "**factorBothDesc**",
            (recivesDtl + invoice.invoice.desc?.replace(Regex("\n"), "<br>") + "<br>" + printDesc.replace(Regex("\n"), "<br>") +
                    (if (showBedehkary) "<br>$bedehkary" else "")).replace(Regex("<br><br>"), "<br>")
        )
        .replace("**sumTotal**", Extra.changeEn2FaNumber(Extra.seRaghmBandi(format.format(sumPishFactor)) + moneyUnitText))
        .replace("**otherFileds**", otherFields)
        .replace("**dscnt_row_style**", if (vaged) "" else "display: none;")
        .replace("**dscnt_prcnt_row_style**", if (finalTakhfif) "" else "display: none;")
        .replace("**fontsize**", "${(if (!vaged && !finalTakhfif) setting.fishPrintSize else setting.fishPrintSize - 10)}px")
        .replace(Regex("id=\"clm_fee\""), if (showFee) "" else "style=\"display:none\"")
        .replace(Regex("id=\"clm_code\""), if (showCode) "" else "style=\"display:none\"")
        .replace(
            "**seller_table_style**",
            if (!setting.fishShowMyInfo && invoice.invoice.isSellInvoice != 0) "display: none;" else ""
        )
        .replace(
            "**buyer_table_style**",
            if (!setting.fishShowMyInfo && invoice.invoice.isSellInvoice != 1) "display: none;" else ""
        )
        .replace("**tb_emza_style**", if (setting.fishShowSignPlace) "" else "display: none;")

    // Only the signature-stamp image, as a base64 source, replaces the shop's signature marker;
    // the customer-signature marker is left as the template has it.
    if (showUserSign) {
        val addSignStamp = Extra.getSignaturStampImgAdrs(context, true)
        Extra.getSignaturStampImgAdrs(context, false)
        result = result.replace(
            if (invoice.invoice.isSellInvoice == 1) "<br><br>*<!--s_sell-->" else "<br><br>*<!--s_buy-->",
            "<img class=\"centerImg\" src=\"" + Extra.convertToBase64(addSignStamp) + "\" alt=\" \"  style=\"width: 100%;\"  "
        )
    }
    return result
}
