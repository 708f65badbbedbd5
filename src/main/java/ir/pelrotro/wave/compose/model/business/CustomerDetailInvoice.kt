package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Ignore

/**
 * One line of a customer's ledger: an invoice, an invoice row or a receive. rowType names the
 * kind, e.g. "factor", "per|factor", "rec" or "pay". mandah is the running balance, filled in
 * after the rows are read.
 */
data class CustomerDetailInvoice(
    @ColumnInfo(name = "date")
    var createDate: String? = null,
    @ColumnInfo(name = "is_returned")
    var isReturned: Int? = null,
    @ColumnInfo(name = "id")
    var id: Int? = null,
    @ColumnInfo(name = "type")
    var type: Int? = null,
    @ColumnInfo(name = "price")
    var price: String? = null,
    @ColumnInfo(name = "unit_price")
    var unitPrice: String? = null,
    @ColumnInfo(name = "status")
    var status: Int? = null,
    @ColumnInfo(name = "row_type")
    var rowType: String? = null,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
    @ColumnInfo(name = "factor_number")
    var factorNumber: String? = null,
    @ColumnInfo(name = "c_id")
    var customerId: Long? = null,
    @ColumnInfo(name = "rowDesc")
    var rowDesc: String? = null,
    @Ignore
    var mandah: Long = 0,
)
