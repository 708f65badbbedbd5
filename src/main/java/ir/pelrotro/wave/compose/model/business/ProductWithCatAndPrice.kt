package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.Other.Extra

/**
 * A product with its stock, its category and all its prices.
 */
data class ProductWithCatAndPrice(
    @Embedded
    val product: Product,
    @ColumnInfo(name = "stock")
    val stock: String,
    @Relation(parentColumn = "pcat_id", entityColumn = "pcat_id")
    val productCat: ProductCat?,
    @Relation(parentColumn = "id", entityColumn = "price_prd_id")
    val prices: List<ProductPrice>,
) {
    /** The sell prices, lowest level first. */
    fun sellPrice(): List<ProductPrice> =
        prices.filter { it.priceType == "SELL" }.sortedBy { it.priceLevel }

    /** The buy prices, lowest level first. */
    fun buyPrice(): List<ProductPrice> =
        prices.filter { it.priceType == "BUY" }.sortedBy { it.priceLevel }

    /**
     * The stock with its unit, and in the secondary unit too where the product has one, e.g.
     * "12 box (2 pack)"; with [formatted] false only the plain stock number.
     */
    fun stockInString(formatted: Boolean = true): String {
        if (!formatted) return stock
        val second = product.secondaryUnit
        return Extra.seRaghmBandi(stock) + " " + product.unit + (if (second.isNullOrBlank()) "" else
            " (${Extra.CalculatorString("$stock÷${product.secUnitEquivalentOrgUnit}")} $second)")
    }
}
