package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * The last subscript code given to a customer and the largest one, as text.
 */
data class CustomeCodeStatus(
    @ColumnInfo(name = "last_code")
    val lastCode: String?,
    @ColumnInfo(name = "max_code")
    val maxCode: String?,
)
