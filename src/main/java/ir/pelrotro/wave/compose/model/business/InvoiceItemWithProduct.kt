package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * An InvoiceItem's columns with the product its product_id names, or null when there is none.
 */
data class InvoiceItemWithProduct(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "ie_id")
    val ieId: Long?,
    @ColumnInfo(name = "invoice_id")
    val invoiceId: Long,
    @ColumnInfo(name = "product_id")
    val productId: Long?,
    @ColumnInfo(name = "product_name")
    val productName: String,
    @ColumnInfo(name = "price")
    val price: String,
    @ColumnInfo(name = "price_sum")
    val priceSum: String,
    @ColumnInfo(name = "coefficient")
    val coefficient: Double,
    @ColumnInfo(name = "count")
    val count: String,
    @ColumnInfo(name = "discount")
    val discount: String,
    @ColumnInfo(name = "discount_sum")
    val discountSum: String,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "unit_id")
    val unitId: Long?,
    @ColumnInfo(name = "unit_name")
    val unitName: String,
    @ColumnInfo(name = "sub_unit_id")
    val subUnitId: Long?,
    @ColumnInfo(name = "sub_unit_name")
    val subUnitName: String?,
    @ColumnInfo(name = "stock_apply")
    val stockApply: Int,
    @ColumnInfo(name = "is_trash")
    val isTrash: Int,
    @ColumnInfo(name = "tax")
    val tax: String?,
    @ColumnInfo(name = "tax_percent")
    val taxPercent: Double?,
    @ColumnInfo(name = "created_at")
    val createdAt: String?,
    @ColumnInfo(name = "updated_at")
    val updatedAt: String?,
    @ColumnInfo(name = "deleted_at")
    val deletedAt: String?,
    @ColumnInfo(name = "sort")
    val sort: Int?,
    @ColumnInfo(name = "weight")
    val weight: Double?,
    @ColumnInfo(name = "unit_price_w_discount")
    val unitPriceWDiscount: String,
    @Relation(parentColumn = "product_id", entityColumn = "id")
    val product: Product?,
) {
    /** The amount in the primary unit times the unit price, discounted or not (returned items carry negative prices). */
    fun sum(withDiscount: Boolean): Double =
        coefficient * ((if (withDiscount) unitPriceWDiscount else price).toDoubleOrNull() ?: 0.0)

    /** [sum] as a plain number, with the item's tax added when [withTax]. */
    fun sumAsString(withTax: Boolean, withDiscount: Boolean): String {
        val total = sum(withDiscount) + if (withTax) tax?.toDoubleOrNull() ?: 0.0 else 0.0
        return java.math.BigDecimal(total).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** The count, then (with [withUnit]) the unit after [separator]; [withEquivalent] adds the primary-unit amount when it differs. */
    fun getAmountWUnit(withUnit: Boolean, separator: String, withEquivalent: Boolean): String {
        var text = count
        if (withUnit && unitName.isNotEmpty()) text += separator + unitName
        if (withEquivalent && count.toDoubleOrNull() != coefficient) text += separator + "(" + java.math.BigDecimal.valueOf(coefficient).stripTrailingZeros().toPlainString() + ")"
        return text
    }
}
