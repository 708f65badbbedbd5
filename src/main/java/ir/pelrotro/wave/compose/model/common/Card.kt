package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bank card or account. The wallet is the card whose card_number is "*NOCARD*".
 */
@Entity(tableName = "tb_creditcard")
data class Card(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "name")
    val name: String = "",
    @ColumnInfo(name = "card_number")
    val card_number: String = "",
    @ColumnInfo(name = "cvv2")
    val cvv2: Int = 0,
    @ColumnInfo(name = "expire_date")
    val expire_date: String? = null,
    @ColumnInfo(name = "pass")
    val pass: String? = null,
    @ColumnInfo(name = "accountnumber")
    val accountnumber: String? = null,
    /** The opening balance, as text. */
    @ColumnInfo(name = "frstSharj")
    var firstCharge: String? = null,
    @ColumnInfo(name = "haveDasteChk")
    val haveDasteChk: Int = 0,
    @ColumnInfo(name = "shaba")
    val shaba: String? = null,
    @ColumnInfo(name = "bankName")
    val bankName: String = "",
    @ColumnInfo(name = "cardOrder")
    var cardOrder: Int = 0,
)
