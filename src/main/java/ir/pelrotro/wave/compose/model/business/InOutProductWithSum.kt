package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * An InOutProduct's columns with a summed amount and the product.
 */
data class InOutProductWithSum(
    @ColumnInfo(name = "inout_id")
    val inputOutputId: Long,
    @ColumnInfo(name = "inout_prd_id")
    val inputOutputPrdId: Long,
    @ColumnInfo(name = "inout_amount")
    val inputOutputAmount: String,
    @ColumnInfo(name = "inout_is_input")
    val isInput: Int,
    @ColumnInfo(name = "inout_desc")
    val inputOutputDesc: String?,
    @ColumnInfo(name = "inout_date")
    val inputOutputDate: String,
    @ColumnInfo(name = "inout_time")
    val inputOutputTime: String,
    @ColumnInfo(name = "sum")
    val sum: String,
    @Relation(parentColumn = "inout_prd_id", entityColumn = "id")
    val product: Product,
)
