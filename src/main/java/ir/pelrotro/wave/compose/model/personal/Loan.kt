package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A loan taken, repaid through its [Installment] rows. lender holds a bank name, a customer id or
 * a free-text name, as lenderType says. When card_id is not [NO_CALC_TRNAS_ID], recive_amount
 * counts as money received on that card.
 */
@Entity(tableName = "tb_loan")
data class Loan(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "loan_id")
    var id: Long? = null,
    @ColumnInfo(name = "loan_type")
    var type: String,
    @ColumnInfo(name = "loan_reciveDate")
    var reciveDate: String,
    @ColumnInfo(name = "loan_recive_amount")
    var recive_amount: String = "0",
    @ColumnInfo(name = "loan_card_id")
    var card_id: Int = NO_CALC_TRNAS_ID,
    @ColumnInfo(name = "loan_cat_id")
    var cat_id: Int = Category.NOCATID,
    @ColumnInfo(name = "loan_lender_type")
    var lenderType: Int,
    @ColumnInfo(name = "loan_lender")
    var lender: String,
    @ColumnInfo(name = "loan_desc")
    var desc: String? = null,
) {
    companion object {
        /** card_id of a loan whose received amount is not counted as a transaction. */
        const val NO_CALC_TRNAS_ID: Int = 0
    }
}
