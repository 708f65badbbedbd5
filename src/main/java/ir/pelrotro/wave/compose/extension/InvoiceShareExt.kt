/*
 * Each public method turns the wrapped InvoiceWithPerson into one output: an HTML page for the
 * full invoice, the remittance or the mobile printer, a post label built from an asset template,
 * or a plain-text share intent. The HTML builders share one pipeline: header gives the shop,
 * title, number, date and other party, the method adds its own rows and totals, and page wraps the
 * body with fixed CSS at the width asked for. Amounts go through money, and computed doubles go
 * through plain first. Settings are read fresh from Setting(context) on each call.
 */
package ir.pelrotro.wave.compose.extension

import android.content.Context
import android.content.Intent
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.Mode
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson

/**
 * Builds the printable HTML of one invoice: the full invoice (A4/A5 page), a remittance (items
 * and counts, no prices) and the narrow layout of a mobile printer. Texts are right-to-left.
 */
class InvoiceShareExt(private val invoice: InvoiceWithPerson) {

    /**
     * Getters, not copies, so every read goes back to the wrapped invoice.
     */
    private val inv get() = invoice.invoiceV2
    /**
     * Only the SALE code (1) counts as a sale; any other invoice_type is laid out as a purchase,
     * with "seller" and "buyer" swapped in the header and signature cells.
     */
    private val isSell get() = inv.invoiceType == BaseContract.InvoiceType.SALE.type

    /**
     * A null amount is formatted as "0" instead of failing.
     */
    private fun money(value: String?) = Extra.seRaghmBandi(value ?: "0")

    /**
     * The width goes into the body's CSS: "100%" for a page, "58mm" for a receipt roll.
     */
    private fun page(body: String, width: String) =
        "<html dir=\"rtl\"><head><meta charset=\"utf-8\"><style>" +
            "body{font-family:sans-serif;width:$width;margin:auto}table{width:100%;border-collapse:collapse}" +
            "td,th{border:1px solid #444;padding:3px;text-align:center}.r{text-align:right}.sign{height:80px}" +
            "</style></head><body>$body</body></html>"

    /** Shop, title, number, date and the other party. */
    private fun header(context: Context, title: String): String {
        val setting = Setting(context)
        // The first ten characters of recordAt go to Extra.Milady2Persian; a null or shorter value
        // leaves the date empty.
        val date = inv.recordAt?.takeIf { it.length >= 10 }?.let { Extra.Milady2Persian(it.substring(0, 10)) } ?: ""
        // The party's name comes from the linked person, then from the invoice's own personName,
        // then empty.
        return "<h3 style=\"text-align:center\">${setting.shopName ?: ""}</h3>" +
            "<h4 style=\"text-align:center\">$title</h4>" +
            "<p class=\"r\">شماره: ${inv.code} &nbsp; تاریخ: $date</p>" +
            "<p class=\"r\">${if (isSell) "خریدار" else "فروشنده"}: ${invoice.person?.name ?: inv.personName ?: ""}" +
            (invoice.person?.tel1?.let { " &nbsp; تلفن: $it" } ?: "") + "</p>"
    }

    private fun signs(showUserSign: Boolean, showSign: Boolean): String {
        // With both flags off no empty table is written.
        if (!showUserSign && !showSign) return ""
        // On a sale showSign writes the seller's cell and showUserSign the buyer's; on a purchase
        // the two labels swap.
        return "<table><tr>" +
            (if (showSign) "<td class=\"sign\">امضای ${if (isSell) "فروشنده" else "خریدار"}</td>" else "") +
            (if (showUserSign) "<td class=\"sign\">امضای ${if (isSell) "خریدار" else "فروشنده"}</td>" else "") +
            "</tr></table>"
    }

    /** The line a returned (trashed) item is marked with. */
    private fun returned(item: InvoiceItemWithProduct) = if (item.isTrash == 1) " (مرجوعی)" else ""

