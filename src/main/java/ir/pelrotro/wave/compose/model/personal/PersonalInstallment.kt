package ir.pelrotro.wave.compose.model.personal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.pelrotro.wave.compose.model.common.Category

/**
 * An amount returned on a [PersonalLoan]; ploanID is the loan's id. With calculateAstrans 1 it
 * counts as a transaction on payedCard_id; -1 there means no card.
 */
@Entity(tableName = "tb_ploan_installment")
data class PersonalInstallment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "PInstallment_id")
    var id: Long? = null,
    @ColumnInfo(name = "PInstallment_ploanID")
    var ploanID: Long,
    @ColumnInfo(name = "PInstallment_payDate")
    var payDate: String,
    @ColumnInfo(name = "PInstallment_amount")
    var amount: String,
    @ColumnInfo(name = "PInstallment_payedCard_id")
    var payedCard_id: Int = -1,
    @ColumnInfo(name = "PInstallment_catID")
    var catID: Int = Category.NOCATID,
    @ColumnInfo(name = "PInstallment_calculateAstrans")
    var calculateAstrans: Int = 0,
    @ColumnInfo(name = "PInstallment_desc")
    var desc: String? = null,
)
