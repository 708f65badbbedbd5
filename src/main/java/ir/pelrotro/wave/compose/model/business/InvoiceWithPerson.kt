package ir.pelrotro.wave.compose.model.business

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * An invoice with its person, visitor, receives and items.
 */
data class InvoiceWithPerson(
    @Embedded
    val invoiceV2: InvoiceV2,
    @Relation(parentColumn = "person_id", entityColumn = "c_id")
    val person: Customer?,
    @Relation(parentColumn = "visitor_id", entityColumn = "c_id")
    val visitor: Customer?,
    @Relation(parentColumn = "id", entityColumn = "rcv_invoice_id")
    val receive: List<Receive>,
    @Relation(parentColumn = "id", entityColumn = "invoice_id")
    val invoiceItems: List<InvoiceItem>,
) {
    // The names the screens use for invoiceV2, person and invoiceItems
    val invoice get() = invoiceV2
    val customer get() = person
    val items get() = invoiceItems
}