    /**
     * The full invoice. [secondLayout] drops the discount column; [showBed] adds [bedText] (the
     * person's balance) under the totals.
     */
    fun getHtmlNormalPrint(
        context: Context,
        itemList: List<InvoiceItemWithProduct>,
        secondLayout: Boolean,
        showBed: Boolean,
        bedText: String,
        showUserSign: Boolean,
        showSign: Boolean
    ): String {
        // Rows are numbered from 1. The discount cell is dropped under the same secondLayout test
        // as its header, so rows and header keep the same column count.
        val rows = itemList.mapIndexed { i, it ->
            "<tr><td>${i + 1}</td><td class=\"r\">${it.productName}${returned(it)}</td><td>${it.count} ${it.unitName}</td>" +
                "<td>${money(it.price)}</td>" + (if (secondLayout) "" else "<td>${money(it.discount)}</td>") +
                "<td>${money(it.priceSum)}</td></tr>"
        }.joinToString("")
        // The totals table shows the invoice's stored totals; nothing is summed from itemList
        // here.
        val body = header(context, if (isSell) "فاکتور فروش" else "فاکتور خرید") +
            "<table><tr><th>ردیف</th><th>شرح</th><th>مقدار</th><th>قیمت واحد</th>" +
            (if (secondLayout) "" else "<th>تخفیف</th>") + "<th>جمع</th></tr>$rows</table>" +
            "<table>" +
            "<tr><td class=\"r\">جمع کل</td><td>${money(inv.totalPrice)}</td></tr>" +
            "<tr><td class=\"r\">تخفیف</td><td>${money(inv.discount)}</td></tr>" +
            "<tr><td class=\"r\">هزینه حمل</td><td>${money(inv.transport)}</td></tr>" +
            "<tr><td class=\"r\">مالیات</td><td>${money(inv.tax)}</td></tr>" +
            "<tr><th class=\"r\">قابل پرداخت</th><th>${money(inv.payable)}</th></tr>" +
            "<tr><td class=\"r\">مانده</td><td>${money(inv.payableRemaining)}</td></tr>" +
            (if (showBed) "<tr><td colspan=\"2\" class=\"r\">$bedText</td></tr>" else "") +
            "</table>" +
            (inv.description?.takeIf { it.isNotBlank() }?.let { "<p class=\"r\">توضیحات: $it</p>" } ?: "") +
            signs(showUserSign, showSign)
        // The full invoice always spans the whole page width.
        return page(body, "100%")
    }

    /**
     * A remittance: the items and their counts without prices. [showDesc] adds each item's
     * description; [narrow] lays it out for a mobile printer's roll.
     */
    fun getHtmlRemittance(
        context: Context,
        itemList: List<InvoiceItemWithProduct>,
        showDesc: Boolean,
        showSign: Boolean,
        narrow: Boolean
    ): String {
        val rows = itemList.mapIndexed { i, it ->
            "<tr><td>${i + 1}</td><td class=\"r\">${it.productName}${returned(it)}" +
                (if (showDesc && !it.description.isNullOrBlank()) "<br><small>${it.description}</small>" else "") +
                "</td><td>${it.count} ${it.unitName}</td></tr>"
        }.joinToString("")
        // showSign fills both signature flags, so a remittance has both cells or none.
        val body = header(context, "حواله انبار") +
            "<table><tr><th>ردیف</th><th>شرح</th><th>مقدار</th></tr>$rows</table>" +
            signs(showUserSign = showSign, showSign = showSign)
        // Only the remittance lets the caller choose between the roll width and the full width.
        return page(body, if (narrow) "58mm" else "100%")
    }

    /** The narrow invoice of a mobile printer; [showFee] adds the unit price column. */
    fun getHtmlMobilePrinter(
        context: Context,
        itemList: List<InvoiceItemWithProduct>,
        showBed: Boolean,
        bedText: String,
        showFee: Boolean
    ): String {
        // Receipt rows carry no row number. The unit-price cell follows showFee, like its header.
        val rows = itemList.joinToString("") {
            "<tr><td class=\"r\">${it.productName}${returned(it)}</td><td>${it.count}</td>" +
                (if (showFee) "<td>${money(it.price)}</td>" else "") + "<td>${money(it.priceSum)}</td></tr>"
        }
        // Of the invoice totals, only the payable amount and the remainder are printed here.
        val body = header(context, if (isSell) "فاکتور فروش" else "فاکتور خرید") +
            "<table><tr><th>شرح</th><th>مقدار</th>" + (if (showFee) "<th>فی</th>" else "") + "<th>جمع</th></tr>$rows</table>" +
            "<p class=\"r\">قابل پرداخت: ${money(inv.payable)}</p>" +
            "<p class=\"r\">مانده: ${money(inv.payableRemaining)}</p>" +
            (if (showBed) "<p class=\"r\">$bedText</p>" else "")
        // The mobile-printer layout is always the 58 mm roll width.
        return page(body, "58mm")
    }

