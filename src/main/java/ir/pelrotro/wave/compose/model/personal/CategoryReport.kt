package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Embedded
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A category with the money received (Rec) and paid (Pay) under it.
 */
data class CategoryReport(
    @Embedded
    val category: Category,
    @ColumnInfo(name = "Rec")
    val rec: Long,
    @ColumnInfo(name = "Pay")
    val pay: Long,
)
