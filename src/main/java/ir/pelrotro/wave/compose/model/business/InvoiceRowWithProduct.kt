package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * An InvoiceRow's columns with the product its product_id names, or null when there is none.
 */
data class InvoiceRowWithProduct(
    @ColumnInfo(name = "id")
    val id: Int?,
    @ColumnInfo(name = "factor_id")
    val invoiceId: Int,
    @ColumnInfo(name = "metraj")
    val metraj: String,
    @ColumnInfo(name = "vahed")
    val vahed: String,
    @ColumnInfo(name = "vahed_price")
    val vahed_price: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "extra")
    val extra: String?,
    @ColumnInfo(name = "product_id")
    val prd_id: Int,
    @ColumnInfo(name = "Is_returned")
    val is_returned: Int,
    @ColumnInfo(name = "cal_in_Inventory")
    val calInInv: Int,
    @ColumnInfo(name = "vahed_price_w_takhfif")
    val vahedPriceDsc: String,
    @ColumnInfo(name = "equivalentOrgUnit")
    val eqOrgUnit: String,
    @ColumnInfo(name = "desc")
    val desc: String?,
    @Relation(parentColumn = "product_id", entityColumn = "id")
    val product: Product?,
) {
    // The names the screens use, after the columns
    val invoice_id get() = invoiceId
    val product_id get() = prd_id
    val cal_in_Inventory get() = calInInv
    val vahed_price_w_takhfif get() = vahedPriceDsc
    val equivalentOrgUnit get() = eqOrgUnit
}
