package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * Summed invoice costs: transport, tax and discount, as text.
 */
data class InvoiceCosts(
    @ColumnInfo(name = "transport")
    val transport: String,
    @ColumnInfo(name = "tax")
    val maliat: String,
    @ColumnInfo(name = "dscnt")
    val valueDsc: String,
)
