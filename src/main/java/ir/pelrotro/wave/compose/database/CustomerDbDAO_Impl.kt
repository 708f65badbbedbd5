/*
 * Carries out customer data access on Room. Suspend writes run in a write transaction through
 * three statement adapters. Blocking reads run read-only. Flow reads run their SELECT again after
 * each change to the tables they watch. Fixed-SQL reads look up columns by exact name and fail
 * when one is missing. Caller-built SQL is copied once, then prepared and bound again on every
 * run, and any column it does not return reads as null. Every statement is closed in a finally
 * block, so an exception during mapping does not leave it open.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.CustomeCodeStatus
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.common.Customer

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Runs the CustomerDbDAO queries. Writes go through the three tb_customer adapters; reads map rows
 * to Customer by column name, and the report reads map caller-built SQL by column alias.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "LocalVariableName", "REDUNDANT_PROJECTION")
public class CustomerDbDAO_Impl(
  __db: RoomDatabase,
) : CustomerDbDAO {
  /**
   * The database that every call borrows a connection from. Besides the three adapters, it is the
   * only state the class keeps.
   */
  private val __db: RoomDatabase

  /**
   * Holds the insert SQL and its 26 bindings. It is built once in init and shared by every
   * insertCustomer call.
   */
  private val __insertAdapterOfCustomer: EntityInsertAdapter<Customer>

  /**
   * Deletes by c_id alone and never reads the customer's other fields.
   */
  private val __deleteAdapterOfCustomer: EntityDeleteOrUpdateAdapter<Customer>

  /**
   * Rewrites all 26 columns of the row whose c_id matches the customer's id.
   */
  private val __updateAdapterOfCustomer: EntityDeleteOrUpdateAdapter<Customer>
  /**
   * The adapters keep only SQL text and binding code, with no state per call, so one instance of
   * each serves every call.
   */
  init {
    this.__db = __db
    // OR REPLACE: a customer whose c_id is already stored replaces that row. A null id lets SQLite
    // assign a new one.
    this.__insertAdapterOfCustomer = object : EntityInsertAdapter<Customer>() {
      // The column order here fixes the bind positions below: c_id is position 1 and picAdrs is
      // position 26. A new column needs both a placeholder and a bind at the matching index, or
      // the values shift into the wrong columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tb_customer` (`c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Every Customer field is nullable, so each bind first checks for null and writes SQL NULL
      // in place of a value.
      protected override fun bind(statement: SQLiteStatement, entity: Customer) {
        // The id is bound as it is, with no nullif, so an id of 0 is stored as key 0 instead of
        // receiving a new key. CardInsertAdapter behaves differently here.
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpSubscriptCode: String? = entity.subscriptCode
        if (_tmpSubscriptCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSubscriptCode)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpFather: String? = entity.father
        if (_tmpFather == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFather)
        }
        val _tmpMeliCode: String? = entity.meliCode
        if (_tmpMeliCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMeliCode)
        }
        val _tmpAdrs1: String? = entity.adrs1
        if (_tmpAdrs1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAdrs1)
        }
        val _tmpAdrs2: String? = entity.adrs2
        if (_tmpAdrs2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAdrs2)
        }
        val _tmpTel1: String? = entity.tel1
        if (_tmpTel1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTel1)
        }
        val _tmpTel2: String? = entity.tel2
        if (_tmpTel2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTel2)
        }
        val _tmpFax: String? = entity.fax
        if (_tmpFax == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFax)
        }
        val _tmpMail: String? = entity.mail
        if (_tmpMail == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMail)
        }
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpBirthDate)
        }
        val _tmpAccountnumber: String? = entity.accountnumber
        if (_tmpAccountnumber == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAccountnumber)
        }
        val _tmpEconomicnumbers: String? = entity.economicnumbers
        if (_tmpEconomicnumbers == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpEconomicnumbers)
        }
        val _tmpRegistrationnumber: String? = entity.registrationnumber
        if (_tmpRegistrationnumber == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRegistrationnumber)
        }
        val _tmpShowName: String? = entity.showName
        if (_tmpShowName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpShowName)
        }
        val _tmpJobTitle: String? = entity.jobTitle
        if (_tmpJobTitle == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpJobTitle)
        }
        val _tmpShopName: String? = entity.shopName
        if (_tmpShopName == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpShopName)
        }
        val _tmpLoc1: String? = entity.loc1
        if (_tmpLoc1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLoc1)
        }
        val _tmpLoc2: String? = entity.loc2
        if (_tmpLoc2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpLoc2)
        }
        // isBuyer, isSeller and isVisitor are Int flags widened with toLong and stored as SQLite
        // integers. The reads below narrow them back with toInt.
        val _tmpIsBuyer: Int? = entity.isBuyer
        if (_tmpIsBuyer == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpIsBuyer.toLong())
        }
        val _tmpIsSeller: Int? = entity.isSeller
        if (_tmpIsSeller == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpIsSeller.toLong())
        }
        val _tmpIsVisitor: Int? = entity.isVisitor
        if (_tmpIsVisitor == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmpIsVisitor.toLong())
        }
        // frst_cash is stored as text, not as a number.
        val _tmpFrst_cash: String? = entity.frst_cash
        if (_tmpFrst_cash == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpFrst_cash)
        }
        val _tmpWebsite: String? = entity.website
        if (_tmpWebsite == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpWebsite)
        }
        // picAdrs is bound last, at position 26, to match the final placeholder.
        val _tmpPicAdrs: String? = entity.picAdrs
        if (_tmpPicAdrs == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpPicAdrs)
        }
      }
    }
    // A delete statement keyed on c_id only.
    this.__deleteAdapterOfCustomer = object : EntityDeleteOrUpdateAdapter<Customer>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_customer` WHERE `c_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Customer) {
        // A null id binds NULL, and c_id = NULL is never true in SQL, so no row is deleted.
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    // The 26 SET values come first, then c_id again for the WHERE clause.
    this.__updateAdapterOfCustomer = object : EntityDeleteOrUpdateAdapter<Customer>() {
      // With OR REPLACE, if the new values clash with a unique constraint on another row, SQLite
      // deletes that other row and the update still goes through.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `tb_customer` SET `c_id` = ?,`subscriptCode` = ?,`name` = ?,`father` = ?,`meliCode` = ?,`adrs1` = ?,`adrs2` = ?,`tel1` = ?,`tel2` = ?,`fax` = ?,`mail` = ?,`birthDate` = ?,`accountnumber` = ?,`economicnumbers` = ?,`registrationnumber` = ?,`showName` = ?,`jobTitle` = ?,`shopName` = ?,`loc1` = ?,`loc2` = ?,`isBuyer` = ?,`isSeller` = ?,`isVisitor` = ?,`frst_cash` = ?,`website` = ?,`picAdrs` = ? WHERE `c_id` = ?"

      // Positions 1 to 26 repeat the insert's column order, and position 27 is the WHERE key.
      protected override fun bind(statement: SQLiteStatement, entity: Customer) {
        // SET c_id receives the same id as the WHERE key, so the row keeps its id.
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpSubscriptCode: String? = entity.subscriptCode
        if (_tmpSubscriptCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSubscriptCode)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpFather: String? = entity.father
        if (_tmpFather == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFather)
        }
        val _tmpMeliCode: String? = entity.meliCode
        if (_tmpMeliCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMeliCode)
        }
        val _tmpAdrs1: String? = entity.adrs1
        if (_tmpAdrs1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAdrs1)
        }
        val _tmpAdrs2: String? = entity.adrs2
        if (_tmpAdrs2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAdrs2)
        }
        val _tmpTel1: String? = entity.tel1
        if (_tmpTel1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTel1)
        }
        val _tmpTel2: String? = entity.tel2
        if (_tmpTel2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTel2)
        }
        val _tmpFax: String? = entity.fax
        if (_tmpFax == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFax)
        }
        val _tmpMail: String? = entity.mail
        if (_tmpMail == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMail)
        }
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpBirthDate)
        }
        val _tmpAccountnumber: String? = entity.accountnumber
        if (_tmpAccountnumber == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAccountnumber)
        }
        val _tmpEconomicnumbers: String? = entity.economicnumbers
        if (_tmpEconomicnumbers == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpEconomicnumbers)
        }
        val _tmpRegistrationnumber: String? = entity.registrationnumber
        if (_tmpRegistrationnumber == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRegistrationnumber)
        }
        val _tmpShowName: String? = entity.showName
        if (_tmpShowName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpShowName)
        }
        val _tmpJobTitle: String? = entity.jobTitle
        if (_tmpJobTitle == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpJobTitle)
        }
        val _tmpShopName: String? = entity.shopName
        if (_tmpShopName == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpShopName)
        }
        val _tmpLoc1: String? = entity.loc1
        if (_tmpLoc1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLoc1)
        }
        val _tmpLoc2: String? = entity.loc2
        if (_tmpLoc2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpLoc2)
        }
        val _tmpIsBuyer: Int? = entity.isBuyer
        if (_tmpIsBuyer == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpIsBuyer.toLong())
        }
        val _tmpIsSeller: Int? = entity.isSeller
        if (_tmpIsSeller == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpIsSeller.toLong())
        }
        val _tmpIsVisitor: Int? = entity.isVisitor
        if (_tmpIsVisitor == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmpIsVisitor.toLong())
        }
        val _tmpFrst_cash: String? = entity.frst_cash
        if (_tmpFrst_cash == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpFrst_cash)
        }
        val _tmpWebsite: String? = entity.website
        if (_tmpWebsite == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpWebsite)
        }
        val _tmpPicAdrs: String? = entity.picAdrs
        if (_tmpPicAdrs == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpPicAdrs)
        }
        // A null id here also makes the WHERE clause match nothing, so a customer that was never
        // saved updates no row.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmpId_1)
        }
      }
    }
  }

  /**
   * Runs in a write transaction and returns the new row's id from insertAndReturnId. Example: if
   * the largest stored c_id is 9 and the customer's id is null, SQLite normally hands out 10.
   */
  public override suspend fun insertCustomer(customer: Customer): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfCustomer.insertAndReturnId(_connection, customer)
    _result
  }

  /**
   * Runs in a write transaction. The count of changed rows is dropped, so the caller cannot tell
   * whether any row matched.
   */
  public override suspend fun updateCustomer(customer: Customer): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfCustomer.handle(_connection, customer)
  }

  /**
   * Follows the same transaction rules as update. Deleting an id that is not stored changes
   * nothing and raises no error.
   */
  public override suspend fun deleteCustomer(customer: Customer): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfCustomer.handle(_connection, customer)
  }

  /**
   * Returns every customer, with no filter on isVisitor, newest id first.
   */
  public override fun getAllVisitor(): Flow<List<Customer>> {
    val _sql: String = "Select * from tb_customer order by c_id desc"
    // After each change to tb_customer, the flow prepares and runs the SELECT again and emits a
    // new list.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a row read throws.
      try {
        // Indexes are looked up once per run and reused for every row. A column missing from
        // tb_customer throws here, before any row is read.
        val _columnIndexOfCId: Int = getColumnIndexOrThrow(_stmt, "c_id")
        // subscriptCode is read as text. fetchCustomerLastStatus casts it to an integer only when
        // comparing codes.
        val _columnIndexOfSubscriptCode: Int = getColumnIndexOrThrow(_stmt, "subscriptCode")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFather: Int = getColumnIndexOrThrow(_stmt, "father")
        val _columnIndexOfMeliCode: Int = getColumnIndexOrThrow(_stmt, "meliCode")
        val _columnIndexOfAdrs1: Int = getColumnIndexOrThrow(_stmt, "adrs1")
        val _columnIndexOfAdrs2: Int = getColumnIndexOrThrow(_stmt, "adrs2")
        val _columnIndexOfTel1: Int = getColumnIndexOrThrow(_stmt, "tel1")
        val _columnIndexOfTel2: Int = getColumnIndexOrThrow(_stmt, "tel2")
        val _columnIndexOfFax: Int = getColumnIndexOrThrow(_stmt, "fax")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        // birthDate stays a plain string; no date parsing happens in these reads.
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfAccountnumber: Int = getColumnIndexOrThrow(_stmt, "accountnumber")
        val _columnIndexOfEconomicnumbers: Int = getColumnIndexOrThrow(_stmt, "economicnumbers")
        val _columnIndexOfRegistrationnumber: Int = getColumnIndexOrThrow(_stmt, "registrationnumber")
        val _columnIndexOfShowName: Int = getColumnIndexOrThrow(_stmt, "showName")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfLoc1: Int = getColumnIndexOrThrow(_stmt, "loc1")
        val _columnIndexOfLoc2: Int = getColumnIndexOrThrow(_stmt, "loc2")
        val _columnIndexOfIsBuyer: Int = getColumnIndexOrThrow(_stmt, "isBuyer")
        val _columnIndexOfIsSeller: Int = getColumnIndexOrThrow(_stmt, "isSeller")
        val _columnIndexOfIsVisitor: Int = getColumnIndexOrThrow(_stmt, "isVisitor")
        // The index variable drops the underscore, but the string "frst_cash" is what has to match
        // the column.
        val _columnIndexOfFrstCash: Int = getColumnIndexOrThrow(_stmt, "frst_cash")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfPicAdrs: Int = getColumnIndexOrThrow(_stmt, "picAdrs")
        val _result: MutableList<Customer> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: Customer
          // c_id is read as nullable, with isNull checked before getLong, because Customer.id is a
          // Long?.
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfCId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpSubscriptCode: String?
          if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
            _tmpSubscriptCode = null
          } else {
            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFather: String?
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmpFather = null
          } else {
            _tmpFather = _stmt.getText(_columnIndexOfFather)
          }
          val _tmpMeliCode: String?
          if (_stmt.isNull(_columnIndexOfMeliCode)) {
            _tmpMeliCode = null
          } else {
            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
          }
          val _tmpAdrs1: String?
          if (_stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpAdrs2: String?
          if (_stmt.isNull(_columnIndexOfAdrs2)) {
            _tmpAdrs2 = null
          } else {
            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
          }
          val _tmpTel1: String?
          if (_stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpFax: String?
          if (_stmt.isNull(_columnIndexOfFax)) {
            _tmpFax = null
          } else {
            _tmpFax = _stmt.getText(_columnIndexOfFax)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpEconomicnumbers: String?
          if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
            _tmpEconomicnumbers = null
          } else {
            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
          }
          val _tmpRegistrationnumber: String?
          if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
            _tmpRegistrationnumber = null
          } else {
            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
          }
          val _tmpShowName: String?
          if (_stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpJobTitle: String?
          if (_stmt.isNull(_columnIndexOfJobTitle)) {
            _tmpJobTitle = null
          } else {
            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
          }
          val _tmpShopName: String?
          if (_stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpLoc1: String?
          if (_stmt.isNull(_columnIndexOfLoc1)) {
            _tmpLoc1 = null
          } else {
            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
          }
          val _tmpLoc2: String?
          if (_stmt.isNull(_columnIndexOfLoc2)) {
            _tmpLoc2 = null
          } else {
            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
          }
          // Stored integers are narrowed with toInt, and a value outside the Int range keeps only
          // its low 32 bits.
          val _tmpIsBuyer: Int?
          if (_stmt.isNull(_columnIndexOfIsBuyer)) {
            _tmpIsBuyer = null
          } else {
            _tmpIsBuyer = _stmt.getLong(_columnIndexOfIsBuyer).toInt()
          }
          val _tmpIsSeller: Int?
          if (_stmt.isNull(_columnIndexOfIsSeller)) {
            _tmpIsSeller = null
          } else {
            _tmpIsSeller = _stmt.getLong(_columnIndexOfIsSeller).toInt()
          }
          val _tmpIsVisitor: Int?
          if (_stmt.isNull(_columnIndexOfIsVisitor)) {
            _tmpIsVisitor = null
          } else {
            _tmpIsVisitor = _stmt.getLong(_columnIndexOfIsVisitor).toInt()
          }
          val _tmpFrst_cash: String?
          if (_stmt.isNull(_columnIndexOfFrstCash)) {
            _tmpFrst_cash = null
          } else {
            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
          }
          val _tmpWebsite: String?
          if (_stmt.isNull(_columnIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          }
          val _tmpPicAdrs: String?
          if (_stmt.isNull(_columnIndexOfPicAdrs)) {
            _tmpPicAdrs = null
          } else {
            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
          }
          // Arguments follow Customer's constructor order, id first and picAdrs last. If
          // Customer's parameters are reordered, values can land in the wrong fields without a
          // compile error whenever the types match.
          _item = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
          _result.add(_item)
        }
        // An empty table gives an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps rows the same way as getAllVisitor, but sorts them by showName.
   */
  public override fun getCustomers(): Flow<List<Customer>> {
    // ASC under the default BINARY collation puts rows with a NULL showName first, then upper case
    // before lower case. Example: null, "B", "a".
    val _sql: String = "Select * from tb_customer  order by showName asc"
    // Watches tb_customer only, so changes to other tables do not refresh this list.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The lookup rules are the same as in getAllVisitor: a renamed or dropped column throws
        // here.
        val _columnIndexOfCId: Int = getColumnIndexOrThrow(_stmt, "c_id")
        val _columnIndexOfSubscriptCode: Int = getColumnIndexOrThrow(_stmt, "subscriptCode")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFather: Int = getColumnIndexOrThrow(_stmt, "father")
        val _columnIndexOfMeliCode: Int = getColumnIndexOrThrow(_stmt, "meliCode")
        val _columnIndexOfAdrs1: Int = getColumnIndexOrThrow(_stmt, "adrs1")
        val _columnIndexOfAdrs2: Int = getColumnIndexOrThrow(_stmt, "adrs2")
        val _columnIndexOfTel1: Int = getColumnIndexOrThrow(_stmt, "tel1")
        val _columnIndexOfTel2: Int = getColumnIndexOrThrow(_stmt, "tel2")
        val _columnIndexOfFax: Int = getColumnIndexOrThrow(_stmt, "fax")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfAccountnumber: Int = getColumnIndexOrThrow(_stmt, "accountnumber")
        val _columnIndexOfEconomicnumbers: Int = getColumnIndexOrThrow(_stmt, "economicnumbers")
        val _columnIndexOfRegistrationnumber: Int = getColumnIndexOrThrow(_stmt, "registrationnumber")
        val _columnIndexOfShowName: Int = getColumnIndexOrThrow(_stmt, "showName")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfLoc1: Int = getColumnIndexOrThrow(_stmt, "loc1")
        val _columnIndexOfLoc2: Int = getColumnIndexOrThrow(_stmt, "loc2")
        val _columnIndexOfIsBuyer: Int = getColumnIndexOrThrow(_stmt, "isBuyer")
        val _columnIndexOfIsSeller: Int = getColumnIndexOrThrow(_stmt, "isSeller")
        val _columnIndexOfIsVisitor: Int = getColumnIndexOrThrow(_stmt, "isVisitor")
        val _columnIndexOfFrstCash: Int = getColumnIndexOrThrow(_stmt, "frst_cash")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfPicAdrs: Int = getColumnIndexOrThrow(_stmt, "picAdrs")
        // A new list is built on each run, so every emission is a separate object.
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfCId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpSubscriptCode: String?
          if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
            _tmpSubscriptCode = null
          } else {
            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFather: String?
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmpFather = null
          } else {
            _tmpFather = _stmt.getText(_columnIndexOfFather)
          }
          val _tmpMeliCode: String?
          if (_stmt.isNull(_columnIndexOfMeliCode)) {
            _tmpMeliCode = null
          } else {
            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
          }
          val _tmpAdrs1: String?
          if (_stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpAdrs2: String?
          if (_stmt.isNull(_columnIndexOfAdrs2)) {
            _tmpAdrs2 = null
          } else {
            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
          }
          val _tmpTel1: String?
          if (_stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpFax: String?
          if (_stmt.isNull(_columnIndexOfFax)) {
            _tmpFax = null
          } else {
            _tmpFax = _stmt.getText(_columnIndexOfFax)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpEconomicnumbers: String?
          if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
            _tmpEconomicnumbers = null
          } else {
            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
          }
          val _tmpRegistrationnumber: String?
          if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
            _tmpRegistrationnumber = null
          } else {
            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
          }
          val _tmpShowName: String?
          if (_stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpJobTitle: String?
          if (_stmt.isNull(_columnIndexOfJobTitle)) {
            _tmpJobTitle = null
          } else {
            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
          }
          val _tmpShopName: String?
          if (_stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpLoc1: String?
          if (_stmt.isNull(_columnIndexOfLoc1)) {
            _tmpLoc1 = null
          } else {
            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
          }
          val _tmpLoc2: String?
          if (_stmt.isNull(_columnIndexOfLoc2)) {
            _tmpLoc2 = null
          } else {
            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
          }
          val _tmpIsBuyer: Int?
          if (_stmt.isNull(_columnIndexOfIsBuyer)) {
            _tmpIsBuyer = null
          } else {
            _tmpIsBuyer = _stmt.getLong(_columnIndexOfIsBuyer).toInt()
          }
          val _tmpIsSeller: Int?
          if (_stmt.isNull(_columnIndexOfIsSeller)) {
            _tmpIsSeller = null
          } else {
            _tmpIsSeller = _stmt.getLong(_columnIndexOfIsSeller).toInt()
          }
          val _tmpIsVisitor: Int?
          if (_stmt.isNull(_columnIndexOfIsVisitor)) {
            _tmpIsVisitor = null
          } else {
            _tmpIsVisitor = _stmt.getLong(_columnIndexOfIsVisitor).toInt()
          }
          val _tmpFrst_cash: String?
          if (_stmt.isNull(_columnIndexOfFrstCash)) {
            _tmpFrst_cash = null
          } else {
            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
          }
          val _tmpWebsite: String?
          if (_stmt.isNull(_columnIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          }
          val _tmpPicAdrs: String?
          if (_stmt.isNull(_columnIndexOfPicAdrs)) {
            _tmpPicAdrs = null
          } else {
            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
          }
          // Uses the same positional order as getAllVisitor.
          _item = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the customers whose c_id appears in the list, sorted by showName. Ids with no row are
   * skipped, and an id repeated in the list still yields one row.
   */
  public override fun getListCustomersByListID(id: List<Long>): Flow<List<Customer>> {
    // The SQL is built once per call, outside the flow, so every later run uses the same number of
    // placeholders.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from tb_customer where c_id in(")
    val _inputSize: Int = id.size
    // One placeholder per id; an empty list leaves "in()", which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") order by showName asc")
    // Example: the ids [4, 9] give "Select * from tb_customer where c_id in(?,?) order by showName
    // asc".
    val _sql: String = _stringBuilder.toString()
    // Each change to tb_customer runs the query again and binds the same captured ids again.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions start at 1.
        var _argIndex: Int = 1
        for (_item: Long in id) {
          // Example: the ids [4, 9] bind 4 at position 1 and 9 at position 2. The list's order
          // affects only the binding, not the order of the results.
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column lookups come after binding; binding does not change the result columns.
        val _columnIndexOfCId: Int = getColumnIndexOrThrow(_stmt, "c_id")
        val _columnIndexOfSubscriptCode: Int = getColumnIndexOrThrow(_stmt, "subscriptCode")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFather: Int = getColumnIndexOrThrow(_stmt, "father")
        val _columnIndexOfMeliCode: Int = getColumnIndexOrThrow(_stmt, "meliCode")
        val _columnIndexOfAdrs1: Int = getColumnIndexOrThrow(_stmt, "adrs1")
        val _columnIndexOfAdrs2: Int = getColumnIndexOrThrow(_stmt, "adrs2")
        val _columnIndexOfTel1: Int = getColumnIndexOrThrow(_stmt, "tel1")
        val _columnIndexOfTel2: Int = getColumnIndexOrThrow(_stmt, "tel2")
        val _columnIndexOfFax: Int = getColumnIndexOrThrow(_stmt, "fax")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfAccountnumber: Int = getColumnIndexOrThrow(_stmt, "accountnumber")
        val _columnIndexOfEconomicnumbers: Int = getColumnIndexOrThrow(_stmt, "economicnumbers")
        val _columnIndexOfRegistrationnumber: Int = getColumnIndexOrThrow(_stmt, "registrationnumber")
        val _columnIndexOfShowName: Int = getColumnIndexOrThrow(_stmt, "showName")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfLoc1: Int = getColumnIndexOrThrow(_stmt, "loc1")
        val _columnIndexOfLoc2: Int = getColumnIndexOrThrow(_stmt, "loc2")
        val _columnIndexOfIsBuyer: Int = getColumnIndexOrThrow(_stmt, "isBuyer")
        val _columnIndexOfIsSeller: Int = getColumnIndexOrThrow(_stmt, "isSeller")
        val _columnIndexOfIsVisitor: Int = getColumnIndexOrThrow(_stmt, "isVisitor")
        val _columnIndexOfFrstCash: Int = getColumnIndexOrThrow(_stmt, "frst_cash")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfPicAdrs: Int = getColumnIndexOrThrow(_stmt, "picAdrs")
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfCId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpSubscriptCode: String?
          if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
            _tmpSubscriptCode = null
          } else {
            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFather: String?
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmpFather = null
          } else {
            _tmpFather = _stmt.getText(_columnIndexOfFather)
          }
          val _tmpMeliCode: String?
          if (_stmt.isNull(_columnIndexOfMeliCode)) {
            _tmpMeliCode = null
          } else {
            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
          }
          val _tmpAdrs1: String?
          if (_stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpAdrs2: String?
          if (_stmt.isNull(_columnIndexOfAdrs2)) {
            _tmpAdrs2 = null
          } else {
            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
          }
          val _tmpTel1: String?
          if (_stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpFax: String?
          if (_stmt.isNull(_columnIndexOfFax)) {
            _tmpFax = null
          } else {
            _tmpFax = _stmt.getText(_columnIndexOfFax)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpEconomicnumbers: String?
          if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
            _tmpEconomicnumbers = null
          } else {
            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
          }
          val _tmpRegistrationnumber: String?
          if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
            _tmpRegistrationnumber = null
          } else {
            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
          }
          val _tmpShowName: String?
          if (_stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpJobTitle: String?
          if (_stmt.isNull(_columnIndexOfJobTitle)) {
            _tmpJobTitle = null
          } else {
            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
          }
          val _tmpShopName: String?
          if (_stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpLoc1: String?
          if (_stmt.isNull(_columnIndexOfLoc1)) {
            _tmpLoc1 = null
          } else {
            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
          }
          val _tmpLoc2: String?
          if (_stmt.isNull(_columnIndexOfLoc2)) {
            _tmpLoc2 = null
          } else {
            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
          }
          val _tmpIsBuyer: Int?
          if (_stmt.isNull(_columnIndexOfIsBuyer)) {
            _tmpIsBuyer = null
          } else {
            _tmpIsBuyer = _stmt.getLong(_columnIndexOfIsBuyer).toInt()
          }
          val _tmpIsSeller: Int?
          if (_stmt.isNull(_columnIndexOfIsSeller)) {
            _tmpIsSeller = null
          } else {
            _tmpIsSeller = _stmt.getLong(_columnIndexOfIsSeller).toInt()
          }
          val _tmpIsVisitor: Int?
          if (_stmt.isNull(_columnIndexOfIsVisitor)) {
            _tmpIsVisitor = null
          } else {
            _tmpIsVisitor = _stmt.getLong(_columnIndexOfIsVisitor).toInt()
          }
          val _tmpFrst_cash: String?
          if (_stmt.isNull(_columnIndexOfFrstCash)) {
            _tmpFrst_cash = null
          } else {
            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
          }
          val _tmpWebsite: String?
          if (_stmt.isNull(_columnIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          }
          val _tmpPicAdrs: String?
          if (_stmt.isNull(_columnIndexOfPicAdrs)) {
            _tmpPicAdrs = null
          } else {
            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
          }
          // Uses the same positional order as the other fixed-SQL reads.
          _item = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The getCustomers overload for caller SQL, observed as a Flow. Rows are mapped by name through
   * the shared converter.
   */
  public override fun getCustomers(query: SimpleSQLiteQuery): Flow<List<Customer>> {
    // copyFrom takes the query's SQL and arguments once, when the flow is created, not on each
    // run.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Only tb_customer is watched. If the caller's SQL also reads other tables, changes to those
    // tables do not trigger a new run.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each run prepares its own statement, so the caller's arguments are bound again before
        // the first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          // The converter looks up its column indexes again for every row.
          _item = __entityStatementConverter_irPelrotroWaveComposeModelCommonCustomer(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A blocking read of one customer; call it off the main thread.
   */
  public override fun getCustomerById(id: Long): Customer {
    val _sql: String = "SELECT * FROM tb_customer WHERE c_id= ?"
    // Read-only with no transaction, since a single SELECT needs neither.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id fills the single placeholder at position 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfCId: Int = getColumnIndexOrThrow(_stmt, "c_id")
        val _columnIndexOfSubscriptCode: Int = getColumnIndexOrThrow(_stmt, "subscriptCode")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFather: Int = getColumnIndexOrThrow(_stmt, "father")
        val _columnIndexOfMeliCode: Int = getColumnIndexOrThrow(_stmt, "meliCode")
        val _columnIndexOfAdrs1: Int = getColumnIndexOrThrow(_stmt, "adrs1")
        val _columnIndexOfAdrs2: Int = getColumnIndexOrThrow(_stmt, "adrs2")
        val _columnIndexOfTel1: Int = getColumnIndexOrThrow(_stmt, "tel1")
        val _columnIndexOfTel2: Int = getColumnIndexOrThrow(_stmt, "tel2")
        val _columnIndexOfFax: Int = getColumnIndexOrThrow(_stmt, "fax")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfAccountnumber: Int = getColumnIndexOrThrow(_stmt, "accountnumber")
        val _columnIndexOfEconomicnumbers: Int = getColumnIndexOrThrow(_stmt, "economicnumbers")
        val _columnIndexOfRegistrationnumber: Int = getColumnIndexOrThrow(_stmt, "registrationnumber")
        val _columnIndexOfShowName: Int = getColumnIndexOrThrow(_stmt, "showName")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfLoc1: Int = getColumnIndexOrThrow(_stmt, "loc1")
        val _columnIndexOfLoc2: Int = getColumnIndexOrThrow(_stmt, "loc2")
        val _columnIndexOfIsBuyer: Int = getColumnIndexOrThrow(_stmt, "isBuyer")
        val _columnIndexOfIsSeller: Int = getColumnIndexOrThrow(_stmt, "isSeller")
        val _columnIndexOfIsVisitor: Int = getColumnIndexOrThrow(_stmt, "isVisitor")
        val _columnIndexOfFrstCash: Int = getColumnIndexOrThrow(_stmt, "frst_cash")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfPicAdrs: Int = getColumnIndexOrThrow(_stmt, "picAdrs")
        // Non-null: an id with no row cannot produce a Customer.
        val _result: Customer
        // Only the first row is read, because step is not called a second time.
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfCId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpSubscriptCode: String?
          if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
            _tmpSubscriptCode = null
          } else {
            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFather: String?
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmpFather = null
          } else {
            _tmpFather = _stmt.getText(_columnIndexOfFather)
          }
          val _tmpMeliCode: String?
          if (_stmt.isNull(_columnIndexOfMeliCode)) {
            _tmpMeliCode = null
          } else {
            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
          }
          val _tmpAdrs1: String?
          if (_stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpAdrs2: String?
          if (_stmt.isNull(_columnIndexOfAdrs2)) {
            _tmpAdrs2 = null
          } else {
            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
          }
          val _tmpTel1: String?
          if (_stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpFax: String?
          if (_stmt.isNull(_columnIndexOfFax)) {
            _tmpFax = null
          } else {
            _tmpFax = _stmt.getText(_columnIndexOfFax)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpEconomicnumbers: String?
          if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
            _tmpEconomicnumbers = null
          } else {
            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
          }
          val _tmpRegistrationnumber: String?
          if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
            _tmpRegistrationnumber = null
          } else {
            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
          }
          val _tmpShowName: String?
          if (_stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpJobTitle: String?
          if (_stmt.isNull(_columnIndexOfJobTitle)) {
            _tmpJobTitle = null
          } else {
            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
          }
          val _tmpShopName: String?
          if (_stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpLoc1: String?
          if (_stmt.isNull(_columnIndexOfLoc1)) {
            _tmpLoc1 = null
          } else {
            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
          }
          val _tmpLoc2: String?
          if (_stmt.isNull(_columnIndexOfLoc2)) {
            _tmpLoc2 = null
          } else {
            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
          }
          val _tmpIsBuyer: Int?
          if (_stmt.isNull(_columnIndexOfIsBuyer)) {
            _tmpIsBuyer = null
          } else {
            _tmpIsBuyer = _stmt.getLong(_columnIndexOfIsBuyer).toInt()
          }
          val _tmpIsSeller: Int?
          if (_stmt.isNull(_columnIndexOfIsSeller)) {
            _tmpIsSeller = null
          } else {
            _tmpIsSeller = _stmt.getLong(_columnIndexOfIsSeller).toInt()
          }
          val _tmpIsVisitor: Int?
          if (_stmt.isNull(_columnIndexOfIsVisitor)) {
            _tmpIsVisitor = null
          } else {
            _tmpIsVisitor = _stmt.getLong(_columnIndexOfIsVisitor).toInt()
          }
          val _tmpFrst_cash: String?
          if (_stmt.isNull(_columnIndexOfFrstCash)) {
            _tmpFrst_cash = null
          } else {
            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
          }
          val _tmpWebsite: String?
          if (_stmt.isNull(_columnIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          }
          val _tmpPicAdrs: String?
          if (_stmt.isNull(_columnIndexOfPicAdrs)) {
            _tmpPicAdrs = null
          } else {
            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
          }
          // Uses the same constructor order as the list reads.
          _result = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
        } else {
          // error throws IllegalStateException, so a missing id aborts the caller.
          // getCustomerByIdNullable returns null for the same case.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.common.Customer>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and mapping as getCustomerById, but a missing id returns null instead of throwing.
   */
  public override fun getCustomerByIdNullable(id: Long): Customer? {
    val _sql: String = "SELECT * FROM tb_customer WHERE c_id= ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // The column names match getCustomerById exactly. A change to the table must be reflected
        // in both.
        val _columnIndexOfCId: Int = getColumnIndexOrThrow(_stmt, "c_id")
        val _columnIndexOfSubscriptCode: Int = getColumnIndexOrThrow(_stmt, "subscriptCode")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFather: Int = getColumnIndexOrThrow(_stmt, "father")
        val _columnIndexOfMeliCode: Int = getColumnIndexOrThrow(_stmt, "meliCode")
        val _columnIndexOfAdrs1: Int = getColumnIndexOrThrow(_stmt, "adrs1")
        val _columnIndexOfAdrs2: Int = getColumnIndexOrThrow(_stmt, "adrs2")
        val _columnIndexOfTel1: Int = getColumnIndexOrThrow(_stmt, "tel1")
        val _columnIndexOfTel2: Int = getColumnIndexOrThrow(_stmt, "tel2")
        val _columnIndexOfFax: Int = getColumnIndexOrThrow(_stmt, "fax")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfAccountnumber: Int = getColumnIndexOrThrow(_stmt, "accountnumber")
        val _columnIndexOfEconomicnumbers: Int = getColumnIndexOrThrow(_stmt, "economicnumbers")
        val _columnIndexOfRegistrationnumber: Int = getColumnIndexOrThrow(_stmt, "registrationnumber")
        val _columnIndexOfShowName: Int = getColumnIndexOrThrow(_stmt, "showName")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfLoc1: Int = getColumnIndexOrThrow(_stmt, "loc1")
        val _columnIndexOfLoc2: Int = getColumnIndexOrThrow(_stmt, "loc2")
        val _columnIndexOfIsBuyer: Int = getColumnIndexOrThrow(_stmt, "isBuyer")
        val _columnIndexOfIsSeller: Int = getColumnIndexOrThrow(_stmt, "isSeller")
        val _columnIndexOfIsVisitor: Int = getColumnIndexOrThrow(_stmt, "isVisitor")
        val _columnIndexOfFrstCash: Int = getColumnIndexOrThrow(_stmt, "frst_cash")
        val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
        val _columnIndexOfPicAdrs: Int = getColumnIndexOrThrow(_stmt, "picAdrs")
        // Stays null when the first step finds no row.
        val _result: Customer?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfCId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpSubscriptCode: String?
          if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
            _tmpSubscriptCode = null
          } else {
            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFather: String?
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmpFather = null
          } else {
            _tmpFather = _stmt.getText(_columnIndexOfFather)
          }
          val _tmpMeliCode: String?
          if (_stmt.isNull(_columnIndexOfMeliCode)) {
            _tmpMeliCode = null
          } else {
            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
          }
          val _tmpAdrs1: String?
          if (_stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpAdrs2: String?
          if (_stmt.isNull(_columnIndexOfAdrs2)) {
            _tmpAdrs2 = null
          } else {
            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
          }
          val _tmpTel1: String?
          if (_stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpFax: String?
          if (_stmt.isNull(_columnIndexOfFax)) {
            _tmpFax = null
          } else {
            _tmpFax = _stmt.getText(_columnIndexOfFax)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpEconomicnumbers: String?
          if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
            _tmpEconomicnumbers = null
          } else {
            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
          }
          val _tmpRegistrationnumber: String?
          if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
            _tmpRegistrationnumber = null
          } else {
            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
          }
          val _tmpShowName: String?
          if (_stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpJobTitle: String?
          if (_stmt.isNull(_columnIndexOfJobTitle)) {
            _tmpJobTitle = null
          } else {
            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
          }
          val _tmpShopName: String?
          if (_stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpLoc1: String?
          if (_stmt.isNull(_columnIndexOfLoc1)) {
            _tmpLoc1 = null
          } else {
            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
          }
          val _tmpLoc2: String?
          if (_stmt.isNull(_columnIndexOfLoc2)) {
            _tmpLoc2 = null
          } else {
            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
          }
          val _tmpIsBuyer: Int?
          if (_stmt.isNull(_columnIndexOfIsBuyer)) {
            _tmpIsBuyer = null
          } else {
            _tmpIsBuyer = _stmt.getLong(_columnIndexOfIsBuyer).toInt()
          }
          val _tmpIsSeller: Int?
          if (_stmt.isNull(_columnIndexOfIsSeller)) {
            _tmpIsSeller = null
          } else {
            _tmpIsSeller = _stmt.getLong(_columnIndexOfIsSeller).toInt()
          }
          val _tmpIsVisitor: Int?
          if (_stmt.isNull(_columnIndexOfIsVisitor)) {
            _tmpIsVisitor = null
          } else {
            _tmpIsVisitor = _stmt.getLong(_columnIndexOfIsVisitor).toInt()
          }
          val _tmpFrst_cash: String?
          if (_stmt.isNull(_columnIndexOfFrstCash)) {
            _tmpFrst_cash = null
          } else {
            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
          }
          val _tmpWebsite: String?
          if (_stmt.isNull(_columnIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
          }
          val _tmpPicAdrs: String?
          if (_stmt.isNull(_columnIndexOfPicAdrs)) {
            _tmpPicAdrs = null
          } else {
            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
          }
          _result = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
        } else {
          // No row was found, so the result is null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A blocking, one-time run of caller SQL. Nothing is observed, so later changes do not refresh
   * the returned list.
   */
  public override fun getCustomersByQuery(query: SimpleSQLiteQuery): List<Customer> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments are bound before the first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          // Columns that the query omits read as null through the converter.
          _item = __entityStatementConverter_irPelrotroWaveComposeModelCommonCustomer(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The interface names no observed entities here; the callers' SQL reads tb_customer, so that
   * table is observed.
   */
  public override fun getCustomersByQueryFlow(query: SimpleSQLiteQuery): Flow<List<Customer>> {
    // The query copy is taken when the flow is created, so the same SQL and arguments run after
    // every change.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          _item = __entityStatementConverter_irPelrotroWaveComposeModelCommonCustomer(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's query as a Flow watching tb_customer. Which customers qualify is decided
   * only by that SQL.
   */
  public override fun fetchCustomerBirth(query: SimpleSQLiteQuery): Flow<List<Customer>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Customer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Customer
          _item = __entityStatementConverter_irPelrotroWaveComposeModelCommonCustomer(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * count(c_id) skips rows whose c_id is NULL. An aggregate with no GROUP BY returns one row, so
   * the 0L branch is only a fallback.
   */
  public override fun countCustomers(): Long {
    val _sql: String = "SELECT count(c_id) from tb_customer"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // Reads the single count column by position, since it has no alias.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A blocking read from the invoices table, not from tb_customer.
   */
  public override fun findInvoicePrice(id: Int): Double {
    val _sql: String = "SELECT payable FROM invoices WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int id is widened to Long for binding.
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: Double
        // A missing invoice gives 0.0, the same value as a payable of 0, so callers cannot tell
        // the two cases apart.
        if (_stmt.step()) {
          val _tmp: Double
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // tb_customer has no flag_id: the invoice's price is its payable total in `invoices`.
  public override fun findInvoiceV2Price(id: Int): Double {
    // Same SQL and the same 0.0 fallback as findInvoicePrice.
    val _sql: String = "SELECT payable FROM invoices WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: Double
        if (_stmt.step()) {
          val _tmp: Double
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are looked up by alias; one the query leaves out reads as null, or 0 for sum_all.
   */
  public override fun getA5Report(query: SimpleSQLiteQuery): List<BedBesReport> {
    // A blocking read of a caller-built report. Each result row becomes one BedBesReport.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for an alias the query lacks, and the checks below treat -1
        // the same as NULL.
        val _columnIndexOfShowName: Int = getColumnIndex(_stmt, "show_name")
        val _columnIndexOfCustomerName: Int = getColumnIndex(_stmt, "customer_name")
        // customer_id is read as a Long and becomes the report's customer id.
        val _columnIndexOfCustomerId: Int = getColumnIndex(_stmt, "customer_id")
        val _columnIndexOfShopName: Int = getColumnIndex(_stmt, "shop_name")
        val _columnIndexOfAdrs1: Int = getColumnIndex(_stmt, "adrs_1")
        val _columnIndexOfTel1: Int = getColumnIndex(_stmt, "tel_1")
        val _columnIndexOfTel2: Int = getColumnIndex(_stmt, "tel_2")
        val _columnIndexOfSumAll: Int = getColumnIndex(_stmt, "sum_all")
        val _columnIndexOfRecAmount: Int = getColumnIndex(_stmt, "rec_amount")
        val _columnIndexOfPayAmount: Int = getColumnIndex(_stmt, "pay_amount")
        // remain_buy_factor and remain_sell_factor are read as text, with no number conversion.
        val _columnIndexOfRemainBuyFactor: Int = getColumnIndex(_stmt, "remain_buy_factor")
        val _columnIndexOfRemainSellFactor: Int = getColumnIndex(_stmt, "remain_sell_factor")
        // The alias is first_cash, while the tb_customer column is frst_cash, so the query must
        // rename it to be found.
        val _columnIndexOfFirstCash: Int = getColumnIndex(_stmt, "first_cash")
        val _result: MutableList<BedBesReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: BedBesReport
          val _tmpShowName: String?
          if (_columnIndexOfShowName == -1 || _stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpCustomerName: String?
          if (_columnIndexOfCustomerName == -1 || _stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpCustomerId: Long?
          if (_columnIndexOfCustomerId == -1 || _stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpShopName: String?
          if (_columnIndexOfShopName == -1 || _stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpAdrs1: String?
          if (_columnIndexOfAdrs1 == -1 || _stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpTel1: String?
          if (_columnIndexOfTel1 == -1 || _stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_columnIndexOfTel2 == -1 || _stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          // sum_all is a non-null Long, so an absent column falls back to 0 instead of null.
          val _tmpSumAll: Long
          if (_columnIndexOfSumAll == -1) {
            _tmpSumAll = 0L
          } else {
            _tmpSumAll = _stmt.getLong(_columnIndexOfSumAll)
          }
          // rec_amount and pay_amount come back as text; the report does no number conversion
          // here.
          val _tmpRecAmount: String?
          if (_columnIndexOfRecAmount == -1 || _stmt.isNull(_columnIndexOfRecAmount)) {
            _tmpRecAmount = null
          } else {
            _tmpRecAmount = _stmt.getText(_columnIndexOfRecAmount)
          }
          val _tmpPayAmount: String?
          if (_columnIndexOfPayAmount == -1 || _stmt.isNull(_columnIndexOfPayAmount)) {
            _tmpPayAmount = null
          } else {
            _tmpPayAmount = _stmt.getText(_columnIndexOfPayAmount)
          }
          val _tmpRemainBuyFactor: String?
          if (_columnIndexOfRemainBuyFactor == -1 || _stmt.isNull(_columnIndexOfRemainBuyFactor)) {
            _tmpRemainBuyFactor = null
          } else {
            _tmpRemainBuyFactor = _stmt.getText(_columnIndexOfRemainBuyFactor)
          }
          val _tmpRemainSellFactor: String?
          if (_columnIndexOfRemainSellFactor == -1 || _stmt.isNull(_columnIndexOfRemainSellFactor)) {
            _tmpRemainSellFactor = null
          } else {
            _tmpRemainSellFactor = _stmt.getText(_columnIndexOfRemainSellFactor)
          }
          val _tmpFirstCash: String?
          if (_columnIndexOfFirstCash == -1 || _stmt.isNull(_columnIndexOfFirstCash)) {
            _tmpFirstCash = null
          } else {
            _tmpFirstCash = _stmt.getText(_columnIndexOfFirstCash)
          }
          // Arguments follow BedBesReport's order, with sum_all as the eighth argument.
          _item = BedBesReport(_tmpShowName,_tmpCustomerName,_tmpCustomerId,_tmpShopName,_tmpAdrs1,_tmpTel1,_tmpTel2,_tmpSumAll,_tmpRecAmount,_tmpPayAmount,_tmpRemainBuyFactor,_tmpRemainSellFactor,_tmpFirstCash)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs only when view_all_trans is invalidated, as the interface observes that view.
   */
  public override fun getA5ReportFlow(query: SimpleSQLiteQuery): Flow<List<BedBesReport>> {
    // Maps rows the same way as getA5Report, but as a Flow.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("view_all_trans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfShowName: Int = getColumnIndex(_stmt, "show_name")
        val _columnIndexOfCustomerName: Int = getColumnIndex(_stmt, "customer_name")
        val _columnIndexOfCustomerId: Int = getColumnIndex(_stmt, "customer_id")
        val _columnIndexOfShopName: Int = getColumnIndex(_stmt, "shop_name")
        val _columnIndexOfAdrs1: Int = getColumnIndex(_stmt, "adrs_1")
        val _columnIndexOfTel1: Int = getColumnIndex(_stmt, "tel_1")
        val _columnIndexOfTel2: Int = getColumnIndex(_stmt, "tel_2")
        val _columnIndexOfSumAll: Int = getColumnIndex(_stmt, "sum_all")
        val _columnIndexOfRecAmount: Int = getColumnIndex(_stmt, "rec_amount")
        val _columnIndexOfPayAmount: Int = getColumnIndex(_stmt, "pay_amount")
        // The alias list matches getA5Report's exactly. An alias changed in one method must be
        // changed in the other.
        val _columnIndexOfRemainBuyFactor: Int = getColumnIndex(_stmt, "remain_buy_factor")
        val _columnIndexOfRemainSellFactor: Int = getColumnIndex(_stmt, "remain_sell_factor")
        val _columnIndexOfFirstCash: Int = getColumnIndex(_stmt, "first_cash")
        val _result: MutableList<BedBesReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: BedBesReport
          val _tmpShowName: String?
          if (_columnIndexOfShowName == -1 || _stmt.isNull(_columnIndexOfShowName)) {
            _tmpShowName = null
          } else {
            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
          }
          val _tmpCustomerName: String?
          if (_columnIndexOfCustomerName == -1 || _stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpCustomerId: Long?
          if (_columnIndexOfCustomerId == -1 || _stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpShopName: String?
          if (_columnIndexOfShopName == -1 || _stmt.isNull(_columnIndexOfShopName)) {
            _tmpShopName = null
          } else {
            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          }
          val _tmpAdrs1: String?
          if (_columnIndexOfAdrs1 == -1 || _stmt.isNull(_columnIndexOfAdrs1)) {
            _tmpAdrs1 = null
          } else {
            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
          }
          val _tmpTel1: String?
          if (_columnIndexOfTel1 == -1 || _stmt.isNull(_columnIndexOfTel1)) {
            _tmpTel1 = null
          } else {
            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
          }
          val _tmpTel2: String?
          if (_columnIndexOfTel2 == -1 || _stmt.isNull(_columnIndexOfTel2)) {
            _tmpTel2 = null
          } else {
            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
          }
          val _tmpSumAll: Long
          if (_columnIndexOfSumAll == -1) {
            _tmpSumAll = 0L
          } else {
            _tmpSumAll = _stmt.getLong(_columnIndexOfSumAll)
          }
          val _tmpRecAmount: String?
          if (_columnIndexOfRecAmount == -1 || _stmt.isNull(_columnIndexOfRecAmount)) {
            _tmpRecAmount = null
          } else {
            _tmpRecAmount = _stmt.getText(_columnIndexOfRecAmount)
          }
          val _tmpPayAmount: String?
          if (_columnIndexOfPayAmount == -1 || _stmt.isNull(_columnIndexOfPayAmount)) {
            _tmpPayAmount = null
          } else {
            _tmpPayAmount = _stmt.getText(_columnIndexOfPayAmount)
          }
          val _tmpRemainBuyFactor: String?
          if (_columnIndexOfRemainBuyFactor == -1 || _stmt.isNull(_columnIndexOfRemainBuyFactor)) {
            _tmpRemainBuyFactor = null
          } else {
            _tmpRemainBuyFactor = _stmt.getText(_columnIndexOfRemainBuyFactor)
          }
          val _tmpRemainSellFactor: String?
          if (_columnIndexOfRemainSellFactor == -1 || _stmt.isNull(_columnIndexOfRemainSellFactor)) {
            _tmpRemainSellFactor = null
          } else {
            _tmpRemainSellFactor = _stmt.getText(_columnIndexOfRemainSellFactor)
          }
          val _tmpFirstCash: String?
          if (_columnIndexOfFirstCash == -1 || _stmt.isNull(_columnIndexOfFirstCash)) {
            _tmpFirstCash = null
          } else {
            _tmpFirstCash = _stmt.getText(_columnIndexOfFirstCash)
          }
          _item = BedBesReport(_tmpShowName,_tmpCustomerName,_tmpCustomerId,_tmpShopName,_tmpAdrs1,_tmpTel1,_tmpTel2,_tmpSumAll,_tmpRecAmount,_tmpPayAmount,_tmpRemainBuyFactor,_tmpRemainSellFactor,_tmpFirstCash)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The union queries name their columns after the first SELECT; columns a query leaves out, such
   * as unit_price or rowDesc, read as null.
   */
  public override fun findAddDetailCustomerInvoice(query: SimpleSQLiteQuery): List<CustomerDetailInvoice> {
    // A blocking read of caller-built invoice-detail SQL. Each row becomes one
    // CustomerDetailInvoice.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // The date column fills createDate, the first constructor argument.
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
        val _columnIndexOfIsReturned: Int = getColumnIndex(_stmt, "is_returned")
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "price")
        val _columnIndexOfUnitPrice: Int = getColumnIndex(_stmt, "unit_price")
        val _columnIndexOfStatus: Int = getColumnIndex(_stmt, "status")
        val _columnIndexOfRowType: Int = getColumnIndex(_stmt, "row_type")
        // desc is an SQL keyword, so the caller's query must quote this alias.
        val _columnIndexOfDesc: Int = getColumnIndex(_stmt, "desc")
        val _columnIndexOfFactorNumber: Int = getColumnIndex(_stmt, "factor_number")
        // The c_id column fills customerId.
        val _columnIndexOfCId: Int = getColumnIndex(_stmt, "c_id")
        val _columnIndexOfRowDesc: Int = getColumnIndex(_stmt, "rowDesc")
        val _result: MutableList<CustomerDetailInvoice> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerDetailInvoice
          // A row from a union part whose date is NULL gets a null createDate.
          val _tmpCreateDate: String?
          if (_columnIndexOfDate == -1 || _stmt.isNull(_columnIndexOfDate)) {
            _tmpCreateDate = null
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpIsReturned: Int?
          if (_columnIndexOfIsReturned == -1 || _stmt.isNull(_columnIndexOfIsReturned)) {
            _tmpIsReturned = null
          } else {
            _tmpIsReturned = _stmt.getLong(_columnIndexOfIsReturned).toInt()
          }
          // id, type, status and is_returned are narrowed to Int with toInt.
          val _tmpId: Int?
          if (_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpType: Int?
          if (_columnIndexOfType == -1 || _stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          // price and unit_price are read as text, whatever type the query gives them.
          val _tmpPrice: String?
          if (_columnIndexOfPrice == -1 || _stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpUnitPrice: String?
          if (_columnIndexOfUnitPrice == -1 || _stmt.isNull(_columnIndexOfUnitPrice)) {
            _tmpUnitPrice = null
          } else {
            _tmpUnitPrice = _stmt.getText(_columnIndexOfUnitPrice)
          }
          val _tmpStatus: Int?
          if (_columnIndexOfStatus == -1 || _stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          // row_type is read as text.
          val _tmpRowType: String?
          if (_columnIndexOfRowType == -1 || _stmt.isNull(_columnIndexOfRowType)) {
            _tmpRowType = null
          } else {
            _tmpRowType = _stmt.getText(_columnIndexOfRowType)
          }
          val _tmpDesc: String?
          if (_columnIndexOfDesc == -1 || _stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpFactorNumber: String?
          if (_columnIndexOfFactorNumber == -1 || _stmt.isNull(_columnIndexOfFactorNumber)) {
            _tmpFactorNumber = null
          } else {
            _tmpFactorNumber = _stmt.getText(_columnIndexOfFactorNumber)
          }
          val _tmpCustomerId: Long?
          if (_columnIndexOfCId == -1 || _stmt.isNull(_columnIndexOfCId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCId)
          }
          val _tmpRowDesc: String?
          if (_columnIndexOfRowDesc == -1 || _stmt.isNull(_columnIndexOfRowDesc)) {
            _tmpRowDesc = null
          } else {
            _tmpRowDesc = _stmt.getText(_columnIndexOfRowDesc)
          }
          // Arguments follow CustomerDetailInvoice's order, with rowDesc last.
          _item = CustomerDetailInvoice(_tmpCreateDate,_tmpIsReturned,_tmpId,_tmpType,_tmpPrice,_tmpUnitPrice,_tmpStatus,_tmpRowType,_tmpDesc,_tmpFactorNumber,_tmpCustomerId,_tmpRowDesc)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The interface gives this method no query, so it runs a fixed one: the subscript code of the
   * newest customer and the largest numeric code, each '0' when there is none.
   */
  public override fun fetchCustomerLastStatus(): Flow<List<CustomeCodeStatus>> {
    // Example: customers with c_id 1, 2 and 3 and codes "7", "12" and "x" give last_code "x" and
    // max_code "12", because CAST("x" AS INTEGER) is 0.
    val _sql: String = "SELECT CAST(ifnull((select subscriptCode from tb_customer order by c_id DESC limit 1),'0') AS TEXT) as last_code,CAST(ifnull((SELECT MAX(CAST(subscriptCode AS INTEGER)) FROM tb_customer),'0') AS TEXT) as max_code"
    // Watches tb_customer, so adding or editing a customer emits new codes.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Both aliases are fixed in this SQL, so the lookups always find them.
        val _columnIndexOfLastCode: Int = getColumnIndexOrThrow(_stmt, "last_code")
        val _columnIndexOfMaxCode: Int = getColumnIndexOrThrow(_stmt, "max_code")
        val _result: MutableList<CustomeCodeStatus> = mutableListOf()
        // The SELECT has no FROM clause, so it yields exactly one row and the list holds one item.
        while (_stmt.step()) {
          val _item: CustomeCodeStatus
          // ifnull keeps both columns non-null, so the getText branch is the one taken.
          val _tmpLastCode: String?
          if (_stmt.isNull(_columnIndexOfLastCode)) {
            _tmpLastCode = null
          } else {
            _tmpLastCode = _stmt.getText(_columnIndexOfLastCode)
          }
          val _tmpMaxCode: String?
          if (_stmt.isNull(_columnIndexOfMaxCode)) {
            _tmpMaxCode = null
          } else {
            _tmpMaxCode = _stmt.getText(_columnIndexOfMaxCode)
          }
          // last_code comes first and max_code second, matching CustomeCodeStatus's parameters.
          _item = CustomeCodeStatus(_tmpLastCode,_tmpMaxCode)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a caller-built query to a Customer. A column the query does not select
   * reads as null.
   */
  private fun __entityStatementConverter_irPelrotroWaveComposeModelCommonCustomer(statement: SQLiteStatement): Customer {
    // Called once per row by the raw-query reads. It reads the row the statement is currently on
    // and never steps.
    val _entity: Customer
    // getColumnIndex gives -1 for a column the query does not select, and these lookups repeat on
    // every call.
    val _columnIndexOfCId: Int = getColumnIndex(statement, "c_id")
    val _columnIndexOfSubscriptCode: Int = getColumnIndex(statement, "subscriptCode")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfFather: Int = getColumnIndex(statement, "father")
    val _columnIndexOfMeliCode: Int = getColumnIndex(statement, "meliCode")
    val _columnIndexOfAdrs1: Int = getColumnIndex(statement, "adrs1")
    val _columnIndexOfAdrs2: Int = getColumnIndex(statement, "adrs2")
    val _columnIndexOfTel1: Int = getColumnIndex(statement, "tel1")
    val _columnIndexOfTel2: Int = getColumnIndex(statement, "tel2")
    val _columnIndexOfFax: Int = getColumnIndex(statement, "fax")
    val _columnIndexOfMail: Int = getColumnIndex(statement, "mail")
    val _columnIndexOfBirthDate: Int = getColumnIndex(statement, "birthDate")
    val _columnIndexOfAccountnumber: Int = getColumnIndex(statement, "accountnumber")
    val _columnIndexOfEconomicnumbers: Int = getColumnIndex(statement, "economicnumbers")
    val _columnIndexOfRegistrationnumber: Int = getColumnIndex(statement, "registrationnumber")
    val _columnIndexOfShowName: Int = getColumnIndex(statement, "showName")
    val _columnIndexOfJobTitle: Int = getColumnIndex(statement, "jobTitle")
    val _columnIndexOfShopName: Int = getColumnIndex(statement, "shopName")
    val _columnIndexOfLoc1: Int = getColumnIndex(statement, "loc1")
    val _columnIndexOfLoc2: Int = getColumnIndex(statement, "loc2")
    val _columnIndexOfIsBuyer: Int = getColumnIndex(statement, "isBuyer")
    val _columnIndexOfIsSeller: Int = getColumnIndex(statement, "isSeller")
    val _columnIndexOfIsVisitor: Int = getColumnIndex(statement, "isVisitor")
    val _columnIndexOfFrstCash: Int = getColumnIndex(statement, "frst_cash")
    val _columnIndexOfWebsite: Int = getColumnIndex(statement, "website")
    val _columnIndexOfPicAdrs: Int = getColumnIndex(statement, "picAdrs")
    // A missing or NULL c_id gives a null id, the same rule that applies to every field below.
    val _tmpId: Long?
    if (_columnIndexOfCId == -1 || statement.isNull(_columnIndexOfCId)) {
      _tmpId = null
    } else {
      _tmpId = statement.getLong(_columnIndexOfCId)
    }
    val _tmpSubscriptCode: String?
    if (_columnIndexOfSubscriptCode == -1 || statement.isNull(_columnIndexOfSubscriptCode)) {
      _tmpSubscriptCode = null
    } else {
      _tmpSubscriptCode = statement.getText(_columnIndexOfSubscriptCode)
    }
    val _tmpName: String?
    if (_columnIndexOfName == -1 || statement.isNull(_columnIndexOfName)) {
      _tmpName = null
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
    }
    val _tmpFather: String?
    if (_columnIndexOfFather == -1 || statement.isNull(_columnIndexOfFather)) {
      _tmpFather = null
    } else {
      _tmpFather = statement.getText(_columnIndexOfFather)
    }
    val _tmpMeliCode: String?
    if (_columnIndexOfMeliCode == -1 || statement.isNull(_columnIndexOfMeliCode)) {
      _tmpMeliCode = null
    } else {
      _tmpMeliCode = statement.getText(_columnIndexOfMeliCode)
    }
    val _tmpAdrs1: String?
    if (_columnIndexOfAdrs1 == -1 || statement.isNull(_columnIndexOfAdrs1)) {
      _tmpAdrs1 = null
    } else {
      _tmpAdrs1 = statement.getText(_columnIndexOfAdrs1)
    }
    val _tmpAdrs2: String?
    if (_columnIndexOfAdrs2 == -1 || statement.isNull(_columnIndexOfAdrs2)) {
      _tmpAdrs2 = null
    } else {
      _tmpAdrs2 = statement.getText(_columnIndexOfAdrs2)
    }
    val _tmpTel1: String?
    if (_columnIndexOfTel1 == -1 || statement.isNull(_columnIndexOfTel1)) {
      _tmpTel1 = null
    } else {
      _tmpTel1 = statement.getText(_columnIndexOfTel1)
    }
    val _tmpTel2: String?
    if (_columnIndexOfTel2 == -1 || statement.isNull(_columnIndexOfTel2)) {
      _tmpTel2 = null
    } else {
      _tmpTel2 = statement.getText(_columnIndexOfTel2)
    }
    val _tmpFax: String?
    if (_columnIndexOfFax == -1 || statement.isNull(_columnIndexOfFax)) {
      _tmpFax = null
    } else {
      _tmpFax = statement.getText(_columnIndexOfFax)
    }
    val _tmpMail: String?
    if (_columnIndexOfMail == -1 || statement.isNull(_columnIndexOfMail)) {
      _tmpMail = null
    } else {
      _tmpMail = statement.getText(_columnIndexOfMail)
    }
    val _tmpBirthDate: String?
    if (_columnIndexOfBirthDate == -1 || statement.isNull(_columnIndexOfBirthDate)) {
      _tmpBirthDate = null
    } else {
      _tmpBirthDate = statement.getText(_columnIndexOfBirthDate)
    }
    val _tmpAccountnumber: String?
    if (_columnIndexOfAccountnumber == -1 || statement.isNull(_columnIndexOfAccountnumber)) {
      _tmpAccountnumber = null
    } else {
      _tmpAccountnumber = statement.getText(_columnIndexOfAccountnumber)
    }
    val _tmpEconomicnumbers: String?
    if (_columnIndexOfEconomicnumbers == -1 || statement.isNull(_columnIndexOfEconomicnumbers)) {
      _tmpEconomicnumbers = null
    } else {
      _tmpEconomicnumbers = statement.getText(_columnIndexOfEconomicnumbers)
    }
    val _tmpRegistrationnumber: String?
    if (_columnIndexOfRegistrationnumber == -1 || statement.isNull(_columnIndexOfRegistrationnumber)) {
      _tmpRegistrationnumber = null
    } else {
      _tmpRegistrationnumber = statement.getText(_columnIndexOfRegistrationnumber)
    }
    val _tmpShowName: String?
    if (_columnIndexOfShowName == -1 || statement.isNull(_columnIndexOfShowName)) {
      _tmpShowName = null
    } else {
      _tmpShowName = statement.getText(_columnIndexOfShowName)
    }
    val _tmpJobTitle: String?
    if (_columnIndexOfJobTitle == -1 || statement.isNull(_columnIndexOfJobTitle)) {
      _tmpJobTitle = null
    } else {
      _tmpJobTitle = statement.getText(_columnIndexOfJobTitle)
    }
    val _tmpShopName: String?
    if (_columnIndexOfShopName == -1 || statement.isNull(_columnIndexOfShopName)) {
      _tmpShopName = null
    } else {
      _tmpShopName = statement.getText(_columnIndexOfShopName)
    }
    val _tmpLoc1: String?
    if (_columnIndexOfLoc1 == -1 || statement.isNull(_columnIndexOfLoc1)) {
      _tmpLoc1 = null
    } else {
      _tmpLoc1 = statement.getText(_columnIndexOfLoc1)
    }
    val _tmpLoc2: String?
    if (_columnIndexOfLoc2 == -1 || statement.isNull(_columnIndexOfLoc2)) {
      _tmpLoc2 = null
    } else {
      _tmpLoc2 = statement.getText(_columnIndexOfLoc2)
    }
    val _tmpIsBuyer: Int?
    if (_columnIndexOfIsBuyer == -1 || statement.isNull(_columnIndexOfIsBuyer)) {
      _tmpIsBuyer = null
    } else {
      _tmpIsBuyer = statement.getLong(_columnIndexOfIsBuyer).toInt()
    }
    val _tmpIsSeller: Int?
    if (_columnIndexOfIsSeller == -1 || statement.isNull(_columnIndexOfIsSeller)) {
      _tmpIsSeller = null
    } else {
      _tmpIsSeller = statement.getLong(_columnIndexOfIsSeller).toInt()
    }
    val _tmpIsVisitor: Int?
    if (_columnIndexOfIsVisitor == -1 || statement.isNull(_columnIndexOfIsVisitor)) {
      _tmpIsVisitor = null
    } else {
      _tmpIsVisitor = statement.getLong(_columnIndexOfIsVisitor).toInt()
    }
    val _tmpFrst_cash: String?
    if (_columnIndexOfFrstCash == -1 || statement.isNull(_columnIndexOfFrstCash)) {
      _tmpFrst_cash = null
    } else {
      _tmpFrst_cash = statement.getText(_columnIndexOfFrstCash)
    }
    val _tmpWebsite: String?
    if (_columnIndexOfWebsite == -1 || statement.isNull(_columnIndexOfWebsite)) {
      _tmpWebsite = null
    } else {
      _tmpWebsite = statement.getText(_columnIndexOfWebsite)
    }
    val _tmpPicAdrs: String?
    if (_columnIndexOfPicAdrs == -1 || statement.isNull(_columnIndexOfPicAdrs)) {
      _tmpPicAdrs = null
    } else {
      _tmpPicAdrs = statement.getText(_columnIndexOfPicAdrs)
    }
    // Uses the same positional order as the fixed-SQL reads.
    _entity = Customer(_tmpId,_tmpSubscriptCode,_tmpName,_tmpFather,_tmpMeliCode,_tmpAdrs1,_tmpAdrs2,_tmpTel1,_tmpTel2,_tmpFax,_tmpMail,_tmpBirthDate,_tmpAccountnumber,_tmpEconomicnumbers,_tmpRegistrationnumber,_tmpShowName,_tmpJobTitle,_tmpShopName,_tmpLoc1,_tmpLoc2,_tmpIsBuyer,_tmpIsSeller,_tmpIsVisitor,_tmpFrst_cash,_tmpWebsite,_tmpPicAdrs)
    return _entity
  }

  /**
   * The customer columns need no type converter classes, so the list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
