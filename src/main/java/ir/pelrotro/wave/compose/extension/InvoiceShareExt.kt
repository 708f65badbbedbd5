package ir.pelrotro.wave.compose.extension

import android.content.Context
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson

/**
 * Builds the printable HTML of one invoice: the full invoice (A4/A5 page), a remittance (items
 * and counts, no prices) and the narrow layout of a mobile printer. Texts are right-to-left.
 */
class InvoiceShareExt(private val invoice: InvoiceWithPerson) {

    private val inv get() = invoice.invoiceV2
    private val isSell get() = inv.invoiceType == 1

    private fun money(value: String?) = Extra.seRaghmBandi(value ?: "0")

    private fun page(body: String, width: String) =
        "<html dir=\"rtl\"><head><meta charset=\"utf-8\"><style>" +
            "body{font-family:sans-serif;width:$width;margin:auto}table{width:100%;border-collapse:collapse}" +
            "td,th{border:1px solid #444;padding:3px;text-align:center}.r{text-align:right}.sign{height:80px}" +
            "</style></head><body>$body</body></html>"

    /** Shop, title, number, date and the other party. */
    private fun header(context: Context, title: String): String {
        val setting = Setting(context)
        val date = inv.recordAt?.takeIf { it.length >= 10 }?.let { Extra.Milady2Persian(it.substring(0, 10)) } ?: ""
        return "<h3 style=\"text-align:center\">${setting.shopName ?: ""}</h3>" +
            "<h4 style=\"text-align:center\">$title</h4>" +
            "<p class=\"r\">شماره: ${inv.code} &nbsp; تاریخ: $date</p>" +
            "<p class=\"r\">${if (isSell) "خریدار" else "فروشنده"}: ${invoice.person?.name ?: inv.personName ?: ""}" +
            (invoice.person?.tel1?.let { " &nbsp; تلفن: $it" } ?: "") + "</p>"
    }

    private fun signs(showUserSign: Boolean, showSign: Boolean): String {
        if (!showUserSign && !showSign) return ""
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
        val rows = itemList.mapIndexed { i, it ->
            "<tr><td>${i + 1}</td><td class=\"r\">${it.productName}${returned(it)}</td><td>${it.count} ${it.unitName}</td>" +
                "<td>${money(it.price)}</td>" + (if (secondLayout) "" else "<td>${money(it.discount)}</td>") +
                "<td>${money(it.priceSum)}</td></tr>"
        }.joinToString("")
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
        val body = header(context, "حواله انبار") +
            "<table><tr><th>ردیف</th><th>شرح</th><th>مقدار</th></tr>$rows</table>" +
            signs(showUserSign = showSign, showSign = showSign)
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
        val rows = itemList.joinToString("") {
            "<tr><td class=\"r\">${it.productName}${returned(it)}</td><td>${it.count}</td>" +
                (if (showFee) "<td>${money(it.price)}</td>" else "") + "<td>${money(it.priceSum)}</td></tr>"
        }
        val body = header(context, if (isSell) "فاکتور فروش" else "فاکتور خرید") +
            "<table><tr><th>شرح</th><th>مقدار</th>" + (if (showFee) "<th>فی</th>" else "") + "<th>جمع</th></tr>$rows</table>" +
            "<p class=\"r\">قابل پرداخت: ${money(inv.payable)}</p>" +
            "<p class=\"r\">مانده: ${money(inv.payableRemaining)}</p>" +
            (if (showBed) "<p class=\"r\">$bedText</p>" else "")
        return page(body, "58mm")
    }
}
