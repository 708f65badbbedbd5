package ir.pelrotro.wave.compose.model.business

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * An invoice with its person, visitor, items and receives.
 */
data class InvoiceV2WithRowsAndReceives(
    @Embedded
    val invoice: InvoiceV2,
    @Relation(parentColumn = "person_id", entityColumn = "c_id")
    val person: Customer?,
    @Relation(parentColumn = "visitor_id", entityColumn = "c_id")
    val visitor: Customer?,
    @Relation(parentColumn = "id", entityColumn = "invoice_id")
    val invoiceRows: List<InvoiceItem>,
    @Relation(parentColumn = "id", entityColumn = "rcv_invoice_id")
    val receive: List<Receive>,
)
