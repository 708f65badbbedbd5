package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import ir.pelrotro.wave.Other.Extra

/**
 * The profit of one invoice, without and with its discount, and its customer.
 */
data class InvoiceProfit(
    @ColumnInfo(name = "f_id")
    val factorId: Int,
    @ColumnInfo(name = "f_num")
    val fNum: Int,
    @ColumnInfo(name = "f_date")
    val fDate: String,
    @ColumnInfo(name = "f_profit")
    val fProfit: Long,
    @ColumnInfo(name = "f_profit_with_discount")
    val fProfitWithDiscount: Long,
    @ColumnInfo(name = "c_id")
    val customerId: Int,
    @ColumnInfo(name = "c_name")
    val customerName: String,
) {
    /** The invoice's day as a Jalali date. */
    val persianDate: String get() = Extra.Milady2Persian(fDate)
}
