package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.model.common.Category

/**
 * One installment of a [Loan]; loadID is the loan's id and number its place, from 1. paystatus
 * is 1 once paid, and payDate is then set. With calculateAstrans 1 the installment counts as a
 * payment from payedCard_id; -1 there means no card.
 */
@Entity(tableName = "tb_installment")
data class Installment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Installment_id")
    var id: Long? = null,
    @ColumnInfo(name = "installment_loadID")
    var loadID: Long = 0,
    @ColumnInfo(name = "installment_number")
    var number: Int,
    @ColumnInfo(name = "Installment_maturityDate")
    var maturityDate: String,
    @ColumnInfo(name = "Installment_payDate")
    var payDate: String? = null,
    @ColumnInfo(name = "Installment_amount")
    var amount: String,
    @ColumnInfo(name = "Installment_paystatus")
    var paystatus: Int = 0,
    @ColumnInfo(name = "Installment_payedCard_id")
    var payedCard_id: Int = -1,
    @ColumnInfo(name = "Installment_catID")
    var catID: Int = Category.NOCATID,
    @ColumnInfo(name = "Installment_calculateAstrans")
    var calculateAstrans: Int = 0,
    @ColumnInfo(name = "Installment_desc")
    var desc: String? = null,
)
