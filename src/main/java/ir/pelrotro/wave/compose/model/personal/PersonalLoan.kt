package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A loan between the user and a person: giveLoan is 1 when the user lent, 0 when the user
 * borrowed. from holds a customer id or a free-text name, as fromType says. type tells money from
 * an object; for money, value is the amount, otherwise a description of the object. A loan with
 * calculateAstrans 1 counts as a transaction on payedCard_id.
 */
@Entity(tableName = "tb_personal_loan")
data class PersonalLoan(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ploan_id")
    var id: Long? = null,
    @ColumnInfo(name = "ploan_give_loan")
    var giveLoan: Int,
    @ColumnInfo(name = "ploan_from_type")
    var fromType: Int,
    @ColumnInfo(name = "ploan_from")
    var from: String,
    @ColumnInfo(name = "ploan_type")
    var type: String,
    @ColumnInfo(name = "ploan_value")
    var value: String,
    @ColumnInfo(name = "ploan_date")
    var date: String,
    @ColumnInfo(name = "ploan_return_date")
    var returnDate: String? = null,
    @ColumnInfo(name = "ploan_return_state")
    var returnState: Int,
    @ColumnInfo(name = "ploan_payedCard_id")
    var payedCard_id: Int = -1,
    @ColumnInfo(name = "ploan_catID")
    var catID: Int = Category.NOCATID,
    @ColumnInfo(name = "ploan_calculateAstrans")
    var calculateAstrans: Int = 0,
    @ColumnInfo(name = "ploan_desc")
    var desc: String? = null,
)
