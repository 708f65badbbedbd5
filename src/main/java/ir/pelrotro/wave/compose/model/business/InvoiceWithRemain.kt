package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * A row of view_invoice_with_remain with the invoice and people it names. sum is the invoice
 * total and receive the negated sum received, so sum + receive is what is still owed.
 */
data class InvoiceWithRemain(
    @ColumnInfo(name = "customer_id")
    val customerId: Long,
    @ColumnInfo(name = "visitor_id")
    val visitorId: Long,
    @ColumnInfo(name = "invoice_id")
    val invoiceId: Long,
    @ColumnInfo(name = "sum")
    val sum: Long,
    @ColumnInfo(name = "receive")
    val receive: Long,
    @Relation(parentColumn = "invoice_id", entityColumn = "id")
    val invoice: Invoice,
    @Relation(parentColumn = "customer_id", entityColumn = "c_id")
    val customer: Customer?,
    @Relation(parentColumn = "visitor_id", entityColumn = "c_id")
    val visitor: Customer?,
)
