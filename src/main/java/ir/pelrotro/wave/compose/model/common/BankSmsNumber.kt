package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sender number and the bank it belongs to.
 */
@Entity(tableName = "tb_bank_sms_number")
data class BankSmsNumber(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bn_id")
    val bnId: Long = 0,
    @ColumnInfo(name = "bn_number")
    val bnNumber: String,
    @ColumnInfo(name = "bn_name")
    val bnName: String,
) {
    // The names the SMS setting dialog uses for bnId and bnNumber
    val id get() = bnId
    val number get() = bnNumber
}
