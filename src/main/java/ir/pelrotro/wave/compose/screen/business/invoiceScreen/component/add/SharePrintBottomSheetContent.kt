/*
 * Builds the bottom sheet that shares or prints an invoice and runs whichever export the user
 * taps. SharePrintBottomSheetContent draws the mode choice, a settings card and the output-type
 * choice, then animates into a list of export items for the current type and mode.
 * SharePrintBottomSheetTypeDetail draws such a list by filtering ExportItem on a (Type, Mode) pair
 * and sends every tap to sharePrintBottomSheetOnClick. The mode, type and several other settings
 * are MutableState holders passed in and shared by reference, so radio taps here change what later
 * export clicks read.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.infrastructure.InvoiceContract
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardIcon
import androidx.compose.animation.AnimatedContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Warehouse
import androidx.compose.material3.MaterialTheme
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

/**
 * Draws one export list. The typeMode pair decides which items appear. The other fields are passed
 * on unchanged to sharePrintBottomSheetOnClick, so they must be the same holders the rest of the
 * sheet writes to.
 */
internal class SharePrintBottomSheetTypeDetail(
    private val invoice: InvoiceWithPerson,
    private val typeMode: Pair<Type, Mode>,
    private val share: InvoiceShareExt,
    private val invoiceItems: List<InvoiceItemWithProduct>,
    private val selectedMode: MutableState<Mode>,
    private val selects: Array<Int?>,
    private val showBedInShareInvoice: MutableState<Boolean>,
    private val bedType: MutableIntState,
    private val bedehkaryT1: MutableState<String>,
    private val bedehkaryT2: MutableState<String>,
    private val showDescInRemittance: MutableState<Boolean>,
    private val activity: Activity,
    private val showUserSign: Boolean,
    private val showSignPlace: Boolean,
    private val setting: Setting,
    private val smsPanel: MutableState<Boolean>
){
    /**
     * Because it is declared as a ColumnScope extension, it can only be called from inside a
     * column scope, for example through with(...).
     */
    @Composable
    fun ColumnScope.DrawContent() {
        // Joins the customer display name, the invoice type text and the code with " _ ", plus a
        // trailing space. For name Shop, type text Sale and code 17 it gives "Shop _ Sale _ 17 ".
        // It reaches the click handler as selectedItem.
        val selectedItem = invoice.customer?.showName +
                " _ " +
                invoice.invoice.getTypeAsString(true) +
                " _ " +
                invoice.invoice.code +
                " "
        // Keeps enum order, but only items whose type equals the chosen type and whose mode set
        // contains the chosen mode. If nothing matches, the column is left empty.
        val itemList: List<ExportItem> = ExportItem.entries.filter {
            it.type == typeMode.first && it.mode.contains(typeMode.second)
        }
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The index is used only for the alternating highlight below.
            itemList.forEachIndexed { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Both the whole row and the icon start the same export, so a tap
                                // anywhere on the line runs it. The two argument lists must stay
                                // identical whenever a parameter is added or renamed.
                                sharePrintBottomSheetOnClick(
                                    share = share,
                                    invoiceItems = invoiceItems,
                                    selects = selects,
                                    activity = activity,
                                    showUserSign = showUserSign,
                                    showSignPlace = showSignPlace,
                                    invoice = invoice,
                                    setting = setting,
                                    selectedMode = selectedMode,
                                    showBedInShareInvoice = showBedInShareInvoice,
                                    bedType = bedType,
                                    bedehkaryT1 = bedehkaryT1,
                                    bedehkaryT2 = bedehkaryT2,
                                    showDescInRemittance = showDescInRemittance,
                                    smsPanelDialog = smsPanel,
                                    item = item,
                                    selectedItem = selectedItem
                                )
                            },
                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The highlight alternates by position: indices 0, 2 and 4 are drawn
                        // selected, 1 and 3 are not. It does not depend on any user choice.
                        DashboardIcon(
                            icon = item.icon,
                            title = stringResource(item.title),
                            selected = index % 2 == 0,
                            onClick = {
                                sharePrintBottomSheetOnClick(
                                    share = share,
                                    invoiceItems = invoiceItems,
                                    selects = selects,
                                    activity = activity,
                                    showUserSign = showUserSign,
                                    showSignPlace = showSignPlace,
                                    invoice = invoice,
                                    setting = setting,
                                    selectedMode = selectedMode,
                                    showBedInShareInvoice = showBedInShareInvoice,
                                    bedType = bedType,
                                    bedehkaryT1 = bedehkaryT1,
                                    bedehkaryT2 = bedehkaryT2,
                                    showDescInRemittance = showDescInRemittance,
                                    smsPanelDialog = smsPanel,
                                    item = item,
                                    selectedItem = selectedItem
                                )
                            }
                        )
                        // weight(1f) lets the label take all the width left after the icon, so
                        // long titles wrap instead of pushing the row wider.
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.weight(1f)
                        )
                    }
            }
        }
    }
}

