package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * A customer's balance. sumAll is positive when the customer owes and negative when they are owed;
 * the other sums are the parts it is made of, as text.
 */
data class BedBesReport(
    @ColumnInfo(name = "show_name")
    val showName: String?,
    @ColumnInfo(name = "customer_name")
    val customerName: String?,
    @ColumnInfo(name = "customer_id")
    val customerId: Long?,
    @ColumnInfo(name = "shop_name")
    val shopName: String?,
    @ColumnInfo(name = "adrs_1")
    val adrs1: String?,
    @ColumnInfo(name = "tel_1")
    val tel1: String?,
    @ColumnInfo(name = "tel_2")
    val tel2: String?,
    @ColumnInfo(name = "sum_all")
    val sumAll: Long,
    @ColumnInfo(name = "rec_amount")
    val recAmount: String?,
    @ColumnInfo(name = "pay_amount")
    val payAmount: String?,
    @ColumnInfo(name = "remain_buy_factor")
    val remainBuyFactor: String?,
    @ColumnInfo(name = "remain_sell_factor")
    val remainSellFactor: String?,
    @ColumnInfo(name = "first_cash")
    val firstCash: String?,
)
