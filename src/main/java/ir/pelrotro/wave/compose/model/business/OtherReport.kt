package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * One customer line of the other-reports screen: a price, a count and an amount.
 */
data class OtherReport(
    @ColumnInfo(name = "show_name")
    val showName: String?,
    @ColumnInfo(name = "price")
    val price: String?,
    @ColumnInfo(name = "tel_1")
    val tel1: String?,
    @ColumnInfo(name = "tel_2")
    val tel2: String?,
    @ColumnInfo(name = "count")
    val count: Long?,
    @ColumnInfo(name = "amount")
    val amount: Long?,
)
