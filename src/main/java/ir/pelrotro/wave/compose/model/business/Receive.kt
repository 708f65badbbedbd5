package ir.pelrotro.wave.compose.model.business

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Money received (isRecive 1) or paid (0), in cash or by cheque. createBy holds the customer id
 * as text, and invoiceId is -1 for a receive with no invoice.
 */
@Entity(tableName = "tb_revice")
data class Receive(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rcv_id")
    var id: Int? = null,
    @ColumnInfo(name = "rcv_type")
    val type: Int,
    @ColumnInfo(name = "rcv_invoice_id")
    var invoiceId: Int,
    @ColumnInfo(name = "rcv_status")
    val status: Int,
    @ColumnInfo(name = "rcv_is_recive")
    val isRecive: Int,
    @ColumnInfo(name = "rcv_check_number")
    val chequeNumber: String,
    @ColumnInfo(name = "rcv_added_date")
    val date: String,
    @ColumnInfo(name = "rcv_added_time")
    val time: String,
    @ColumnInfo(name = "rcv_rec_check_date")
    val checkDate: String,
    @ColumnInfo(name = "rcv_rec_check_time")
    val checkTime: String,
    @ColumnInfo(name = "rcv_desc")
    val desc: String? = null,
    @ColumnInfo(name = "rcv_price")
    val price: String,
    @ColumnInfo(name = "rcv_card_id")
    val cardId: Int,
    @ColumnInfo(name = "rcv_cat_id")
    val catId: Int,
    @ColumnInfo(name = "rcv_customer_id")
    val createBy: String? = null,
) {
    companion object {
        /** The status of a cheque that was spent; it counts as cashed. */
        const val STATUS_KHARJ_SHODE: Int = 5
    }
}
