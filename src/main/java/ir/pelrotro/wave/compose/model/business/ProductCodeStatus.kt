package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo

/**
 * The shortcodes of the newest product, the largest numeric one and the first in order; "0" when
 * there is none.
 */
data class ProductCodeStatus(
    @ColumnInfo(name = "last_code")
    val lastProductCode: String,
    @ColumnInfo(name = "largest_code")
    val largestCode: String,
    @ColumnInfo(name = "first_code")
    val firstCode: String,
)
