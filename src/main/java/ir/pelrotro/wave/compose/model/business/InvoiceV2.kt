package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/**
 * An invoice (invoices). A row with deletedAt set is soft-deleted. The totals are kept as text and
 * recomputed from the live items and the receives.
 */
@Entity(tableName = "invoices")
data class InvoiceV2(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "is_draft")
    val isDraft: Int,
    @ColumnInfo(name = "financial_year_id")
    val financialYearId: Long? = null,
    @ColumnInfo(name = "invoice_type")
    val invoiceType: Int,
    @ColumnInfo(name = "person_id")
    val personId: Long,
    @ColumnInfo(name = "category_id")
    val categoryId: Long,
    @ColumnInfo(name = "code")
    val code: String,
    @ColumnInfo(name = "description")
    val description: String? = null,
    @ColumnInfo(name = "total_price")
    val totalPrice: String,
    @ColumnInfo(name = "discount")
    val discount: String,
    @ColumnInfo(name = "discount_unit_total")
    val discountUnitTotal: String,
    @ColumnInfo(name = "transport")
    val transport: String,
    @ColumnInfo(name = "tax")
    val tax: String,
    @ColumnInfo(name = "total_count")
    val totalCount: String,
    @ColumnInfo(name = "payable")
    val payable: String,
    @ColumnInfo(name = "payable_remaining")
    val payableRemaining: String,
    @ColumnInfo(name = "record_at")
    val recordAt: String? = null,
    @ColumnInfo(name = "voucher_id")
    val voucherId: Long? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: String,
    @ColumnInfo(name = "deleted_at")
    val deletedAt: String? = null,
    @ColumnInfo(name = "person_name")
    val personName: String? = null,
    @ColumnInfo(name = "visitor_id")
    val visitorId: Long? = null,
) {
    /** "Sale invoice" or "purchase invoice", with the pre-invoice word first when [withPre] and this is a draft. */
    fun getTypeAsString(withPre: Boolean): String =
        (if (withPre && isDraft == 1) "پیش " else "") + if (invoiceType == BaseContract.InvoiceType.SALE.type) "فاکتور فروش" else "فاکتور خرید"

    /** category_id codes, as BaseContract.InvoiceStatus maps them; NoCat is no category. */
    enum class CategoryId(val id: Long) { NoCat(0), Bedehkar(1), Bestankar(2), TasvieShode(3) }
}