    /**
     * The invoice as plain text handed to the share sheet: a greeting (not in a [summary]), the
     * number and date, the items (no prices in a remittance), then in invoice mode the totals
     * [slcts] switches on (0 transport, 1 tax, 2 general discount, 3 balance, 4 row discount),
     * the amount received and, with [showBed], [bedText].
     */
    fun invoiceToTxt(
        summary: Boolean,
        itemList: List<InvoiceItemWithProduct>,
        mode: Mode,
        slcts: List<Int>,
        showBed: Boolean,
        bedText: String,
        showDesc: Boolean,
        context: Context
    ) {
        val setting = Setting(context)
        val date = inv.recordAt?.takeIf { it.length >= 10 }?.let { Extra.Milady2Persian(it.substring(0, 10)) } ?: ""
        // The greeting opens with the person's showName; a summary starts directly with the
        // number.
        var str = if (summary) "" else "${invoice.person?.showName ?: ""} ${context.getString(R.string.greeting)}\n"
        str += ExtraMthd.changeNumber("${context.getString(R.string.invoice)} ${inv.code}($date)")
        if (!summary) for (item in itemList) {
            // A remittance line has no price. Otherwise the line shows sum(false), and adds
            // sum(true) after the discount label only when the two differ.
            val price = if (mode == Mode.Remittance) "" else Extra.seRaghmBandi(plain(item.sum(false))) +
                if (item.sum(false) != item.sum(true)) " ${context.getString(R.string.with_discount)}: " + Extra.seRaghmBandi(plain(item.sum(true))) else ""
            str += "\n${item.productName} " + ExtraMthd.changeNumber("${item.getAmountWUnit(true, "_", false)} $price") +
                if (item.isTrash == 1) " (${context.getString(R.string.return_kala)})" else ""
        }
        if (mode == Mode.Invoice) {
            // A receive price that does not parse counts as 0, so a bad entry cannot stop the
            // share.
            val received = invoice.receive.sumOf { it.price.toDoubleOrNull() ?: 0.0 }
            // The row discount is the gap between each item's sum(false) and sum(true), the same
            // pair the item lines compare.
            val rowDiscount = itemList.sumOf { it.sum(false) - it.sum(true) }
            // A switch whose index is missing from slcts counts as off, so a short list only hides
            // totals.
            fun on(i: Int) = slcts.getOrElse(i) { 0 } == 1
            // Each total is written only when switched on and nonzero; a stored "0" is left out.
            str += ExtraMthd.changeNumber(
                "\n" + (if (on(0) && inv.transport.trim() != "0") setting.getTransportTitle(true) + money(inv.transport) + "\n" else "") +
                    (if (on(1) && inv.tax.trim() != "0") setting.getTaxTitle(true) + money(inv.tax) + "\n" else "") +
                    (if (on(4) && rowDiscount != 0.0) "${context.getString(R.string.row_discount)}: ${money(plain(rowDiscount))}\n" else "") +
                    (if (on(2) && inv.discount.trim() != "0") setting.getGeneralDiscountTitle(true) + money(inv.discount) else "")
            )
            // The received amount is always written in invoice mode; the balance follows only when
            // switch 3 is on.
            str += ExtraMthd.changeNumber("\n${context.getString(R.string.received_amount)}:${money(plain(received))}" +
                if (on(3)) "\n ${context.getString(R.string.left_balance)}: ${money(inv.payableRemaining)} ${setting.moneyUnitText}" else "")
            if (showBed) str += "\n$bedText"
        }
        val fixDesc = if (setting.showFixDescInvoice) setting.getInvoiceFixDesc(isSell) else ""
        // The invoice note and the fixed note are always added in invoice mode, but in a
        // remittance only with showDesc.
        if (mode == Mode.Invoice || showDesc) str = "$str\n${inv.description ?: ""}\n$fixDesc"
        // One pass turns each non-overlapping pair of newlines into one newline.
        str = str.replace(Regex("\n\n"), "\n")
        val intent = Intent(Intent.ACTION_SEND).apply { type = "text/plain" }
        // When the person has a first phone, it rides along under the "address" extra.
        invoice.person?.tel1?.let { intent.putExtra("address", it) }
        intent.putExtra(Intent.EXTRA_SUBJECT, setting.shopName)
        intent.putExtra(Intent.EXTRA_TEXT, str)
        // The text is offered through a chooser, so the user picks the app that receives it.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share2)))
    }

    /** The post label (assets/post_label_temp.html): recipient and sender with their phones, the number and date. */
    fun getLabelPostPrint(context: Context, fishPrinter: Boolean): String {
        val setting = Setting(context)
        val date = inv.recordAt?.takeIf { it.length >= 10 }?.let { Extra.Milady2Persian(it.substring(0, 10)) } ?: ""
        // Each **name** marker in the template is replaced with text; the addresses, phones and
        // date go through Extra.changeEn2FaNumber first. A fishPrinter label fixes the font at
        // 40px, otherwise the font size comes from setting.printSize.
        return Extra.readFromAssets(context, "post_label_temp.html")!!
            .replace("**factorImage**", "file://" + Extra.getLogoImgAdrs(context) + "logo.png")
            .replace("**recipientAddress**", Extra.changeEn2FaNumber((invoice.person?.showName ?: "") + "<br>" + (invoice.person?.adrs1 ?: "")))
            .replace("**recipientPhone**", Extra.changeEn2FaNumber((invoice.person?.tel1 ?: "") + " * " + (invoice.person?.tel2 ?: "")))
            .replace("**senderAddress**", Extra.changeEn2FaNumber(setting.shopName + "<br>" + setting.shopAdrs))
            .replace("**senderPhone**", Extra.changeEn2FaNumber(setting.shopTel))
            .replace("**invoiceNumber**", context.getString(R.string.invoice_number) + " " + inv.code)
            .replace("**invoiceDate**", Extra.changeEn2FaNumber(date))
            .replace("**FontSize**", if (fishPrinter) "40px" else "${setting.printSize}px")
            .replace("**FontName**", setting.printFontName)
            .replace("**marginSize**", "${setting.printMargin}px")
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is rounded half up to two places.
     * stripTrailingZeros can leave an exponent, so toPlainString writes it out: 1250.0 gives
     * "1250", 12.5 gives "12.5".
     */
    private fun plain(value: Double) = java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
