/*
 * Maps one row of tb_customer to a Room entity whose columns are all nullable, mutable properties,
 * so a customer can be changed in place before it is saved. The key c_id starts null, which Room's
 * autoGenerate treats as unset and fills in on insert. The nested CustomerTypes enum names the
 * kinds of customer that the three role flags describe.
 */
package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A person the business deals with. Every field has a default, so a row can be built empty and
 * filled in afterwards. isBuyer, isSeller and isVisitor hold 1 or 0.
 */
@Entity(tableName = "tb_customer")
data class Customer(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "c_id")
    var id: Long? = null,
    @ColumnInfo(name = "subscriptCode")
    var subscriptCode: String? = null,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "father")
    var father: String? = null,
    @ColumnInfo(name = "meliCode")
    var meliCode: String? = null,
    @ColumnInfo(name = "adrs1")
    var adrs1: String? = null,
    @ColumnInfo(name = "adrs2")
    var adrs2: String? = null,
    @ColumnInfo(name = "tel1")
    var tel1: String? = null,
    @ColumnInfo(name = "tel2")
    var tel2: String? = null,
    @ColumnInfo(name = "fax")
    var fax: String? = null,
    @ColumnInfo(name = "mail")
    var mail: String? = null,
    @ColumnInfo(name = "birthDate")
    var birthDate: String? = null,
    @ColumnInfo(name = "accountnumber")
    var accountnumber: String? = null,
    @ColumnInfo(name = "economicnumbers")
    var economicnumbers: String? = null,
    @ColumnInfo(name = "registrationnumber")
    var registrationnumber: String? = null,
    @ColumnInfo(name = "showName")
    var showName: String? = null,
    @ColumnInfo(name = "jobTitle")
    var jobTitle: String? = null,
    @ColumnInfo(name = "shopName")
    var shopName: String? = null,
    @ColumnInfo(name = "loc1")
    var loc1: String? = null,
    @ColumnInfo(name = "loc2")
    var loc2: String? = null,
    @ColumnInfo(name = "isBuyer")
    var isBuyer: Int? = null,
    @ColumnInfo(name = "isSeller")
    var isSeller: Int? = null,
    @ColumnInfo(name = "isVisitor")
    var isVisitor: Int? = null,
    @ColumnInfo(name = "frst_cash")
    var frst_cash: String? = null,
    @ColumnInfo(name = "website")
    var website: String? = null,
    @ColumnInfo(name = "picAdrs")
    var picAdrs: String? = null,
) {
    // BUYER, SELLER and VISITOR line up with the isBuyer, isSeller and isVisitor columns, and ALL
    // has no column of its own.
    enum class CustomerTypes {
        ALL,
        BUYER,
        /**
         * The three flags are separate columns, so one customer can have more than one of them set
         * to 1 and fall under several of these kinds at once.
         */
        SELLER,
        VISITOR,
    }
}
