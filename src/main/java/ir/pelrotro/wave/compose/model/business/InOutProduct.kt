package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stock movement of one product outside invoices. isInput is 1 for stock coming in.
 */
@Entity(tableName = "tb_inout_prd")
data class InOutProduct(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "inout_id")
    val inputOutputId: Long = 0,
    @ColumnInfo(name = "inout_prd_id")
    val inputOutputPrdId: Long,
    @ColumnInfo(name = "inout_amount")
    val inputOutputAmount: String,
    @ColumnInfo(name = "inout_is_input")
    val isInput: Int,
    @ColumnInfo(name = "inout_desc")
    val inputOutputDesc: String? = null,
    @ColumnInfo(name = "inout_date")
    val inputOutputDate: String,
    @ColumnInfo(name = "inout_time")
    val inputOutputTime: String,
)
