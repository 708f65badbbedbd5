package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bank SMS read from the inbox. A row with msgDeleteAt set is soft-deleted.
 */
@Entity(tableName = "tb_banksms")
data class BankSms(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "date")
    val date: String? = null,
    @ColumnInfo(name = "time")
    val time: String? = null,
    @ColumnInfo(name = "trans_type")
    val transType: String? = null,
    @ColumnInfo(name = "price")
    val price: String? = null,
    @ColumnInfo(name = "bank_name")
    val bankName: String? = null,
    @ColumnInfo(name = "msg_txt")
    val msgTxt: String? = null,
    @ColumnInfo(name = "msg_timestamp", defaultValue = "NULL")
    val msgTimestamp: Long? = null,
    @ColumnInfo(name = "msg_delete_at", defaultValue = "NULL")
    val msgDeleteAt: Long? = null,
) {
    // The name the SMS screens use for msgTxt
    val msgText get() = msgTxt
}
