package ir.pelrotro.wave.compose.model.business

import ir.pelrotro.wave.Other.Extra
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
) {
    /** What is still owed on the invoice, as stored with it. */
    fun bedehkar(): String = invoice.bedehkar ?: "0"

    /** One line per payment: the amount with [moneyUnit] and its date. */
    fun receivesDtl(moneyUnit: String): String =
        receives.joinToString("\n") { Extra.seRaghmBandi(it.price) + " " + moneyUnit + " " + Extra.Milady2Persian(it.date) }
}
