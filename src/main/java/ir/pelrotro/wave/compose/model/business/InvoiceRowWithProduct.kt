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

    /** The amount times the unit price, discounted or not. */
    fun sum(withDiscount: Boolean): Double =
        (metraj.toDoubleOrNull() ?: 0.0) * ((if (withDiscount) vahedPriceDsc else vahed_price).toDoubleOrNull() ?: 0.0)

    /** [sum] as a plain number (a row holds no tax of its own, so [withTax] adds nothing). */
    fun sumAsString(withTax: Boolean, withDiscount: Boolean): String =
        java.math.BigDecimal(sum(withDiscount)).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** The amount, then (with [withUnit]) the unit after [separator]; [withEquivalent] adds the primary-unit amount when it differs. */
    fun getAmountWUnit(withUnit: Boolean, separator: String, withEquivalent: Boolean): String {
        var text = metraj
        if (withUnit && vahed.isNotEmpty()) text += separator + vahed
        if (withEquivalent && eqOrgUnit != "1" && eqOrgUnit != metraj) text += separator + "(" + eqOrgUnit + ")"
        return text
    }
}
