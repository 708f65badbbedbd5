package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * One row of the customer invoices-and-receives report. Every column is optional; a missing
 * price reads 0.
 */
data class ReportCustomerInvoiceReceives(
    @ColumnInfo(name = "id")
    val id: Int?,
    @ColumnInfo(name = "c_id")
    val cId: Int?,
    @ColumnInfo(name = "type")
    val type: Int?,
    @ColumnInfo(name = "mdate")
    val mdate: String?,
    @ColumnInfo(name = "desc")
    val desc: String?,
    @ColumnInfo(name = "factor_number")
    val factorNumber: String?,
    @ColumnInfo(name = "rowType")
    val rowType: String?,
    @ColumnInfo(name = "status")
    val status: Int?,
    @ColumnInfo(name = "price")
    val price: Long,
    @ColumnInfo(name = "unitPrice")
    val unitPrice: Long?,
    @ColumnInfo(name = "dtlTitle")
    val dtlTitle: String?,
    @ColumnInfo(name = "isDtlFactor")
    val isDtlFactor: Boolean?,
)
