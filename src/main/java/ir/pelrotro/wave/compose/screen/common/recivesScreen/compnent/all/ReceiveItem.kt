/*
 * Renders one receipt or payment entry as a clickable card with a more menu, a remove
 * confirmation, a status-change dialog and a share flow. ReceiveItem owns the card's expanded flag
 * and status-dialog flag and hands the state objects to receiveItemContent. MoreMenu owns its own
 * dropdown and remove-dialog flags and passes them, with a coroutine scope and the context, to
 * MoreMenuItems. Sharing runs in two steps: share computes the customer's balance on the IO
 * dispatcher behind a blocking progress dialog, then _shareDialog fills a view-based dialog whose
 * done button shares an image, shares plain text, or fills an HTML template through getHtmlPrint
 * and prints it.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.afollestad.materialdialogs.MaterialDialog
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.ChangeStatusDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clicking anywhere on the card toggles the expanded state with no ripple, because indication is
 * null. Both flags use rememberSaveable, so an expanded card or an open status dialog survives
 * configuration changes such as rotation. Edit and remove callbacks go to receiveItemContent
 * unchanged, while a chosen status first closes the dialog and then reaches onStatusChanged.
 */
@Composable
fun ReceiveItem(
    modifier: Modifier = Modifier,
    receive: ReceiveWithCardAndCat,
    customerRepository: CustomerRepository,
    onStatusChanged: (status: Int) -> Unit,
    onRemove: () -> Unit,
    onEditClick: () -> Unit,
) {
    val expanded = rememberSaveable {
        mutableStateOf(false)
    }
    val showStatusDialog = rememberSaveable {
        mutableStateOf(false)
    }
    // Remembered so the same source is reused across recompositions; this clickable overload takes
    // an explicit interaction source alongside the null indication.
    val interactionSource = remember { MutableInteractionSource() }
    WaveShadowCard(modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = null
    ) {
        expanded.value = !expanded.value
    }) {
        // The MutableState objects themselves are passed, not their values, so the content can
        // read the expansion and set showStatusDialog to true itself.
        receiveItemContent(
            receive = receive,
            isExpanded = expanded,
            customerRepository = customerRepository,
            onEditClick = onEditClick,
            onRemove = onRemove,
            showStatusDialog = showStatusDialog
        )
    }

    // The dialog is composed only while the flag is true and receives the entry's isRecive value
    // and its current status.
    if (showStatusDialog.value)
        ChangeStatusDialog(
            receive.receive.isRecive,
            receive.receive.status,
            onDismiss = {
                showStatusDialog.value = false
            },
            onStatusChanged = { status ->
                showStatusDialog.value = false
                onStatusChanged(status)
            }
        )
}
/**
 * Anchors a dropdown to a vertical-dots icon button, with the entries supplied by MoreMenuItems.
 * MoreMenuItems receives the expanded and showRemoveDialog states, so an entry can close the menu
 * or request the remove confirmation. Unlike ReceiveItem, these flags use plain remember, so an
 * open menu or remove dialog is lost on a configuration change.
 */
@Composable
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
fun MoreMenu(
    modifier: Modifier = Modifier,
    receive: ReceiveWithCardAndCat,
    customerRepository: CustomerRepository,
    onEditClick: () -> Unit,
    onRemove: () -> Unit,
    onStatusClick: () -> Unit,
) {
    // Scope bound to this composable's lifetime, handed to MoreMenuItems for suspend work; it is
    // cancelled when MoreMenu leaves the composition.
    val scope = rememberCoroutineScope()
    val expanded = remember { mutableStateOf(false) }

    val showRemoveDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The box's own expand requests toggle the flag, whereas the icon button below only ever opens
    // the menu.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
        modifier = modifier
    ) {
        IconButton(
            onClick = { expanded.value = true },
            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        { Icon(Icons.Filled.MoreVert, contentDescription = null) }
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.defaultMinSize(minWidth = 200.dp)
        ) {

            MoreMenuItems(
                receive,
                onStatusClick,
                scope,
                context,
                customerRepository,
                onEditClick,
                expanded,
                showRemoveDialog
            )

        }
    }

    // onRemove runs before the flag is cleared; the dialog only asks for confirmation and leaves
    // the removal itself to the caller.
    if (showRemoveDialog.value)
        ReceiveRemoveDialog(receive.receive, onConfirm = {
            onRemove()
            showRemoveDialog.value = false
        }, onDismiss = {
            showRemoveDialog.value = false
        })
}

