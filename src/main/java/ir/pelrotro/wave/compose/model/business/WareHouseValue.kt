package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * The stock of one product and its worth at buy and sell prices.
 */
data class WareHouseValue(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "product_name")
    val productName: String,
    @ColumnInfo(name = "stock")
    val stock: String?,
    @ColumnInfo(name = "buy_value")
    val buyValue: String?,
    @ColumnInfo(name = "sell_value")
    val sellValue: String?,
    @ColumnInfo(name = "value")
    val valuePrice: String?,
)
