package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An invoice of the first version (tb_factor). isSellInvoice is 1 for a sale, and isInvoice marks
 * a pre-invoice (1) or a cancelled one (2). The money fields are kept as text.
 */
@Entity(tableName = "tb_factor")
data class Invoice(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = null,
    @ColumnInfo(name = "customer_id")
    var customerId: Int,
    @ColumnInfo(name = "customer_name")
    var customerName: String? = null,
    @ColumnInfo(name = "date")
    var date: String,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
    @ColumnInfo(name = "extra")
    var extra: String? = null,
    @ColumnInfo(name = "beyane")
    var beyane: String? = null,
    @ColumnInfo(name = "transportCost")
    var transportCost: String? = null,
    @ColumnInfo(name = "Maliat")
    var maliat: String? = null,
    @ColumnInfo(name = "discount")
    var valueDsc: String? = null,
    @ColumnInfo(name = "bedehkar")
    var bedehkar: String? = null,
    @ColumnInfo(name = "pay_status")
    var payStatus: Int? = null,
    @ColumnInfo(name = "pay_type")
    var payType: Int? = null,
    @ColumnInfo(name = "isInvoice")
    var isInvoice: Int? = null,
    @ColumnInfo(name = "invoiceTime")
    var invoiceTime: String? = null,
    @ColumnInfo(name = "isSell_factor")
    var isSellInvoice: Int? = null,
    @ColumnInfo(name = "factor_number")
    var invoiceNumber: String? = null,
    @ColumnInfo(name = "time")
    var time: String? = null,
    @ColumnInfo(name = "visitor_id")
    var visitorId: Int? = null,
) {
    /** "Sale invoice" or "purchase invoice", with the pre-invoice word first when [withPre] and this is one. */
    fun getTypeAsString(withPre: Boolean): String =
        (if (withPre && isInvoice == 1) "پیش " else "") + if (isSellInvoice == 1) "فاکتور فروش" else "فاکتور خرید"

    companion object {
        // pay_status codes, the same as BaseContract.InvoiceStatus; ISINVOICE selects pre-invoices
        const val BEDEHKAR: Int = 0
        const val BESTANKAR: Int = 1
        const val TASVIYESHODE: Int = 2
        const val ISINVOICE: Int = 3
    }
}
