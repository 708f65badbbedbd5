/*
 * Reads and writes rows of the tb_revice table through Room's SQLite connection API, turning each
 * row into a Receive and, for queries, attaching the Card, Category and Customer rows it points
 * to. Three adapters, built once in init, handle single-entity insert, delete and update. The
 * other methods prepare their own SQL on the connection that performSuspending, performBlocking or
 * createFlow hands them, and close the statement in a finally block. Every query that returns
 * ReceiveWithCardAndCat makes two passes over one statement: it collects the distinct card,
 * category and customer keys, resets, loads each related table with IN queries, then steps again
 * to build results. Writes suspend inside a transaction, the lookups by invoice or id block the
 * caller, and the two raw-query methods return Flows that re-run when their listed tables change.
 */
package ir.pelrotro.wave.compose.database

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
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
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ReceiveDbDAO on a RoomDatabase given at construction and used by every method. The
 * adapters and the database are fixed once the object is built. Every key map, statement and
 * result is local to a single call, so separate calls share nothing but these four fields.
 */
@Suppress("ArrayInDataClass", "ConstPropertyName", "NAME_SHADOWING", "UNCHECKED_CAST", "UnusedReceiver")
public class ReceiveDbDAO_Impl(
  __db: RoomDatabase,
) : ReceiveDbDAO {
  /**
   * Database whose connections back every call below; all work reaches it through
   * performSuspending, performBlocking or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the 15-column INSERT for Receive; only insertReceive uses it.
   */
  private val __insertAdapterOfReceive: EntityInsertAdapter<Receive>

  /**
   * Binds only the key for the DELETE by rcv_id; only deleteReceive uses it.
   */
  private val __deleteAdapterOfReceive: EntityDeleteOrUpdateAdapter<Receive>

  /**
   * Binds all 15 columns, then the key again for the WHERE clause; only updateReceive uses it.
   */
  private val __updateAdapterOfReceive: EntityDeleteOrUpdateAdapter<Receive>
  /**
   * Stores the database and builds the three adapters once. Each adapter is then reused by every
   * insert, delete or update call on this instance.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfReceive = object : EntityInsertAdapter<Receive>() {
      // Placeholder 1 goes through nullif(?, 0), so an id of 0 is written exactly as a null id
      // would be. OR ABORT makes a constraint conflict fail the statement instead of replacing an
      // existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `tb_revice` (`rcv_id`,`rcv_type`,`rcv_invoice_id`,`rcv_status`,`rcv_is_recive`,`rcv_check_number`,`rcv_added_date`,`rcv_added_time`,`rcv_rec_check_date`,`rcv_rec_check_time`,`rcv_desc`,`rcv_price`,`rcv_card_id`,`rcv_cat_id`,`rcv_customer_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers follow the column list in createQuery: 1 is the id, 2 to 5 the integer
      // fields, 6 to 10 the cheque, date and time texts, 11 desc, 12 price, 13 and 14 the card and
      // category ids, and 15 createBy. Only id, desc and createBy are nullable here, and they get
      // bindNull; all other fields are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: Receive) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        // Int fields are widened with toLong for bindLong. The read paths narrow them back with
        // toInt, so a stored value outside Int range would not round-trip unchanged.
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.invoiceId.toLong())
        statement.bindLong(4, entity.status.toLong())
        statement.bindLong(5, entity.isRecive.toLong())
        statement.bindText(6, entity.chequeNumber)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.time)
        statement.bindText(9, entity.checkDate)
        statement.bindText(10, entity.checkTime)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDesc)
        }
        // Price is kept and bound as text, not as a number, so any arithmetic on it happens
        // outside this class or in the caller's raw SQL.
        statement.bindText(12, entity.price)
        statement.bindLong(13, entity.cardId.toLong())
        statement.bindLong(14, entity.catId.toLong())
        // createBy is written into the rcv_customer_id column. The read paths take that same
        // column back into createBy and also use it as the key that finds the Customer.
        val _tmpCreateBy: String? = entity.createBy
        if (_tmpCreateBy == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCreateBy)
        }
      }
    }
    // Matching is by rcv_id alone, so the other field values of the passed Receive play no part. A
    // null id binds NULL, and rcv_id = NULL is never true in SQL, so such a call deletes nothing.
    this.__deleteAdapterOfReceive = object : EntityDeleteOrUpdateAdapter<Receive>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_revice` WHERE `rcv_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Receive) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    this.__updateAdapterOfReceive = object : EntityDeleteOrUpdateAdapter<Receive>() {
      // Rewrites every column of the row whose rcv_id equals the entity's id, including rcv_id
      // itself with the same value. OR ABORT raises on a constraint conflict rather than skipping
      // the row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `tb_revice` SET `rcv_id` = ?,`rcv_type` = ?,`rcv_invoice_id` = ?,`rcv_status` = ?,`rcv_is_recive` = ?,`rcv_check_number` = ?,`rcv_added_date` = ?,`rcv_added_time` = ?,`rcv_rec_check_date` = ?,`rcv_rec_check_time` = ?,`rcv_desc` = ?,`rcv_price` = ?,`rcv_card_id` = ?,`rcv_cat_id` = ?,`rcv_customer_id` = ? WHERE `rcv_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Receive) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.invoiceId.toLong())
        statement.bindLong(4, entity.status.toLong())
        statement.bindLong(5, entity.isRecive.toLong())
        statement.bindText(6, entity.chequeNumber)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.time)
        statement.bindText(9, entity.checkDate)
        statement.bindText(10, entity.checkTime)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDesc)
        }
        statement.bindText(12, entity.price)
        statement.bindLong(13, entity.cardId.toLong())
        statement.bindLong(14, entity.catId.toLong())
        val _tmpCreateBy: String? = entity.createBy
        if (_tmpCreateBy == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCreateBy)
        }
        // The id is bound a second time, at 16, for the WHERE clause. With a null id the WHERE
        // matches no row and the update changes nothing.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpId_1.toLong())
        }
      }
    }
  }

  /**
   * Runs as a read-write suspending call inside a transaction (isReadOnly false, inTransaction
   * true) and returns the row id of the inserted row. A conflict under OR ABORT reaches the caller
   * as an exception, and no id is returned.
   */
  public override suspend fun insertReceive(receive: Receive): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfReceive.insertAndReturnId(_connection, receive)
    _result
  }

  /**
   * Deletes the row keyed by receive.id inside a read-write transaction; the other fields of the
   * argument are ignored.
   */
  public override suspend fun deleteReceive(receive: Receive): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfReceive.handle(_connection, receive)
  }

  /**
   * Overwrites the stored row with receive's fields, keyed by receive.id. If no row has that id,
   * nothing is written, because UPDATE never inserts.
   */
  public override suspend fun updateReceive(receive: Receive): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfReceive.handle(_connection, receive)
  }

  /**
   * Blocking, read-only, transactional lookup of every receive on one invoice, each joined to its
   * card, its required category and its optional customer. An invoice with no receives yields an
   * empty list.
   */
  public override fun getReceivesOfInvoice(invoiceId: Int): List<ReceiveWithCardAndCat> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * from tb_revice where rcv_invoice_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, invoiceId.toLong())
      // getColumnIndexOrThrow fails the call at once if SELECT * lacks an expected column, so a
      // schema mismatch is not silently turned into default values.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "rcv_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "rcv_type")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "rcv_invoice_id")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "rcv_status")
      val _columnIndexOfIsRecive: Int = getColumnIndexOrThrow(_stmt, "rcv_is_recive")
      val _columnIndexOfChequeNumber: Int = getColumnIndexOrThrow(_stmt, "rcv_check_number")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "rcv_added_date")
      val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "rcv_added_time")
      val _columnIndexOfCheckDate: Int = getColumnIndexOrThrow(_stmt, "rcv_rec_check_date")
      val _columnIndexOfCheckTime: Int = getColumnIndexOrThrow(_stmt, "rcv_rec_check_time")
      val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "rcv_desc")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "rcv_price")
      val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "rcv_card_id")
      val _columnIndexOfCatId: Int = getColumnIndexOrThrow(_stmt, "rcv_cat_id")
      // The column read into createBy, and later used as the customer key, is rcv_customer_id.
      val _columnIndexOfCreateBy: Int = getColumnIndexOrThrow(_stmt, "rcv_customer_id")
      // At this stage the maps hold keys only, and each value stays null until the fetch helpers
      // fill it. LongSparseArray and ArrayMap keep each key once, so ten receives on card 5 add a
      // single key 5 and a single bound parameter.
      val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
      val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
      val _collectionCustomer: ArrayMap<String, Customer?> = ArrayMap<String, Customer?>()
      // First pass: records every card, category and customer key present in the result without
      // building any Receive yet.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfCardId)
        _collectionCard.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfCatId)
        _collectionCategory.put(_tmpKey_1, null)
        // A NULL customer column adds no key, so such rows later get a null customer without any
        // lookup.
        val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
        if (_tmpKey_2 != null) {
          _collectionCustomer.put(_tmpKey_2, null)
        }
      }
      // reset rewinds the statement so the second loop walks the same rows from the start. The
      // bound invoiceId stays in place, because SQLite keeps bindings across a reset.
      _stmt.reset()
      // Each helper runs IN queries on the same connection and replaces the null placeholders with
      // loaded objects. Keys that match no row in the related table stay null.
      __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
      __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
      val _result: MutableList<ReceiveWithCardAndCat> = mutableListOf<ReceiveWithCardAndCat>()
      // Second pass: builds a Receive from each row and joins it to the related objects already
      // loaded into the three maps.
      while (_stmt.step()) {
        val _tmpId: Int?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          // Stored integers are narrowed to Int with toInt, here and for every other Int field.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        }
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpInvoiceId: Int
        _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
        val _tmpStatus: Int
        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        val _tmpIsRecive: Int
        _tmpIsRecive = _stmt.getLong(_columnIndexOfIsRecive).toInt()
        val _tmpChequeNumber: String
        _tmpChequeNumber = _stmt.getText(_columnIndexOfChequeNumber)
        val _tmpDate: String
        _tmpDate = _stmt.getText(_columnIndexOfDate)
        val _tmpTime: String
        _tmpTime = _stmt.getText(_columnIndexOfTime)
        val _tmpCheckDate: String
        _tmpCheckDate = _stmt.getText(_columnIndexOfCheckDate)
        val _tmpCheckTime: String
        _tmpCheckTime = _stmt.getText(_columnIndexOfCheckTime)
        val _tmpDesc: String?
        if (_stmt.isNull(_columnIndexOfDesc)) {
          _tmpDesc = null
        } else {
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
        }
        val _tmpPrice: String
        _tmpPrice = _stmt.getText(_columnIndexOfPrice)
        val _tmpCardId: Int
        _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
        val _tmpCatId: Int
        _tmpCatId = _stmt.getLong(_columnIndexOfCatId).toInt()
        val _tmpCreateBy: String?
        if (_stmt.isNull(_columnIndexOfCreateBy)) {
          _tmpCreateBy = null
        } else {
          _tmpCreateBy = _stmt.getText(_columnIndexOfCreateBy)
        }
        val _item_1: Receive =
            Receive(_tmpId,_tmpType,_tmpInvoiceId,_tmpStatus,_tmpIsRecive,_tmpChequeNumber,_tmpDate,_tmpTime,_tmpCheckDate,_tmpCheckTime,_tmpDesc,_tmpPrice,_tmpCardId,_tmpCatId,_tmpCreateBy)
        // A card id with no matching tb_creditcard row yields a null Card, which
        // ReceiveWithCardAndCat accepts.
        val _tmpCardCollection: Card? = _collectionCard.get(_stmt.getLong(_columnIndexOfCardId))
        val _tmpCategoryCollection: Category? =
            _collectionCategory.get(_stmt.getLong(_columnIndexOfCatId))
        // Unlike the card, the category must exist. If rcv_cat_id points at no tb_cat row, error
        // throws IllegalStateException and the whole call returns no list.
        if (_tmpCategoryCollection == null) {
          error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'rcv_cat_id' and entityColumn named 'category_id'.")
        }
        val _tmpCustomerCollection: Customer?
        val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
        // The customer key is read again from the current row. Rows with a NULL customer column
        // get null without touching the map.
        if (_tmpKey_3 != null) {
          _tmpCustomerCollection = _collectionCustomer.get(_tmpKey_3)
        } else {
          _tmpCustomerCollection = null
        }
        val _item: ReceiveWithCardAndCat =
            ReceiveWithCardAndCat(_item_1,_tmpCardCollection,_tmpCategoryCollection,_tmpCustomerCollection)
        _result.add(_item)
      }
      // Rows come back in whatever order SQLite produces, because the SQL has no ORDER BY.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the same two-pass join as getReceivesOfInvoice, but keyed on rcv_id and returning exactly
   * one object. If no row matches, the call throws rather than returning null.
   */
  public override fun getReceiveById(id: Int): ReceiveWithCardAndCat = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * from tb_revice where rcv_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "rcv_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "rcv_type")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "rcv_invoice_id")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "rcv_status")
      val _columnIndexOfIsRecive: Int = getColumnIndexOrThrow(_stmt, "rcv_is_recive")
      val _columnIndexOfChequeNumber: Int = getColumnIndexOrThrow(_stmt, "rcv_check_number")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "rcv_added_date")
      val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "rcv_added_time")
      val _columnIndexOfCheckDate: Int = getColumnIndexOrThrow(_stmt, "rcv_rec_check_date")
      val _columnIndexOfCheckTime: Int = getColumnIndexOrThrow(_stmt, "rcv_rec_check_time")
      val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "rcv_desc")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "rcv_price")
      val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "rcv_card_id")
      val _columnIndexOfCatId: Int = getColumnIndexOrThrow(_stmt, "rcv_cat_id")
      val _columnIndexOfCreateBy: Int = getColumnIndexOrThrow(_stmt, "rcv_customer_id")
      val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
      val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
      val _collectionCustomer: ArrayMap<String, Customer?> = ArrayMap<String, Customer?>()
      // The first pass still loops over all rows, so the key maps cover whatever the query
      // returns, even though only one row is used below.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfCardId)
        _collectionCard.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfCatId)
        _collectionCategory.put(_tmpKey_1, null)
        val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
        if (_tmpKey_2 != null) {
          _collectionCustomer.put(_tmpKey_2, null)
        }
      }
      _stmt.reset()
      __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
      __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
      val _result: ReceiveWithCardAndCat
      // Only the first row becomes the result; any further rows are never read.
      if (_stmt.step()) {
        val _tmpId: Int?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        }
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpInvoiceId: Int
        _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
        val _tmpStatus: Int
        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        val _tmpIsRecive: Int
        _tmpIsRecive = _stmt.getLong(_columnIndexOfIsRecive).toInt()
        val _tmpChequeNumber: String
        _tmpChequeNumber = _stmt.getText(_columnIndexOfChequeNumber)
        val _tmpDate: String
        _tmpDate = _stmt.getText(_columnIndexOfDate)
        val _tmpTime: String
        _tmpTime = _stmt.getText(_columnIndexOfTime)
        val _tmpCheckDate: String
        _tmpCheckDate = _stmt.getText(_columnIndexOfCheckDate)
        val _tmpCheckTime: String
        _tmpCheckTime = _stmt.getText(_columnIndexOfCheckTime)
        val _tmpDesc: String?
        if (_stmt.isNull(_columnIndexOfDesc)) {
          _tmpDesc = null
        } else {
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
        }
        val _tmpPrice: String
        _tmpPrice = _stmt.getText(_columnIndexOfPrice)
        val _tmpCardId: Int
        _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
        val _tmpCatId: Int
        _tmpCatId = _stmt.getLong(_columnIndexOfCatId).toInt()
        val _tmpCreateBy: String?
        if (_stmt.isNull(_columnIndexOfCreateBy)) {
          _tmpCreateBy = null
        } else {
          _tmpCreateBy = _stmt.getText(_columnIndexOfCreateBy)
        }
        val _item_1: Receive =
            Receive(_tmpId,_tmpType,_tmpInvoiceId,_tmpStatus,_tmpIsRecive,_tmpChequeNumber,_tmpDate,_tmpTime,_tmpCheckDate,_tmpCheckTime,_tmpDesc,_tmpPrice,_tmpCardId,_tmpCatId,_tmpCreateBy)
        val _tmpCardCollection: Card? = _collectionCard.get(_stmt.getLong(_columnIndexOfCardId))
        val _tmpCategoryCollection: Category? =
            _collectionCategory.get(_stmt.getLong(_columnIndexOfCatId))
        // A missing category throws here exactly as it does in the list query.
        if (_tmpCategoryCollection == null) {
          error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'rcv_cat_id' and entityColumn named 'category_id'.")
        }
        val _tmpCustomerCollection: Customer?
        val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
        if (_tmpKey_3 != null) {
          _tmpCustomerCollection = _collectionCustomer.get(_tmpKey_3)
        } else {
          _tmpCustomerCollection = null
        }
        _result =
            ReceiveWithCardAndCat(_item_1,_tmpCardCollection,_tmpCategoryCollection,_tmpCustomerCollection)
      } else {
        // An unknown id ends in IllegalStateException from error, so callers must pass an existing
        // id or catch the exception.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat>.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the cheque number of this card's receive with the highest rcv_id. It returns null when
   * the card has no receives or that column is NULL. Example: rows (id 4, "A") and (id 9, "B") on
   * card 7 give "B".
   */
  public override fun lastChequeNumber(cardId: Long): String? = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT rcv_check_number from tb_revice where rcv_card_id=? ORDER BY rcv_id DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      val _result: String?
      if (_stmt.step()) {
        // Index 0 is the only column the query selects.
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the row or rows with this rcv_id inside a read-write transaction; an id with no row
   * changes nothing.
   */
  public override suspend fun deleteReceiveById(id: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from tb_revice where rcv_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // One step runs the DELETE. Its result is not read, so the number of removed rows is not
      // reported back to the caller.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every receive of the invoice in one statement; an invoice without receives leaves the
   * table unchanged.
   */
  public override suspend fun deleteReceiveByInvoiceId(invoiceId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from tb_revice where rcv_invoice_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, invoiceId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every receive tied to the card. Rows in tb_creditcard itself are not touched here.
   */
  public override suspend fun deleteReceiveByCardId(cardId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from tb_revice where rcv_card_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reassigns every receive from oldCardId to newCardId in one UPDATE inside a transaction.
   * Passing equal ids leaves the data as it was.
   */
  public override suspend fun moveCardsReceive(oldCardId: Long, newCardId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE  tb_revice SET rcv_card_id = ? WHERE rcv_card_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The SET placeholder comes first in the SQL, so newCardId is bound at 1 and oldCardId at 2.
      // Swapping them would move receives in the opposite direction.
      _stmt.bindLong(_argIndex, newCardId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same pattern for invoices: every receive on invoiceId is moved to newInvoiceId in one
   * statement.
   */
  public override suspend fun updateReceivesInvoiceId(invoiceId: Int, newInvoiceId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "update tb_revice set rcv_invoice_id = ? where rcv_invoice_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // newInvoiceId fills the SET placeholder at 1, and the old id fills the WHERE placeholder at
      // 2.
      _stmt.bindLong(_argIndex, newInvoiceId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, invoiceId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves every receive from one customer id to another in rcv_customer_id. The ids are bound as
   * integers here, while the read paths fetch this column as text for the Customer lookup.
   */
  public override suspend fun updateReceivesCustomerId(customerId: Long, newCustomerId: Long):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "update tb_revice set rcv_customer_id = ? where rcv_customer_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The new id goes to the SET placeholder at 1, and the old id to the WHERE placeholder at 2.
      _stmt.bindLong(_argIndex, newCustomerId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, customerId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a query built by the caller and returns it as a Flow. The Flow emits a new list each time
   * tb_creditcard, tb_cat, tb_customer or tb_revice changes. The query may select any subset of
   * receive columns, so each field handles a missing column on its own.
   */
  public override fun getReceive(query: SimpleSQLiteQuery): Flow<List<ReceiveWithCardAndCat>> {
    // The SimpleSQLiteQuery is copied into a RoomRawQuery once, here. Its SQL text and binding
    // function are then reused on every re-run of the flow.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _cont: String = _rawQuery.sql
    // inTransaction is false, and the table-name array decides which writes trigger a new
    // emission.
    return createFlow(__db, false, arrayOf("tb_creditcard", "tb_cat", "tb_customer", "tb_revice")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_cont)
      try {
        // Applies the caller's arguments to the freshly prepared statement. This happens on every
        // emission, because each run prepares a new statement.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for a column the query did not select, rather than throwing as
        // the fixed queries above do.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "rcv_id")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "rcv_type")
        val _columnIndexOfInvoiceId: Int = getColumnIndex(_stmt, "rcv_invoice_id")
        val _columnIndexOfStatus: Int = getColumnIndex(_stmt, "rcv_status")
        val _columnIndexOfIsRecive: Int = getColumnIndex(_stmt, "rcv_is_recive")
        val _columnIndexOfChequeNumber: Int = getColumnIndex(_stmt, "rcv_check_number")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "rcv_added_date")
        val _columnIndexOfTime: Int = getColumnIndex(_stmt, "rcv_added_time")
        val _columnIndexOfCheckDate: Int = getColumnIndex(_stmt, "rcv_rec_check_date")
        val _columnIndexOfCheckTime: Int = getColumnIndex(_stmt, "rcv_rec_check_time")
        val _columnIndexOfDesc: Int = getColumnIndex(_stmt, "rcv_desc")
        val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "rcv_price")
        val _columnIndexOfCardId: Int = getColumnIndex(_stmt, "rcv_card_id")
        val _columnIndexOfCatId: Int = getColumnIndex(_stmt, "rcv_cat_id")
        val _columnIndexOfCreateBy: Int = getColumnIndex(_stmt, "rcv_customer_id")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        val _collectionCustomer: ArrayMap<String, Customer?> = ArrayMap<String, Customer?>()
        // First pass, the same as in getReceivesOfInvoice: it collects the related keys before
        // anything is built.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfCatId)
          _collectionCategory.put(_tmpKey_1, null)
          val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
          if (_tmpKey_2 != null) {
            _collectionCustomer.put(_tmpKey_2, null)
          }
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
        val _result: MutableList<ReceiveWithCardAndCat> = mutableListOf<ReceiveWithCardAndCat>()
        while (_stmt.step()) {
          // An absent column is treated like a NULL value for nullable fields.
          val _tmpId: Int?
          if (_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpType: Int
          // An absent integer column falls back to 0. The same holds for invoice id, status,
          // isRecive, card id and category id.
          if (_columnIndexOfType == -1) {
            _tmpType = 0
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpInvoiceId: Int
          if (_columnIndexOfInvoiceId == -1) {
            _tmpInvoiceId = 0
          } else {
            _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
          }
          val _tmpStatus: Int
          if (_columnIndexOfStatus == -1) {
            _tmpStatus = 0
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpIsRecive: Int
          if (_columnIndexOfIsRecive == -1) {
            _tmpIsRecive = 0
          } else {
            _tmpIsRecive = _stmt.getLong(_columnIndexOfIsRecive).toInt()
          }
          val _tmpChequeNumber: String
          // An absent non-null text column has no default, so the emission fails with
          // IllegalStateException. The same applies to the date, time, check date, check time and
          // price columns.
          if (_columnIndexOfChequeNumber == -1) {
            error("Missing value for a NON-NULL column 'rcv_check_number', found NULL value instead.")
          } else {
            _tmpChequeNumber = _stmt.getText(_columnIndexOfChequeNumber)
          }
          val _tmpDate: String
          if (_columnIndexOfDate == -1) {
            error("Missing value for a NON-NULL column 'rcv_added_date', found NULL value instead.")
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpTime: String
          if (_columnIndexOfTime == -1) {
            error("Missing value for a NON-NULL column 'rcv_added_time', found NULL value instead.")
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpCheckDate: String
          if (_columnIndexOfCheckDate == -1) {
            error("Missing value for a NON-NULL column 'rcv_rec_check_date', found NULL value instead.")
          } else {
            _tmpCheckDate = _stmt.getText(_columnIndexOfCheckDate)
          }
          val _tmpCheckTime: String
          if (_columnIndexOfCheckTime == -1) {
            error("Missing value for a NON-NULL column 'rcv_rec_check_time', found NULL value instead.")
          } else {
            _tmpCheckTime = _stmt.getText(_columnIndexOfCheckTime)
          }
          // desc, like id and createBy, becomes null when its column is absent or NULL.
          val _tmpDesc: String?
          if (_columnIndexOfDesc == -1 || _stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpPrice: String
          if (_columnIndexOfPrice == -1) {
            error("Missing value for a NON-NULL column 'rcv_price', found NULL value instead.")
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpCardId: Int
          if (_columnIndexOfCardId == -1) {
            _tmpCardId = 0
          } else {
            _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          }
          val _tmpCatId: Int
          if (_columnIndexOfCatId == -1) {
            _tmpCatId = 0
          } else {
            _tmpCatId = _stmt.getLong(_columnIndexOfCatId).toInt()
          }
          val _tmpCreateBy: String?
          if (_columnIndexOfCreateBy == -1 || _stmt.isNull(_columnIndexOfCreateBy)) {
            _tmpCreateBy = null
          } else {
            _tmpCreateBy = _stmt.getText(_columnIndexOfCreateBy)
          }
          val _item_1: Receive =
              Receive(_tmpId,_tmpType,_tmpInvoiceId,_tmpStatus,_tmpIsRecive,_tmpChequeNumber,_tmpDate,_tmpTime,_tmpCheckDate,_tmpCheckTime,_tmpDesc,_tmpPrice,_tmpCardId,_tmpCatId,_tmpCreateBy)
          // Card, category and customer are joined as in getReceivesOfInvoice. A category that
          // cannot be found still ends the emission with an error.
          val _tmpCardCollection: Card? = _collectionCard.get(_stmt.getLong(_columnIndexOfCardId))
          val _tmpCategoryCollection: Category? =
              _collectionCategory.get(_stmt.getLong(_columnIndexOfCatId))
          if (_tmpCategoryCollection == null) {
            error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'rcv_cat_id' and entityColumn named 'category_id'.")
          }
          val _tmpCustomerCollection: Customer?
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfCreateBy)) null else _stmt.getText(_columnIndexOfCreateBy)
          if (_tmpKey_3 != null) {
            _tmpCustomerCollection = _collectionCustomer.get(_tmpKey_3)
          } else {
            _tmpCustomerCollection = null
          }
          val _item: ReceiveWithCardAndCat =
              ReceiveWithCardAndCat(_item_1,_tmpCardCollection,_tmpCategoryCollection,_tmpCustomerCollection)
          _result.add(_item)
        }
        // Each emission is a new list built from the current table state, not an update of the
        // previous list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query and emits a map from each row's title column to its sum column. It
   * re-runs whenever tb_revice changes. Both columns must be present under exactly those names,
   * and both are read as text.
   */
  public override fun sumReceive(query: SimpleSQLiteQuery): Flow<Map<String, String>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _cont: String = _rawQuery.sql
    // Only tb_revice is observed, so writes to other tables that the raw SQL may read do not cause
    // a new emission.
    return createFlow(__db, false, arrayOf("tb_revice")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_cont)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndexOrThrow fails the emission if the query lacks a title or a sum column.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
        val _result: MutableMap<String, String> = mutableMapOf<String, String>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfTitle)
          val _tmpValue: String
          // A NULL sum on any row fails the whole emission with IllegalStateException.
          if (_stmt.isNull(_columnIndexOfSum)) {
            error("The column(s) of the map value object of type 'String' are NULL but the map's value type argument expect it to be NON-NULL")
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfSum)
          }
          // When a title repeats, the first row's sum is kept and later ones are skipped. Example:
          // rows (cash, 10) and (cash, 25) give {cash=10}.
          if (_tmpKey in _result) continue
          // mutableMapOf keeps insertion order, so the map iterates titles in the order they first
          // appeared in the result.
          _result.put(_tmpKey, _tmpValue)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills a map keyed by card id with Card objects from tb_creditcard. It writes into the map it
   * is given and returns nothing.
   */
  private fun __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection: SQLiteConnection, _map: LongSparseArray<Card?>) {
    // With no keys there is nothing to look up, so no statement is prepared.
    if (_map.isEmpty()) {
      return
    }
    // More than 999 keys in one IN list could exceed SQLite's long-standing default limit of 999
    // bound parameters. The library helper therefore splits the keys into smaller maps and calls
    // this method again for each.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`card_number`,`cvv2`,`expire_date`,`pass`,`accountnumber`,`frstSharj`,`haveDasteChk`,`shaba`,`bankName`,`cardOrder` FROM `tb_creditcard` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders adds one ? per key, separated by commas; for 3 keys the SQL ends in IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order from parameter 1, one for each placeholder.
    for (_item: Int in 0 until _map.size()) {
      val _tmp: Long = _map.keyAt(_item)
      _stmt.bindLong(_argIndex, _tmp)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      // If the result has no id column, the method returns early and leaves every value null.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 11 follow the order of the SELECT list above, so a change to that list
      // needs a matching change to these numbers.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfCardNumber: Int = 2
      val _columnIndexOfCvv2: Int = 3
      val _columnIndexOfExpireDate: Int = 4
      val _columnIndexOfPass: Int = 5
      val _columnIndexOfAccountnumber: Int = 6
      val _columnIndexOfFrstSharj: Int = 7
      val _columnIndexOfHaveDasteChk: Int = 8
      val _columnIndexOfShaba: Int = 9
      val _columnIndexOfBankName: Int = 10
      val _columnIndexOfCardOrder: Int = 11
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose key was not requested are skipped, and requested keys with no row stay null.
        if (_map.containsKey(_key)) {
          val _item_1: Card
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpireDate: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpireDate = null
          } else {
            _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpFrstSharj: String?
          if (_stmt.isNull(_columnIndexOfFrstSharj)) {
            _tmpFrstSharj = null
          } else {
            _tmpFrstSharj = _stmt.getText(_columnIndexOfFrstSharj)
          }
          val _tmpHaveDasteChk: Int
          _tmpHaveDasteChk = _stmt.getLong(_columnIndexOfHaveDasteChk).toInt()
          val _tmpShaba: String?
          if (_stmt.isNull(_columnIndexOfShaba)) {
            _tmpShaba = null
          } else {
            _tmpShaba = _stmt.getText(_columnIndexOfShaba)
          }
          val _tmpBankName: String
          _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          val _tmpCardOrder: Int
          _tmpCardOrder = _stmt.getLong(_columnIndexOfCardOrder).toInt()
          _item_1 =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpireDate,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
          // put replaces this key's null placeholder with the loaded Card, which is what the
          // caller's second pass reads.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // finally closes the statement after the row loop, including after the early return for a
      // missing key column.
      _stmt.close()
    }
  }

  /**
   * Runs the same batched IN lookup for categories, keyed by category_id. Any key still null after
   * this makes the receive queries throw, since they require a category.
   */
  private fun __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection: SQLiteConnection, _map: LongSparseArray<Category?>) {
    if (_map.isEmpty()) {
      return
    }
    // Splits the keys into batches above 999 keys, as in the card lookup.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The IN list gets one placeholder per distinct category id, appended below.
    _stringBuilder.append("SELECT `category_id`,`category_name`,`category_forCosts`,`category_forIncoms`,`category_fatherCatID`,`category_icon_name`,`category_icon_color`,`category_catOrder` FROM `tb_cat` WHERE `category_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: Int in 0 until _map.size()) {
      val _tmp: Long = _map.keyAt(_item)
      _stmt.bindLong(_argIndex, _tmp)
      _argIndex++
    }
    try {
      // Without a category_id column the map is left untouched, which later surfaces as the
      // missing-category error.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "category_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Indexes 0 to 7 mirror the order of the tb_cat columns in the SELECT list.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfForCosts: Int = 2
      val _columnIndexOfForIncoms: Int = 3
      val _columnIndexOfFatherCatID: Int = 4
      val _columnIndexOfIconName: Int = 5
      val _columnIndexOfIconColor: Int = 6
      val _columnIndexOfCatOrder: Int = 7
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _item_1: Category
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpForCosts: Int
          _tmpForCosts = _stmt.getLong(_columnIndexOfForCosts).toInt()
          val _tmpForIncoms: Int
          _tmpForIncoms = _stmt.getLong(_columnIndexOfForIncoms).toInt()
          val _tmpFatherCatID: Int
          _tmpFatherCatID = _stmt.getLong(_columnIndexOfFatherCatID).toInt()
          val _tmpIconName: String?
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIconName = null
          } else {
            _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          }
          // The icon color is nullable and is read as Int only when present.
          val _tmpIconColor: Int?
          if (_stmt.isNull(_columnIndexOfIconColor)) {
            _tmpIconColor = null
          } else {
            _tmpIconColor = _stmt.getLong(_columnIndexOfIconColor).toInt()
          }
          val _tmpCatOrder: Int
          _tmpCatOrder = _stmt.getLong(_columnIndexOfCatOrder).toInt()
          _item_1 =
              Category(_tmpId,_tmpName,_tmpForCosts,_tmpForIncoms,_tmpFatherCatID,_tmpIconName,_tmpIconColor,_tmpCatOrder)
          // Fills the placeholder for this category id with the loaded Category.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Closed on every path through the try, as in the card lookup.
      _stmt.close()
    }
  }

  /**
   * Runs the same lookup for customers, except that the keys are strings held in an ArrayMap and
   * bound as text against c_id.
   */
  private fun __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection: SQLiteConnection, _map: ArrayMap<String, Customer?>) {
    // The key set is taken once and used for both the placeholder count and the binding, so the
    // two always agree.
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys go through the library's batching helper, which calls back into this
    // method for each smaller map.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns listed here fix the indexes 0 to 25 used below, so their order must stay in step
    // with those numbers.
    _stringBuilder.append("SELECT `c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs` FROM `tb_customer` WHERE `c_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // The key set's iteration order decides the parameter order. Any order works, because each
    // result row is matched back by its own c_id.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // A result without a c_id column leaves every customer null, and those receives then carry
      // no Customer.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "c_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSubscriptCode: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfFather: Int = 3
      val _columnIndexOfMeliCode: Int = 4
      val _columnIndexOfAdrs1: Int = 5
      val _columnIndexOfAdrs2: Int = 6
      val _columnIndexOfTel1: Int = 7
      val _columnIndexOfTel2: Int = 8
      val _columnIndexOfFax: Int = 9
      val _columnIndexOfMail: Int = 10
      val _columnIndexOfBirthDate: Int = 11
      val _columnIndexOfAccountnumber: Int = 12
      val _columnIndexOfEconomicnumbers: Int = 13
      val _columnIndexOfRegistrationnumber: Int = 14
      val _columnIndexOfShowName: Int = 15
      val _columnIndexOfJobTitle: Int = 16
      val _columnIndexOfShopName: Int = 17
      val _columnIndexOfLoc1: Int = 18
      val _columnIndexOfLoc2: Int = 19
      val _columnIndexOfBuyer: Int = 20
      val _columnIndexOfSeller: Int = 21
      val _columnIndexOfVisitor: Int = 22
      val _columnIndexOfFrstCash: Int = 23
      val _columnIndexOfWebsite: Int = 24
      val _columnIndexOfPicAdrs: Int = 25
      while (_stmt.step()) {
        // A row with a NULL c_id cannot match any key and is skipped.
        val _key: String? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getText(_itemKeyIndex)
        if (_key != null) {
          // Only requested ids are stored; customers found for other keys are ignored.
          if (_map.containsKey(_key)) {
            // Customer is built with defaults and then filled column by column
            val _item_1: Customer = Customer()
            if (_stmt.isNull(_columnIndexOfId)) {
              _item_1.id = null
            } else {
              _item_1.id = _stmt.getLong(_columnIndexOfId)
            }
            if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
              _item_1.subscriptCode = null
            } else {
              _item_1.subscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
            }
            if (_stmt.isNull(_columnIndexOfName)) {
              _item_1.name = null
            } else {
              _item_1.name = _stmt.getText(_columnIndexOfName)
            }
            if (_stmt.isNull(_columnIndexOfFather)) {
              _item_1.father = null
            } else {
              _item_1.father = _stmt.getText(_columnIndexOfFather)
            }
            if (_stmt.isNull(_columnIndexOfMeliCode)) {
              _item_1.meliCode = null
            } else {
              _item_1.meliCode = _stmt.getText(_columnIndexOfMeliCode)
            }
            if (_stmt.isNull(_columnIndexOfAdrs1)) {
              _item_1.adrs1 = null
            } else {
              _item_1.adrs1 = _stmt.getText(_columnIndexOfAdrs1)
            }
            if (_stmt.isNull(_columnIndexOfAdrs2)) {
              _item_1.adrs2 = null
            } else {
              _item_1.adrs2 = _stmt.getText(_columnIndexOfAdrs2)
            }
            if (_stmt.isNull(_columnIndexOfTel1)) {
              _item_1.tel1 = null
            } else {
              _item_1.tel1 = _stmt.getText(_columnIndexOfTel1)
            }
            if (_stmt.isNull(_columnIndexOfTel2)) {
              _item_1.tel2 = null
            } else {
              _item_1.tel2 = _stmt.getText(_columnIndexOfTel2)
            }
            if (_stmt.isNull(_columnIndexOfFax)) {
              _item_1.fax = null
            } else {
              _item_1.fax = _stmt.getText(_columnIndexOfFax)
            }
            if (_stmt.isNull(_columnIndexOfMail)) {
              _item_1.mail = null
            } else {
              _item_1.mail = _stmt.getText(_columnIndexOfMail)
            }
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _item_1.birthDate = null
            } else {
              _item_1.birthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            if (_stmt.isNull(_columnIndexOfAccountnumber)) {
              _item_1.accountnumber = null
            } else {
              _item_1.accountnumber = _stmt.getText(_columnIndexOfAccountnumber)
            }
            if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
              _item_1.economicnumbers = null
            } else {
              _item_1.economicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
            }
            if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
              _item_1.registrationnumber = null
            } else {
              _item_1.registrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
            }
            if (_stmt.isNull(_columnIndexOfShowName)) {
              _item_1.showName = null
            } else {
              _item_1.showName = _stmt.getText(_columnIndexOfShowName)
            }
            if (_stmt.isNull(_columnIndexOfJobTitle)) {
              _item_1.jobTitle = null
            } else {
              _item_1.jobTitle = _stmt.getText(_columnIndexOfJobTitle)
            }
            if (_stmt.isNull(_columnIndexOfShopName)) {
              _item_1.shopName = null
            } else {
              _item_1.shopName = _stmt.getText(_columnIndexOfShopName)
            }
            if (_stmt.isNull(_columnIndexOfLoc1)) {
              _item_1.loc1 = null
            } else {
              _item_1.loc1 = _stmt.getText(_columnIndexOfLoc1)
            }
            if (_stmt.isNull(_columnIndexOfLoc2)) {
              _item_1.loc2 = null
            } else {
              _item_1.loc2 = _stmt.getText(_columnIndexOfLoc2)
            }
            // The three role flags are nullable Ints, left null when their column is NULL and
            // otherwise narrowed with toInt.
            if (_stmt.isNull(_columnIndexOfBuyer)) {
              _item_1.isBuyer = null
            } else {
              _item_1.isBuyer = _stmt.getLong(_columnIndexOfBuyer).toInt()
            }
            if (_stmt.isNull(_columnIndexOfSeller)) {
              _item_1.isSeller = null
            } else {
              _item_1.isSeller = _stmt.getLong(_columnIndexOfSeller).toInt()
            }
            if (_stmt.isNull(_columnIndexOfVisitor)) {
              _item_1.isVisitor = null
            } else {
              _item_1.isVisitor = _stmt.getLong(_columnIndexOfVisitor).toInt()
            }
            if (_stmt.isNull(_columnIndexOfFrstCash)) {
              _item_1.frst_cash = null
            } else {
              _item_1.frst_cash = _stmt.getText(_columnIndexOfFrstCash)
            }
            if (_stmt.isNull(_columnIndexOfWebsite)) {
              _item_1.website = null
            } else {
              _item_1.website = _stmt.getText(_columnIndexOfWebsite)
            }
            if (_stmt.isNull(_columnIndexOfPicAdrs)) {
              _item_1.picAdrs = null
            } else {
              _item_1.picAdrs = _stmt.getText(_columnIndexOfPicAdrs)
            }
            // Replaces the null placeholder for this key with the filled Customer.
            _map.put(_key, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list on every call, reporting that this DAO needs no
   * type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
