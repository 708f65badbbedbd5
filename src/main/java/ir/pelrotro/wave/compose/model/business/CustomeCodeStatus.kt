package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * The last subscript code given to a customer, the largest one and (when the caller fills it
 * in) the smallest one, as text.
 */
data class CustomeCodeStatus(
    @ColumnInfo(name = "last_code")
    val lastCode: String?,
    @ColumnInfo(name = "max_code")
    val maxCode: String?,
    @ColumnInfo(name = "min_code")
    val minCode: String? = null,
)
