package ir.pelrotro.wave.compose.model.business

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * A first-version invoice with its customer, visitor, rows and receives.
 */
data class InvoiceWithRowsAndReceives(
    @Embedded
    val invoice: Invoice,
    @Relation(parentColumn = "customer_id", entityColumn = "c_id")
    val customer: Customer?,
    @Relation(parentColumn = "visitor_id", entityColumn = "c_id")
    val visitor: Customer?,
    @Relation(parentColumn = "id", entityColumn = "factor_id")
    val rows: List<InvoiceRow>,
    @Relation(parentColumn = "id", entityColumn = "rcv_invoice_id")
    val receives: List<Receive>,
)