/**
 * Implements a composable function of ColumnScope, so an instance can be passed wherever such a
 * lambda is expected. All MutableState fields belong to the caller; this class only reads and
 * writes them.
 */
class SharePrintBottomSheetContent(
    private val invoice: InvoiceWithPerson,
    private val selectedMode: MutableState<Mode>,
    private val share: InvoiceShareExt,
    private val activity: Activity,
    private val showDescInRemittance: MutableState<Boolean>,
    private val showBedInShareInvoice: MutableState<Boolean>,
    private val setting: Setting,
    private val bedType: MutableIntState,
    private val bedehkaryT1: MutableState<String>,
    private val bedehkaryT2: MutableState<String>,
    private val selectedType: MutableState<Type>,
    private val invoiceItems: List<InvoiceItemWithProduct>,
    private val selects: Array<Int?>,
    private val showUserSign: Boolean,
    private val showSignPlace: Boolean,
    private val smsPanelDialog: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {


    /**
     * Lays out four parts from top to bottom: mode options, settings card, output-type buttons,
     * and the animated export list.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each option gets weight(1f), so two or three options split the row width equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Invoice and Remittance only write selectedMode. That value then picks the list
                // shown below and, at click time, whether remittance HTML or remittance printing
                // is used.
                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f),
                    selected = selectedMode.value == Mode.Invoice,
                    title = stringResource(id = R.string.invoice),
                    icon = Icons.AutoMirrored.Rounded.ReceiptLong,
                    onClick = {
                        selectedMode.value = Mode.Invoice
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f),
                    selected = selectedMode.value == Mode.Remittance,
                    title = stringResource(id = R.string.warehouse_transfer),
                    icon = Icons.Rounded.Warehouse,
                    lottie = "forklift.json",
                    onClick = {
                        selectedMode.value = Mode.Remittance
                    }
                )

                // The post label option is offered only for a sale invoice. For any other type the
                // mode row holds just two options.
                if (invoice.invoice.invoiceType == BaseContract.InvoiceType.SALE.type)
                    WaveRadioButtonVertical(
                        modifier = Modifier.weight(1f),
                        selected = selectedMode.value == Mode.PostLabel,
                        title = stringResource(id = R.string.post_label),
                        icon = Icons.Rounded.LocalShipping,
                        // Prints the label right away instead of switching the mode
                        onClick = {
                            printPostLabel(share, activity, invoice)
                        }
                    )

            }


            // The card is rebuilt on every recomposition. Its state comes only from the holders
            // passed in, so nothing is lost when the object is recreated.
            WaveShadowCard(modifier = Modifier.fillMaxWidth()) {

                // SharePrintBottomSheetColumnContent gets the mode and the bed and description
                // holders by reference. Edits made inside the card therefore reach later export
                // clicks with no extra wiring.
                with(SharePrintBottomSheetColumnContent(
                    selectedMode,
                    showDescInRemittance,
                    showBedInShareInvoice,
                    setting,
                    bedType,
                    bedehkaryT1,
                    bedehkaryT2
                )) { invoke() }

            }


            Text(
                text = stringResource(id = R.string.output_type) + ":",
                style = MaterialTheme.typography.titleSmall
            )
            // The four output types share one selectedType holder. Each button is marked selected
            // by comparing against it, so exactly one appears selected at a time.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Text, Image, Print PDF and portable printers each only set selectedType. The
                // actual export happens later, from the list below.
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(id = R.string.text),
                    icon = Icons.Rounded.Sms,
                    selected = selectedType.value == Type.Text,
                    onClick = {
                        selectedType.value = Type.Text
                    }
                )
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(id = R.string.image),
                    icon = Icons.Rounded.Image,
                    selected = selectedType.value == Type.Image,
                    onClick = {
                        selectedType.value = Type.Image
                    }
                )

                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(id = R.string.print_pdf),
                    icon = Icons.Rounded.Print,
                    selected = selectedType.value == Type.PrintPdf,
                    onClick = {
                        selectedType.value = Type.PrintPdf
                    }
                )
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(id = R.string.portable_printers),
                    icon = Icons.Rounded.Bluetooth,
                    selected = selectedType.value == Type.BluetoothPrinter,
                    onClick = {
                        selectedType.value = Type.BluetoothPrinter
                    }
                )

            }

            // The target state pairs type with mode, so changing either one animates to a new
            // list.
            AnimatedContent(targetState = selectedType.value to selectedMode.value, label = "itmsAnm") {
                // The last argument is the pair AnimatedContent passes in, not the live state.
                // Each animated child therefore shows the list for the pair it was created for,
                // even during a transition.
                SharePrintBottomSheetTypeContent(
                    invoice,
                    share,
                    invoiceItems,
                    selectedMode,
                    selects,
                    showBedInShareInvoice,
                    bedType,
                    bedehkaryT1,
                    bedehkaryT2,
                    showDescInRemittance,
                    activity,
                    showUserSign,
                    showSignPlace,
                    setting,
                    smsPanelDialog,
                    it
                )
            }


        }



    }

    /**
     * Post labels skip the type and list steps. The label from share goes straight to
     * Extra.NormalPrinter, with a job name made of the customer name, the post label text and the
     * invoice code joined by "_".
     */
    private fun printPostLabel(share: InvoiceShareExt, activity: Activity, invoice: InvoiceWithPerson) {

        // The second argument is fixed to false here.
        val label = share.getLabelPostPrint(activity, false)
        Extra.NormalPrinter(
            label,
            activity,
            invoice.customer?.showName + "_" + activity.getString(R.string.post_label) + "_" + invoice.invoice.code,
            false,
            "print"
        )

    }



}

/**
 * Runs one export [item] of the share sheet for [invoice]: text to the share sheet, the SMS panel,
 * an image or Android print of the invoice (or its remittance), a mobile printer's companion app,
 * or the help page. [selectedItem] names the print job.
 */
internal fun sharePrintBottomSheetOnClick(
    share: InvoiceShareExt,
    invoiceItems: List<InvoiceItemWithProduct>,
    selects: Array<Int?>,
    activity: Activity,
    showUserSign: Boolean,
    showSignPlace: Boolean,
    invoice: InvoiceWithPerson,
    setting: Setting,
    selectedMode: MutableState<Mode>,
    showBedInShareInvoice: MutableState<Boolean>,
    bedType: MutableIntState,
    bedehkaryT1: MutableState<String>,
    bedehkaryT2: MutableState<String>,
    showDescInRemittance: MutableState<Boolean>,
    smsPanelDialog: MutableState<Boolean>,
    item: ExportItem,
    selectedItem: String
) {
    // All state holders are read once, when the item is tapped. The export therefore uses the
    // sheet settings as they are at that moment, not as they were when the list was drawn.
    val mode = selectedMode.value
    val showBed = showBedInShareInvoice.value
    // A bedType of 0 picks bedehkaryT1. Any other value, such as 1, picks bedehkaryT2.
    val bedText = if (bedType.intValue == 0) bedehkaryT1.value else bedehkaryT2.value
    val showDesc = showDescInRemittance.value
    // Null entries become 0, so [2, null, 5] becomes [2, 0, 5]. invoiceToTxt then gets a list with
    // no nulls, in the same order and length as selects.
    val prefs = selects.map { it ?: 0 }
    // In Remittance mode this returns the remittance HTML and never calls the lambda. Otherwise it
    // calls the lambda, so the invoice HTML is built only when it is needed.
    fun remittanceOr(invoiceHtml: () -> String) =
        if (mode == Mode.Remittance) share.getHtmlRemittance(activity, invoiceItems, showDesc, showSignPlace, false) else invoiceHtml()
    // The when covers each ExportItem that the list can show. A new enum entry needs a branch here
    // before it can be dispatched.
    when (item) {
        // FullText and SummaryText make the same call and differ only in the first flag: false
        // here, true for the summary.
        ExportItem.FullText -> share.invoiceToTxt(false, invoiceItems, mode, prefs, showBed, bedText, showDesc, activity)
        ExportItem.SummaryText -> share.invoiceToTxt(true, invoiceItems, mode, prefs, showBed, bedText, showDesc, activity)
        // Only sets the shared flag to true. Nothing is sent or printed from this branch.
        ExportItem.SmsPanel -> smsPanelDialog.value = true
        // The A6 image, the A5 image and print format 1 share one branch. They follow the mode, so
        // in Remittance mode they output the remittance instead of the invoice; the item itself is
        // passed on to normalPrinter.
        ExportItem.ImageFormat1SizeA6, ExportItem.ImageFormat1SizeA5, ExportItem.PrintFormat1 -> normalPrinter(
            remittanceOr { share.getHtmlNormalPrint(activity, invoiceItems, false, showBed, bedText, showUserSign, showSignPlace) },
            activity, selectedItem, item
        )
        // Format 2 always builds invoice HTML with the third flag true, whatever the selected
        // mode.
        ExportItem.ImageFormat2SizeA6, ExportItem.ImageFormat2SizeA5, ExportItem.PrintFormat2 -> normalPrinter(
            share.getHtmlNormalPrint(activity, invoiceItems, true, showBed, bedText, showUserSign, showSignPlace),
            activity, selectedItem, item
        )
        // The help items open a docs page and use no invoice data.
        ExportItem.PrintPdfHelp -> Docs().openDoc(Docs.Urls.PrintA4Invoice, activity)
        ExportItem.AllBluetooth, ExportItem.Bixolon, ExportItem.Wifi -> {
            // Bixolon maps to BIXOLON and Wifi maps to GPRINTER. AllBluetooth falls through to
            // RONGTA.
            val type = when (item) {
                ExportItem.Bixolon -> InvoiceContract.PrintType.BIXOLON
                ExportItem.Wifi -> InvoiceContract.PrintType.GPRINTER
                else -> InvoiceContract.PrintType.RONGTA
            }
            // Remittance mode goes through onRemittancePrintClick with the description flag. Any
            // other mode prints the invoice through onAllMobilePrinter with the bed text.
            if (mode == Mode.Remittance) onRemittancePrintClick(invoice, invoiceItems, type, true, showDesc, "print", activity)
            else onAllMobilePrinter(type, invoice, invoiceItems, showBed, bedText, activity)
        }
        // Builds mobile-printer HTML, using setting.fishShowFeeClmn for the fee column, and sends
        // it through normalPrinter rather than a direct printer call.
        ExportItem.PdfBlueoothPrinter -> normalPrinter(
            share.getHtmlMobilePrinter(activity, invoiceItems, showBed, bedText, setting.fishShowFeeClmn),
            activity, selectedItem, item
        )
        ExportItem.PrintBluetoothHelp -> Docs().openDoc(Docs.Urls.BlutoothPrintInvoice, activity)
    }
}
