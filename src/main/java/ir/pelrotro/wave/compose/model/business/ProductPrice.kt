package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One price of a product. priceType is "SELL" or "BUY"; priceLevel orders the prices of a type,
 * starting at 1.
 */
@Entity(tableName = "tb_prd_price")
data class ProductPrice(
    @PrimaryKey
    @ColumnInfo(name = "price_id")
    val priceID: Long,
    @ColumnInfo(name = "price_prd_id")
    val priceProductID: Long,
    @ColumnInfo(name = "price_price")
    val priceValue: String,
    @ColumnInfo(name = "price_type")
    val priceType: String,
    @ColumnInfo(name = "price_level")
    val priceLevel: Int,
    @ColumnInfo(name = "price_def_discount")
    val priceDefaultDiscount: String,
) {
    // The names the screens use, after the columns
    val price_product_id get() = priceProductID
    val price_price get() = priceValue
    val price_kind get() = priceType
    val price_level get() = priceLevel
    val price_def_discount get() = priceDefaultDiscount
}