/**
 * Title and body both name the entry with the received_amount string when isRecive is 1 and with
 * paid_amount for any other value, so isRecive 0 yields paid_amount in both places.
 */
@Composable
private fun ReceiveRemoveDialog(receive: Receive, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    RemoveDialog(
        title = "${stringResource(R.string.delete)} ${
            stringResource(
                when (receive.isRecive) {
                    1 -> R.string.received_amount
                    else -> R.string.paid_amount
                }
            )
        }",
        text = "${stringResource(R.string.confirm_delete)} ${
            stringResource(
                when (receive.isRecive) {
                    1 -> R.string.received_amount
                    else -> R.string.paid_amount
                }
            )
        } ${stringResource(R.string.are_you_sure)}",
        onCloseClick = onDismiss,
        onConfirmClick = onConfirm
    )
}


/**
 * Builds dialogs with the given context both before and after switching to Dispatchers.IO, so it
 * must be called from a coroutine running on the main thread. withContext returns to that caller's
 * dispatcher before _shareDialog runs.
 */
suspend fun share(
    context: Context,
    rcv: ReceiveWithCardAndCat,
    customerRepository: CustomerRepository,
) {

    // Read once and passed to the report query as chkType, so the balance follows the current
    // cheque calculation setting.
    val chequesCalculateType = Setting(context).chequesCalculateType

    // Indeterminate, non-cancelable progress dialog that blocks interaction while the balance
    // query runs.
    val dialog = MaterialDialog.Builder(context)
        .title(context.resources.getString(R.string.calculate_debt_of_account))
        .content(context.resources.getString(R.string.please_wait))
        .progress(true, 1)
        .cancelable(false)
        .show()

    dialog.window?.let {
        it.decorView.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
    }

    // customer's balance, "0" when there is no customer or no report
    val bedehy = try {
        // The repository query runs off the main thread; the first report row's sumAll is returned
        // as its toString form.
        withContext(Dispatchers.IO) {
            rcv.customer?.id?.let {
                customerRepository.findA5Report(
                    chkType = chequesCalculateType,
                    customers = it.toString()
                )?.firstOrNull()?.sumAll?.toString()
            } ?: "0"

        }
    } finally {
        // The finally block dismisses the progress dialog even if the query throws or the
        // coroutine is cancelled; the exception still propagates, so _shareDialog is then skipped.
        dialog.dismiss()
    }

    _shareDialog(context, rcv, bedehy)
}

/**
 * Shows the alrt_share_receipt layout and fills its receipt text, description and balance views.
 * It wires the checkboxes and radio buttons that decide what gets shared. Nothing is sent until
 * btn_done is clicked, and the dialog is dismissed after that click whether the chosen action
 * succeeded or failed.
 */
