package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A personal transaction on one card. trans_type is "+" or "-", or for a transfer "FROM:<id>" on
 * the receiving row and "TO:<id>" on the sending row, each naming the other row.
 */
@Entity(tableName = "tb_transaction")
data class PersonalTransaction(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = null,
    @ColumnInfo(name = "card_id")
    var cardId: Int = -1,
    @ColumnInfo(name = "cat_id")
    var catId: Int = Category.NOCATID,
    @ColumnInfo(name = "price")
    var price: String,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
    @ColumnInfo(name = "trans_type")
    var trans_type: String,
    @ColumnInfo(name = "date")
    var date: String,
    @ColumnInfo(name = "time")
    var time: String,
)
