/*
 * Maps one row of tb_factor_row for Room, every column a mutable var so a row can be edited in
 * place before it is saved; the getters below are read-only aliases that always return the current
 * field value.
 */
package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of a first-version invoice (tb_factor_row). Quantities and prices are kept as text.
 */
@Entity(tableName = "tb_factor_row")
data class InvoiceRow(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = null,
    @ColumnInfo(name = "factor_id")
    var invoiceId: Int,
    @ColumnInfo(name = "metraj")
    var metraj: String,
    @ColumnInfo(name = "vahed")
    var vahed: String,
    @ColumnInfo(name = "vahed_price")
    var vahed_price: String,
    @ColumnInfo(name = "title")
    var title: String,
    @ColumnInfo(name = "extra")
    var extra: String? = null,
    @ColumnInfo(name = "product_id")
    var prd_id: Int,
    @ColumnInfo(name = "Is_returned")
    var is_returned: Int,
    @ColumnInfo(name = "cal_in_Inventory")
    var calInInv: Int,
    @ColumnInfo(name = "vahed_price_w_takhfif")
    var vahedPriceDsc: String,
    @ColumnInfo(name = "equivalentOrgUnit")
    var eqOrgUnit: String,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
) {
    // The names the screens use, after the columns
    val invoice_id get() = invoiceId
    /**
     * Read-only: to change the product, assign prd_id, and this alias reflects it on the next
     * read.
     */
    val product_id get() = prd_id
    val cal_in_Inventory get() = calInInv
    val vahed_price_w_takhfif get() = vahedPriceDsc
    /**
     * Kept as text like metraj and the prices, so callers parse it before doing arithmetic.
     */
    val equivalentOrgUnit get() = eqOrgUnit
}
