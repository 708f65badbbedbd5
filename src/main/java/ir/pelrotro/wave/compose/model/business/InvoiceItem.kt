package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of an invoice (invoice_items). A row with deletedAt set is soft-deleted. Money and
 * counts are kept as text; coefficient is the quantity in the product's main unit.
 */
@Entity(tableName = "invoice_items")
data class InvoiceItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "ie_id")
    val ieId: Long? = null,
    @ColumnInfo(name = "invoice_id")
    val invoiceId: Long,
    @ColumnInfo(name = "product_id")
    val productId: Long? = null,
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
    val description: String? = null,
    @ColumnInfo(name = "unit_id")
    val unitId: Long? = null,
    @ColumnInfo(name = "unit_name")
    val unitName: String,
    @ColumnInfo(name = "sub_unit_id")
    val subUnitId: Long? = null,
    @ColumnInfo(name = "sub_unit_name")
    val subUnitName: String? = null,
    @ColumnInfo(name = "stock_apply")
    val stockApply: Int,
    @ColumnInfo(name = "is_trash")
    val isTrash: Int,
    @ColumnInfo(name = "tax")
    val tax: String? = null,
    @ColumnInfo(name = "tax_percent")
    val taxPercent: Double? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: String? = null,
    @ColumnInfo(name = "updated_at")
    val updatedAt: String? = null,
    @ColumnInfo(name = "deleted_at")
    val deletedAt: String? = null,
    @ColumnInfo(name = "sort")
    val sort: Int? = null,
    @ColumnInfo(name = "weight")
    val weight: Double? = null,
    @ColumnInfo(name = "unit_price_w_discount")
    val unitPriceWDiscount: String,
)
