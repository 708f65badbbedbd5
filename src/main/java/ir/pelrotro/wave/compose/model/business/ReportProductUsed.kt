package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import ir.pelrotro.wave.Other.Extra

/**
 * One use of a product: an invoice row or a stock movement, with its amount, prices and the
 * customer and visitor of its invoice.
 */
data class ReportProductUsed(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "amount")
    val amount: String,
    @ColumnInfo(name = "vahed")
    val unit: String?,
    @ColumnInfo(name = "secondary_unit")
    val secondaryUnit: String?,
    @ColumnInfo(name = "secondary_unit_equivalent")
    val secondaryUnitEquivalent: String?,
    @ColumnInfo(name = "rowType")
    val rowType: String,
    @ColumnInfo(name = "date")
    val date: String,
    @ColumnInfo(name = "prdID")
    val productID: Long?,
    @ColumnInfo(name = "isInvoice")
    val isInvoice: Int?,
    @ColumnInfo(name = "f_id")
    val factorID: Long?,
    @ColumnInfo(name = "f_number")
    val factorNumber: Int?,
    @ColumnInfo(name = "cusName")
    val cusName: String?,
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "cusID")
    val customerId: Long?,
    @ColumnInfo(name = "visitor_id")
    val visitorId: Long?,
    @ColumnInfo(name = "cal_in_Inventory")
    val callInInventory: Int,
    @ColumnInfo(name = "sell_exit")
    val isSell: Int,
    @ColumnInfo(name = "Price")
    val price: String,
    @ColumnInfo(name = "Fee")
    val fee: String,
    @ColumnInfo(name = "TotalAmount")
    val totalAmount: Double,
    @ColumnInfo(name = "TotalPrice")
    val totalPrice: Long,
) {
    /** The row's date as a Jalali date. */
    val datePersian: String get() = Extra.Milady2Persian(date)

    /** What the row is: the invoice (sale or purchase, its number and person) or the stock entry/exit and its note. */
    val titleDetail: String
        get() = when (rowType) {
            "invoice" -> listOfNotNull(if (isSell == 1) "فاکتور فروش" else "فاکتور خرید", factorNumber?.toString(), cusName).joinToString(" ")
            "inout" -> (if (isSell == 1) "خروج کالا" else "ورود کالا") + (title?.takeIf { it != name }?.let { " - $it" } ?: "")
            else -> ""
        }

    /** The amount in the secondary unit ("2 کارتن" for 12 at 6 a carton), or "" when the row has none. */
    fun calcSecUnit(): String =
        if (secondaryUnit.isNullOrBlank() || secondaryUnitEquivalent.isNullOrBlank()) ""
        else "${Extra.CalculatorString("$amount÷$secondaryUnitEquivalent")} $secondaryUnit"

    enum class OrderBy {
        DetailsNewest,
        DetailsOldest,
        DetailsProductAlpha,
        GroupedTotalAmount,
        GroupedTotalPrice,
    }
}