private fun _shareDialog(context: Context, rcv: ReceiveWithCardAndCat, bedehy: String) {
    val setting = Setting(context)
    val customer = rcv.customer
    val shareDialog = MaterialDialog.Builder(context)
        .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
        .customView(R.layout.alrt_share_receipt, true)
        .show()
    shareDialog.window?.let {
        it.decorView.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
    }
    val ll_for = shareDialog.view.findViewById<View>(R.id.ll_for)
    val btn_done = shareDialog.view.findViewById<View>(R.id.btn_done)
    val name_for = shareDialog.view.findViewById<EditText>(R.id.et_For)
    val txt = shareDialog.view.findViewById<TextView>(R.id.text)
    val shopName = shareDialog.view.findViewById<TextView>(R.id.shopName)
    val rd_Image = shareDialog.view.findViewById<RadioButton>(R.id.rd_Image)
    val rd_txt = shareDialog.view.findViewById<RadioButton>(R.id.rd_txt)

    val txt_desc = shareDialog.view.findViewById<TextView>(R.id.txt_desc)
    val txt_bedehi = shareDialog.view.findViewById<TextView>(R.id.txt_bedehi)
    val chk_showDesc = shareDialog.view.findViewById<CheckBox>(R.id.chk_showDesc)
    val chk_showBedehi = shareDialog.view.findViewById<CheckBox>(R.id.chk_showBedehi)

    shopName.setText(setting.shopName)


    // The sentence is built in a fixed order: receipt kind, amount label, grouped amount in
    // Persian digits with the money unit, the customer when present, then the date converted by
    // Milady2Persian.
    val str = StringBuilder()
    str.append(getReceiptDesc(rcv.receive, context))
    val res = context.resources
    str.append(" ").append(res.getString(R.string.amount_spending_check)).append(" ")
    str.append(Extra.changeEn2FaNumber(Extra.seRaghmBandi(rcv.receive.price)))
        .append(" ").append(setting.moneyUnitText)
    if (customer != null) {
        // isRecive 1 picks the first connecting word and any other value picks the second.
        str.append(if (rcv.receive.isRecive == 1) " از " else " به ").append(
            Extra.changeEn2FaNumber(customer.showName)
        )
    }
    str.append(" ").append(res.getString(R.string.on_date)).append(" ")
    str.append(Extra.changeEn2FaNumber(Extra.Milady2Persian(rcv.receive.date)))

    // For cheques, STATUS_KHARJ_SHODE maps to the spent string and every other status indexes
    // chk_status, so status must be a valid index into that array. Cash entries always get the
    // cash string.
    val status: String = if (rcv.receive.type == BaseContract.RecevieType.CHECK.value) {
        if (rcv.receive.status == Receive.STATUS_KHARJ_SHODE) res.getString(R.string.spent) else res.getStringArray(
            R.array.chk_status
        )[rcv.receive.status]
    } else res.getString(R.string.cash)
    // Cheque number, due date and status are appended on a new line, and only for cheque entries.
    if (rcv.receive.type == BaseContract.RecevieType.CHECK.value)
        str.append("\n( ").append(res.getString(R.string.check_number)).append(": ")
            .append(Extra.changeEn2FaNumber(rcv.receive.chequeNumber)).append(" ")
            .append(res.getString(R.string.due_date)).append(": ").append(
                Extra.changeEn2FaNumber(
                    Extra.Milady2Persian(
                        rcv.receive.checkDate
                    )
                )
            ).append(" ")
            .append(res.getString(R.string.status)).append(":").append(status).append(")")



    txt.text = str.toString()

    // no customer, an invalid customer id or nothing owed: the balance is not shown
    val hideBalance = customer == null || (customer.id != null && customer.id!! <= 0) ||
            (bedehy.toDoubleOrNull() ?: 0.0) == 0.0
    // Unchecking the box, not just hiding it, matters because the done handler reads
    // chk_showBedehi.isChecked to decide whether the balance goes into the text and HTML output.
    if (hideBalance) {
        chk_showBedehi.isChecked = false
        chk_showBedehi.visibility = View.GONE
        txt_bedehi.visibility = View.GONE
    }



    // Uses the same zero test as hideBalance: "0" or unparsable text gives an empty string, while
    // "1250000" gives the account_balance label, the value passed through changeEn2FaNumber and
    // seRaghmBandi, and the money unit.
    val result = if ((bedehy.toDoubleOrNull() ?: 0.0) == 0.0) "" else
        "${res.getString(R.string.account_balance)}: ${
            Extra.seRaghmBandi(
                Extra.changeEn2FaNumber(
                    bedehy
                )
            )
        } ${setting.moneyUnitText}"


    txt_desc.text = rcv.receive.desc
    txt_bedehi.text = result

    // These listeners only toggle visibility; the done handler reads isChecked again at click time
    // to decide the output.
    chk_showDesc.setOnCheckedChangeListener { buttonView, isChecked ->
        txt_desc.visibility = if (!isChecked) View.GONE else View.VISIBLE
    }
    chk_showBedehi.setOnCheckedChangeListener { buttonView, isChecked ->
        txt_bedehi.visibility = if (!isChecked) View.GONE else View.VISIBLE
    }




    // The signature views show only when neither rd_Image nor rd_txt is checked, which is the case
    // the done handler treats as printing. Each listener checks the other button because both fire
    // as the selection moves between them.
    rd_Image.setOnCheckedChangeListener { _, isChecked ->
        shareDialog.view.findViewById<View>(R.id.card_showSign).visibility =
            if (!isChecked && !rd_txt.isChecked) View.VISIBLE else View.GONE
        shareDialog.view.findViewById<View>(R.id.txt_showSign).visibility =
            if (isChecked || rd_txt.isChecked) View.GONE else View.VISIBLE
    }
    rd_txt.setOnCheckedChangeListener { _, isChecked ->
        shareDialog.view.findViewById<View>(R.id.card_showSign).visibility =
            if (!isChecked && !rd_Image.isChecked) View.VISIBLE else View.GONE
        shareDialog.view.findViewById<View>(R.id.txt_showSign).visibility =
            if (isChecked || rd_Image.isChecked) View.GONE else View.VISIBLE
    }

    btn_done.setOnClickListener { view: View ->

        val name_for_str = name_for.text.toString().trim { it <= ' ' }
        try {
            // Image sharing: an empty for-row is hidden so it does not appear in the capture, and
            // a filled field is disabled. Both changes are undone after shareImage returns.
            if (rd_Image.isChecked) {

                if (name_for_str.isEmpty()) {
                    ll_for.visibility = View.GONE
                } else {
                    name_for.isEnabled = false
                }

                // Captures card_desc as it is currently laid out, so the visibility toggles above
                // decide what the image contains.
                val bitmap = ExtraMthd.screenShot(
                    shareDialog.view.findViewById<CardView>(R.id.card_desc),
                    "rcpt_tmp"
                )
                ExtraMthd.shareImage(bitmap, view.context)
                if (name_for_str.isEmpty()) {
                    ll_for.visibility = View.VISIBLE
                } else {
                    name_for.isEnabled = true
                }


            } else if (rd_txt.isChecked) {
                val shopNameText = setting.shopName
                val forSuffix = if (name_for_str.isEmpty()) "" else "\nبابت $name_for_str"
                // trimIndent strips the common indent and the blank first and last lines; for a
                // cash entry with shop name A, text B and no for-value, the result is A, a line
                // break, then B.
                var shareText = """
    $shopNameText
    ${txt.text}$forSuffix
    """.trimIndent()

                if (chk_showDesc.isChecked)
                    // The blank line inside the literal places the description on its own line
                    // after the text built so far; the balance block below is appended the same
                    // way.
                    shareText += """
     
     ${txt_desc.text}
     """.trimIndent()

                if (chk_showBedehi.isChecked)
                    shareText += """
     
     ${txt_bedehi.text}
     """.trimIndent()

                // The send intent is wrapped in a chooser, so the user always picks the target
                // app.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, "")
                share.putExtra(Intent.EXTRA_TEXT, shareText)
                view.context.startActivity(
                    Intent.createChooser(
                        share, context.resources.getString(R.string.share2)
                    )
                )
            } else {
                // Printer and signature choices are read only here, at click time. showFor is true
                // unless rd_dontSign is checked, and isfishPrinter is true for every printer
                // choice except rd_pNormal.
                val rd_pRongta = shareDialog.view.findViewById<RadioButton>(R.id.rd_pRongta)
                val rd_pNormal = shareDialog.view.findViewById<RadioButton>(R.id.rd_pNormal)
                val rd_pBixolon = shareDialog.view.findViewById<RadioButton>(R.id.rd_pBixolon)
                val rd_pGprinter = shareDialog.view.findViewById<RadioButton>(R.id.rd_pGprinter)
                val rd_dontSign = shareDialog.view.findViewById<RadioButton>(R.id.rd_dontSign)
                val rd_alsoMySign = shareDialog.view.findViewById<RadioButton>(R.id.rd_alsoMySign)

                val tempHtml = getHtmlPrint(
                    rcv,
                    name_for_str,
                    view.context,
                    chk_showDesc.isChecked,
                    !rd_dontSign.isChecked,
                    rd_alsoMySign.isChecked,
                    !rd_pNormal.isChecked,
                    chk_showBedehi.isChecked,
                    result,
                    context
                )


                when {
                    rd_pNormal.isChecked -> {
                        // The document name joins getReceiptDesc and the customer's display name
                        // with an underscore; the customer part is empty when there is no
                        // customer.
                        Extra.NormalPrinter(
                            tempHtml,
                            view.context,
                            "${getReceiptDesc(rcv.receive, context)}_${if (customer != null) Extra.changeEn2FaNumber(customer.showName) else ""}",
                            true
                        )
                    }
                    else -> {
                        // The printer code is 1, 2 or 3 for the three radio buttons tested in
                        // order, and 4 when none of them is checked.
                        Extra.onMobilePrintClick(
                            (if (rd_pRongta.isChecked) 1 else if (rd_pBixolon.isChecked) 2 else if (rd_pGprinter.isChecked) 3 else 4),
                            tempHtml,
                            view.context
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the capture, sharing or printing is shown in an error dialog, and
            // the share dialog below is still dismissed.
            e.printStackTrace()
            MaterialDialog.Builder(view.context).title(context.resources.getString(R.string.error_occurred))

                .content(e.message!!)
                .positiveText(context.resources.getString(R.string.close)).show()?.let {
                    it.window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
                }
        }
        shareDialog.dismiss()
    }

}

/**
 * Joins three resource strings separated by spaces: the receipt word, then received when isRecive
 * is 1 or payment otherwise, then check or amount_in_face depending on the type. For example,
 * isRecive 0 with a cheque type gives receipt, payment, check.
 */
private fun getReceiptDesc(rcv: Receive, context: Context): String {
    var str = context.resources.getString(R.string.receipt)
    str += " "
    str += if (rcv.isRecive == 1) context.resources.getString(R.string.received) + " "
    else context.resources.getString(R.string.payment) + " "
    str += if (rcv.type == BaseContract.RecevieType.CHECK.value)
        context.getString(R.string.check) else context.getString(R.string.amount_in_face)
    return str
}

@Throws(Exception::class)
private fun getHtmlPrint(
    rcv: ReceiveWithCardAndCat,
    name_for: String,
    c: Context,
    isShowSingDesc: Boolean,
    showFor: Boolean,
    showmyEmza: Boolean,
    isfishPrinter: Boolean,
    showBedehi: Boolean,
    bedehy: String,
    context: Context
): String {


    val setting = Setting(c)
    var tempHtml: String
    val moneyUnit = setting.moneyUnitText

    val res = c.resources
    // Follows the same status rules as in _shareDialog, but uses inline literals in place of the
    // spent and cash resources.
    val status: String = if (rcv.receive.type == BaseContract.RecevieType.CHECK.value) {
        if (rcv.receive.status == Receive.STATUS_KHARJ_SHODE) "خرج شده" else res.getStringArray(
            R.array.chk_status
        )[rcv.receive.status]
    } else "نقد"
    tempHtml = Extra.readFromAssets(c, "rec_pay_receipt_temp.html")!!
    // The logo directory is concatenated directly with logo.png, so getLogoImgAdrs has to return a
    // path ending in a separator for the image to resolve.
    tempHtml = tempHtml.replace("**factorImage**", "file://" + Extra.getLogoImgAdrs(c) + "logo.png")
    tempHtml = tempHtml.replace("**shopName**", Extra.changeEn2FaNumber(setting.shopName))


    tempHtml = tempHtml.replace("**recOrPay**",if (rcv.receive.isRecive == 1) context.resources.getString(R.string.received) else {"${context.resources.getString(R.string.payment) } " })
    tempHtml = tempHtml.replace("**recType**", getReceiptDesc(rcv.receive, context))
    tempHtml =
        tempHtml.replace(
            "**priceWUnit**",
            Extra.changeEn2FaNumber(Extra.seRaghmBandi(rcv.receive.price) + " " + moneyUnit)
        )

    tempHtml = tempHtml.replace(
        "**customerName**",
        if (rcv.customer != null) {
            (if (rcv.receive.isRecive == 1) "${context.resources.getString(R.string.by)} " else "${context.resources.getString(
                R.string.by
            )} ") +
                    Extra.changeEn2FaNumber(rcv.customer?.showName)
        } else {
            "           "
        }
    )

    tempHtml = tempHtml.replace("**for**", name_for)

    tempHtml = tempHtml.replace(
        "**inDate**",
        Extra.changeEn2FaNumber(Extra.Milady2Persian(rcv.receive.date))
    )


    // Each style placeholder becomes either an empty string or display: none;. That shows or hides
    // the tb_emza_style block by showFor, the description by isShowSingDesc, and the for-row when
    // name_for is blank.
    tempHtml = tempHtml.replace(
        "**tb_emza_style**",
        if (showFor) "" else "display: none;"
    )

    tempHtml = tempHtml.replace(
        "**p_desc_style**",
        if (isShowSingDesc) "" else "display: none;"
    )


    tempHtml = tempHtml.replace(
        "**tb_for_style**",
        if (name_for.trim { it <= ' ' }.isEmpty()) "display: none;" else ""
    )


    tempHtml = tempHtml.replace("**factorBothDesc**", rcv.receive.desc!!)
    tempHtml = tempHtml.replace(
        "**bedehi**", if (showBedehi) bedehy else ""
    )


    // Cheque entries fill the due date, number and status placeholders; cash entries only hide the
    // tb_chk_style block.
    if (rcv.receive.type == BaseContract.RecevieType.CHECK.value) {
        //*****  cheque details ******
        tempHtml = tempHtml.replace(
            "**recDate**",
            Extra.changeEn2FaNumber(Extra.Milady2Persian(rcv.receive.checkDate))
        )
        tempHtml = tempHtml.replace(
            "**chkNumb**",
            Extra.changeEn2FaNumber(rcv.receive.chequeNumber)
        )
        tempHtml = tempHtml.replace(
            "**chkStatus**",
            status
        )
    } else {
        tempHtml = tempHtml.replace("**tb_chk_style**", "display: none;")
    }


    // The owner's signature image replaces a marker comment preceded by three breaks: the s_recer
    // marker when isRecive is 1, the s_payer marker otherwise. If the template lacks that exact
    // text, no image is inserted.
    if (showmyEmza) {
        val tag = if (rcv.receive.isRecive == 1) "<br><br><br><!--s_recer-->"
        else "<br><br><br><!--s_payer-->"
        val imgAdrs = Extra.getSignaturStampImgAdrs(c, true)
        tempHtml = tempHtml.replace(
            tag,
            "<img src=\"file://" + imgAdrs + "\"  alt=\" \" style=\"width:100%;max-width: 150px; \"> "
        )
    }


    // Every non-normal printer gets fixed sizes of 4px border, 40px font and 40% image. The normal
    // printer gets 1px, printSize pixels and 15%; a printSize of 12, for example, gives 12px. The
    // margin always comes from settings.
    tempHtml = tempHtml.replace("**BORDERSIZE**", if (isfishPrinter) "4px" else "1px")
    tempHtml = tempHtml.replace("**FontSize**", if (isfishPrinter) "40px" else setting.printSize.toString() + "px")
    tempHtml = tempHtml.replace("**marginSize**", setting.printMargin.toString() + "px")
    tempHtml = tempHtml.replace("**ImgSize**", if (isfishPrinter) "40%" else "15%")

    return tempHtml
}
