package ir.pelrotro.wave.compose.model.business

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Ignore
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import java.io.File
import java.math.RoundingMode

/**
 * One line of a customer's ledger: an invoice, an invoice row or a receive. rowType names the
 * kind, e.g. "factor", "per|factor", "rec" or "pay". mandah is the running balance, filled in
 * after the rows are read.
 */
data class CustomerDetailInvoice(
    @ColumnInfo(name = "date")
    var createDate: String? = null,
    @ColumnInfo(name = "is_returned")
    var isReturned: Int? = null,
    @ColumnInfo(name = "id")
    var id: Int? = null,
    @ColumnInfo(name = "type")
    var type: Int? = null,
    @ColumnInfo(name = "price")
    var price: String? = null,
    @ColumnInfo(name = "unit_price")
    var unitPrice: String? = null,
    @ColumnInfo(name = "status")
    var status: Int? = null,
    @ColumnInfo(name = "row_type")
    var rowType: String? = null,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
    @ColumnInfo(name = "factor_number")
    var factorNumber: String? = null,
    @ColumnInfo(name = "c_id")
    var customerId: Long? = null,
    @ColumnInfo(name = "rowDesc")
    var rowDesc: String? = null,
    @Ignore
    var mandah: Long = 0,
) {
    /** The row's day as a Jalali date ("" for the opening-balance row, which has none). */
    val date: String get() = createDate?.takeIf { it.isNotBlank() }?.let { Extra.Milady2Persian(it) } ?: ""

    /**
     * Debit of the row: a sale and a payment; a returned purchase. The opening-balance row carries
     * the negative of what was left before the period (negative when the person was owed).
     */
    val bedehi: Long
        get() = when {
            rowType == PER_BALANCE -> -amount
            rowType == "pay" -> amount
            isInvoice && type == BaseContract.InvoiceType.SALE.type -> signedAmount.coerceAtLeast(0)
            isInvoice && type == BaseContract.InvoiceType.BUY.type -> (-signedAmount).coerceAtLeast(0)
            else -> 0
        }

    /** Credit of the row: a purchase and a receipt; a returned sale. */
    val bestandan: Long
        get() = when {
            rowType == "rec" -> amount
            isInvoice && type == BaseContract.InvoiceType.SALE.type -> (-signedAmount).coerceAtLeast(0)
            isInvoice && type == BaseContract.InvoiceType.BUY.type -> signedAmount.coerceAtLeast(0)
            else -> 0
        }

    /**
     * Whether the row enters the balance: a cancelled invoice never; a cheque, with checkType
     * Setting.CHEQUES_ALL, unless returned (status 3 or 4), otherwise only when cleared or spent
     * (status 2 or 5).
     */
    fun mustCalc(checkType: Int): Boolean = when {
        rowType?.startsWith("cancel|") == true -> false
        isReceive && type == BaseContract.RecevieType.CHECK.value ->
            if (checkType == Setting.CHEQUES_ALL) status != 3 && status != 4
            else status == 2 || status == Receive.STATUS_KHARJ_SHODE
        else -> true
    }

    /**
     * The row's title: with [isDesc] (one row per invoice item) an invoice row is its item line;
     * otherwise the invoice's kind and number. A receive is "receipt"/"payment", cash or cheque.
     */
    fun getTitle(isDesc: Boolean, setting: Setting): String = when {
        rowType == PER_BALANCE -> desc ?: ""
        isInvoice && isDesc -> desc ?: ""
        isInvoice -> listOfNotNull(
            if (rowType?.startsWith("cancel|") == true) "ابطال" else null,
            if (isReturned == 1) "برگشت" else null,
            if (type == BaseContract.InvoiceType.BUY.type) "فاکتور خرید" else "فاکتور فروش",
            factorNumber?.takeIf { it.isNotBlank() },
        ).joinToString(" ")
        isReceive -> (if (rowType == "rec") "دریافت " else "پرداخت ") +
            (if (type == BaseContract.RecevieType.CHECK.value) "چک ${factorNumber ?: ""}".trim() else "نقد")
        else -> desc ?: ""
    }

    /** The row's note: an item's own description in [isDesc] mode, else the invoice's or receive's. */
    fun getDesc(isDesc: Boolean, setting: Setting): String = when {
        rowType == PER_BALANCE -> ""
        isInvoice && isDesc -> rowDesc ?: ""
        else -> desc ?: ""
    }

    /** The pictures attached to the row's invoice or receive, or null when it has none. */
    fun getAttaches(context: Context): List<String>? {
        val kind = when {
            isInvoice -> "invoice"
            isReceive -> "rcv"
            else -> return null
        }
        val folder = Extra.getDocImgAdrs(context, kind, (id ?: return null).toLong())
        return File(folder).list()
            ?.filter { it.endsWith(".jpg", true) && !it.equals("temp.jpg", true) }
            ?.map { folder + File.separator + it }
            ?.takeIf { it.isNotEmpty() }
    }

    val isInvoice: Boolean get() = rowType?.endsWith("factor") == true

    val isReceive: Boolean get() = rowType == "rec" || rowType == "pay"

    /** The price in whole units (0 when empty). */
    val amount: Long
        get() = price?.toBigDecimalOrNull()?.setScale(0, RoundingMode.HALF_UP)?.toLong() ?: 0L

    /** An invoice row's amount, negative when the row is returned. */
    val signedAmount: Long get() = if (isReturned == 1) -amount else amount

    companion object {
        const val PER_BALANCE = "perBalance"
    }
}
