package ir.pelrotro.wave.compose.util

import android.content.Context
import android.net.Uri
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.business.InvoiceProfit
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.OtherReport
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.reportScreens.SearchOtherReportTypes

/** The profit of each invoice (A3): number, date, person, profit, profit after discount, and the totals. */
fun ExcelExport.Companion.Report2ExcelProfit(
    context: Context, title: String, list: List<InvoiceProfit>, uri: Uri?, profitSum: String, profitWithDiscountSum: String,
) = ExcelExport.writeTo(
    context, uri, title, listOf("ردیف", "شماره فاکتور", "تاریخ", "طرف حساب", "سود", "سود با تخفیف"),
    list.mapIndexed { i, p ->
        listOf((i + 1).toString(), p.fNum.toString(), p.fDate, p.customerName, Extra.seRaghmBandi(p.fProfit), Extra.seRaghmBandi(p.fProfitWithDiscount))
    } + listOf(listOf("جمع", "", "", "", Extra.seRaghmBandi(profitSum), Extra.seRaghmBandi(profitWithDiscountSum))),
)

/** Debtors and creditors (A5): each person's balance and the sum of all balances. */
fun ExcelExport.Companion.Report2ExcelBedBes(
    context: Context, title: String, list: List<BedBesReport>, uri: Uri?, reportTitle: String, sumAll: Long,
) = ExcelExport.writeTo(
    context, uri, "$title - $reportTitle", listOf("ردیف", "نام", "تلفن", "مانده"),
    list.mapIndexed { i, b ->
        listOf((i + 1).toString(), b.showName ?: b.customerName ?: "", b.tel1 ?: b.tel2 ?: "", Extra.seRaghmBandi(b.sumAll))
    } + listOf(listOf("جمع", "", "", Extra.seRaghmBandi(sumAll))),
)

/** The invoices found (sales when [isSale], else purchases): number, date, person, amount, remainder. */
fun ExcelExport.Companion.Report2ExcelInvoices(
    context: Context, title: String, list: List<InvoiceWithPerson>, uri: Uri?, isSale: Boolean,
) = ExcelExport.writeTo(
    context, uri, title + if (isSale) " - فاکتورهای فروش" else " - فاکتورهای خرید",
    listOf("ردیف", "شماره", "تاریخ", "طرف حساب", "مبلغ قابل پرداخت", "مانده"),
    list.mapIndexed { i, f ->
        listOf(
            (i + 1).toString(), f.invoice.code, f.invoice.createdAt, f.person?.name ?: f.invoice.personName ?: "",
            Extra.seRaghmBandi(f.invoice.payable), Extra.seRaghmBandi(f.invoice.payableRemaining),
        )
    },
)

/** The persons of an "other" report: name, phones, and the count and amount where the report has them. */
fun ExcelExport.Companion.Report2ExcelOther(
    context: Context, title: String, list: List<OtherReport>, uri: Uri?, reportTitle: String, type: SearchOtherReportTypes,
) = ExcelExport.writeTo(
    context, uri, "$title - $reportTitle", listOf("ردیف", "نام", "تلفن", "تعداد", "مبلغ"),
    list.mapIndexed { i, o ->
        listOf(
            (i + 1).toString(), o.showName ?: "", listOfNotNull(o.tel1, o.tel2).joinToString(" - "),
            o.count?.toString() ?: "", Extra.seRaghmBandi(o.amount ?: o.price ?: ""),
        )
    },
)

/**
 * A person's account statement (A1): date, title, unit price (item rows, [isDesc]), debit, credit,
 * the running balance when [withBalance], and the totals [sums] (balance, credit, debit).
 */
fun ExcelExport.Companion.Report2ExcelMoeen(
    context: Context, customers: String, title: String, list: List<CustomerDetailInvoice?>, uri: Uri?,
    withBalance: Boolean, isDesc: Boolean, sums: LongArray,
) {
    val setting = Setting(context)
    fun cells(vararg c: Pair<Boolean, String>) = c.filter { it.first }.map { it.second }
    ExcelExport.writeTo(
        context, uri, "$title - $customers",
        cells(true to "ردیف", true to "تاریخ", true to "عنوان", isDesc to "فی", true to "بدهکار", true to "بستانکار", withBalance to "مانده"),
        list.filterNotNull().mapIndexed { i, r ->
            // a negative debit (the opening row) shows as credit, as on the screen
            cells(
                true to (i + 1).toString(), true to r.date, true to r.getTitle(isDesc, setting),
                isDesc to Extra.seRaghmBandi(r.unitPrice ?: ""),
                true to Extra.seRaghmBandi(r.bedehi.coerceAtLeast(0)),
                true to Extra.seRaghmBandi(if (r.bedehi < 0) -r.bedehi else r.bestandan),
                withBalance to Extra.seRaghmBandi(r.mandah),
            )
        } + listOf(
            cells(
                true to "جمع", true to "", true to "", isDesc to "", true to Extra.seRaghmBandi(sums[2]),
                true to Extra.seRaghmBandi(sums[1]), withBalance to Extra.seRaghmBandi(sums[0]),
            )
        ),
    )
}

/**
 * Goods bought and sold (the older goods report): product, date and title ([isDetail] rows),
 * amount, unit price ([isDetail]) and price, and the totals; [allProducts] and [customers] name
 * what the report covers.
 */
fun ExcelExport.Companion.Report2ExcelPrdUsd(
    context: Context, allProducts: Boolean, title: String, customers: List<Customer?>, list: List<ReportProductUsed>,
    uri: Uri?, amountSum: String, priceSum: String, isDetail: Boolean,
) {
    fun cells(vararg c: Pair<Boolean, String>) = c.filter { it.first }.map { it.second }
    val covers = (if (allProducts) "همه محصولات" else list.mapNotNull { it.name }.distinct().joinToString()) + " - " +
        (if (customers.isEmpty()) "همه طرف حساب ها" else customers.mapNotNull { it?.showName }.joinToString())
    ExcelExport.writeTo(
        context, uri, "$title - $covers",
        cells(true to "ردیف", true to "محصول", isDetail to "تاریخ", isDetail to "عنوان", true to "مقدار", isDetail to "فی", true to "مبلغ"),
        list.mapIndexed { i, r ->
            cells(
                true to (i + 1).toString(), true to (if (r.productID == -1L) "محصول تعریف نشده" else r.title ?: r.name ?: ""),
                isDetail to r.datePersian, isDetail to r.titleDetail,
                true to ((if (isDetail) r.amount else r.totalAmount.toString()) + " " + (r.unit ?: "")).trim(),
                isDetail to r.fee, true to (if (isDetail) r.price else r.totalPrice.toString()),
            )
        } + listOf(cells(true to "جمع", true to "", isDetail to "", isDetail to "", true to amountSum, isDetail to "", true to priceSum)),
    )
}
