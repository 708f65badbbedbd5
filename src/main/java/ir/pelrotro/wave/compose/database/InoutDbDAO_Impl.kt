/*
 * Stores, changes and reads stock movements in the SQLite table `tb_inout_prd`, and reads products
 * from `tb_product`, through a Room database. The insert, delete and update methods suspend inside
 * `performSuspending` and run each write in a transaction using one of three statement adapters
 * built once in `init`. The read methods return a `Flow` built by `createFlow`, which runs the
 * query again whenever one of the tables it lists changes. Reads that take a caller-built
 * `SimpleSQLiteQuery` and return movements paired with their product step through the result
 * twice. The first pass gathers each `inout_prd_id` into a `LongSparseArray`.
 * `__fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct` then fills that array
 * with products, and the second pass builds the result objects from it.
 */
package ir.pelrotro.wave.compose.database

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
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.InOutProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithSum
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ReportProductUsed

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * The three suppressed warnings cover casts and lambda parameters in the code below. The
 * constructor's `RoomDatabase` is kept in `__db`, and the adapters created in `init` hold their
 * SQL and bind logic for the life of the instance.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class InoutDbDAO_Impl(
  __db: RoomDatabase,
) : InoutDbDAO {
  /**
   * Every write and every `Flow` in this class goes through this database. `createFlow` also uses
   * it to watch the tables each query lists, so that a change reruns the query.
   */
  private val __db: RoomDatabase

  /**
   * Inserts one movement row. The SQL wraps the first parameter in `nullif(?, 0)`, so an entity
   * with `inputOutputId` 0 is stored with a NULL id, while an id of 42 is stored as 42. `OR ABORT`
   * stops the statement and throws when a constraint such as a duplicate key is broken.
   */
  private val __insertAdapterOfInOutProduct: EntityInsertAdapter<InOutProduct>

  /**
   * Deletes by `inout_id` alone. Every other field of the entity passed in is ignored when
   * matching the row.
   */
  private val __deleteAdapterOfInOutProduct: EntityDeleteOrUpdateAdapter<InOutProduct>

  /**
   * Rewrites all seven columns of the row whose `inout_id` matches the entity's id. If no row has
   * that id, nothing changes and no error is raised.
   */
  private val __updateAdapterOfInOutProduct: EntityDeleteOrUpdateAdapter<InOutProduct>
  init {
    this.__db = __db
    // The number of columns in the column list must equal the number of placeholders, and `bind`
    // below must fill them in the same order.
    this.__insertAdapterOfInOutProduct = object : EntityInsertAdapter<InOutProduct>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_inout_prd` (`inout_id`,`inout_prd_id`,`inout_amount`,`inout_is_input`,`inout_desc`,`inout_date`,`inout_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // The parameter numbers are 1-based and follow the column list of the INSERT: id, product
      // id, amount, input flag, description, date, time.
      protected override fun bind(statement: SQLiteStatement, entity: InOutProduct) {
        statement.bindLong(1, entity.inputOutputId)
        statement.bindLong(2, entity.inputOutputPrdId)
        statement.bindText(3, entity.inputOutputAmount)
        // `isInput` is widened to a `Long` for binding. The read methods convert it back to an
        // `Int`.
        statement.bindLong(4, entity.isInput.toLong())
        val _tmpInoutDesc: String? = entity.inputOutputDesc
        // The description is the only nullable column here, so it gets an explicit NULL.
        // `bindText` takes a non-null `String`.
        if (_tmpInoutDesc == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInoutDesc)
        }
        // Date and time are stored as text exactly as the entity holds them, with no formatting
        // applied.
        statement.bindText(6, entity.inputOutputDate)
        statement.bindText(7, entity.inputOutputTime)
      }
    }
    this.__deleteAdapterOfInOutProduct = object : EntityDeleteOrUpdateAdapter<InOutProduct>() {
      protected override fun createQuery(): String =
          "DELETE FROM `tb_inout_prd` WHERE `inout_id` = ?"

      // The single parameter is the WHERE key, bound from the entity's id.
      protected override fun bind(statement: SQLiteStatement, entity: InOutProduct) {
        statement.bindLong(1, entity.inputOutputId)
      }
    }
    this.__updateAdapterOfInOutProduct = object : EntityDeleteOrUpdateAdapter<InOutProduct>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_inout_prd` SET `inout_id` = ?,`inout_prd_id` = ?,`inout_amount` = ?,`inout_is_input` = ?,`inout_desc` = ?,`inout_date` = ?,`inout_time` = ? WHERE `inout_id` = ?"

      // Parameters 1 to 7 fill the SET list in the same order that the insert adapter uses.
      // Parameter 8 is the WHERE key.
      protected override fun bind(statement: SQLiteStatement, entity: InOutProduct) {
        statement.bindLong(1, entity.inputOutputId)
        statement.bindLong(2, entity.inputOutputPrdId)
        statement.bindText(3, entity.inputOutputAmount)
        statement.bindLong(4, entity.isInput.toLong())
        val _tmpInoutDesc: String? = entity.inputOutputDesc
        if (_tmpInoutDesc == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInoutDesc)
        }
        statement.bindText(6, entity.inputOutputDate)
        statement.bindText(7, entity.inputOutputTime)
        // The same id is bound to both SET `inout_id` and the WHERE clause. An update through this
        // adapter therefore never moves a row to a different key.
        statement.bindLong(8, entity.inputOutputId)
      }
    }
  }

  /**
   * `performSuspending(__db, false, true)` asks for a connection that can write and runs the block
   * in a transaction. The new row id that the insert produces is discarded, because the method
   * returns `Unit`.
   */
  public override suspend fun insertInputOutput(inOutProduct: InOutProduct): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInOutProduct.insert(_connection, inOutProduct)
  }

  /**
   * The count of deleted rows that `handle` produces is dropped. Deleting a movement that does not
   * exist completes silently.
   */
  public override suspend fun deleteInputOutput(inOutProduct: InOutProduct): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfInOutProduct.handle(_connection, inOutProduct)
  }

  /**
   * As with delete, callers cannot tell whether a row was matched, because the count that `handle`
   * produces is dropped.
   */
  public override suspend fun updateInputOutput(inOutProduct: InOutProduct): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfInOutProduct.handle(_connection, inOutProduct)
  }

  /**
   * Builds one `?` per element, so three ids give `SELECT * FROM tb_product WHERE id in (?,?,?)`.
   * With an empty array, no placeholders are appended.
   */
  public override fun findProductsByID(id: Array<String>): Flow<List<Product>> {
    val _sql: String = buildString {
      append("SELECT * FROM tb_product WHERE id in (")
      val _inputSize: Int = id.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    // `false` means the query does not run inside a transaction. The flow emits again whenever
    // `tb_product` changes.
    return createFlow(__db, false, arrayOf("tb_product")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameter numbers start at 1 and follow the order of the array, so `id[0]` is bound to
        // the first `?`.
        var _argIndex: Int = 1
        for (_item: String in id) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Because `SELECT *` does not fix column positions in the code, each column is located by
        // name. `getColumnIndexOrThrow` throws if the table lacks one of these thirteen columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
        val _columnIndexOfPCatId: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfFirstInventory: Int = getColumnIndexOrThrow(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndexOrThrow(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndexOrThrow(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndexOrThrow(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndexOrThrow(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndexOrThrow(_stmt, "p_type")
        val _result: MutableList<Product> = mutableListOf()
        // One `Product` is added per row, in the order SQLite returns them. The query has no ORDER
        // BY, so that order is not specified by the SQL.
        while (_stmt.step()) {
          val _item_1: Product
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImgUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImgUrl)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpPCatId: Long
          _tmpPCatId = _stmt.getLong(_columnIndexOfPCatId)
          val _tmpFirstInventory: Long
          _tmpFirstInventory = _stmt.getLong(_columnIndexOfFirstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          // The `secondaryUnit` column is stored in the local variable that is passed to the
          // constructor as the eleventh argument.
          val _tmpStorageUnitEquivalent: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpStorageUnitEquivalent = null
          } else {
            _tmpStorageUnitEquivalent = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecondaryUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecondaryUnitEquivalentOrgUnit = null
          } else {
            _tmpSecondaryUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPType: Int
          // `p_type` comes back from SQLite as a `Long` and is narrowed to the `Int` that
          // `Product` takes.
          _tmpPType = _stmt.getLong(_columnIndexOfPtype).toInt()
          _item_1 =
              Product(_tmpId,_tmpName,_tmpImageUrl,_tmpDesc,_tmpVahed,_tmpPCatId,_tmpFirstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpStorageUnitEquivalent,_tmpSecondaryUnitEquivalentOrgUnit,_tmpPType)
          _result.add(_item_1)
        }
        _result
      } finally {
        // The statement is closed even when a column lookup or a read throws, so a failed emission
        // does not leave it open.
        _stmt.close()
      }
    }
  }

  /**
   * The id is bound as text to the single placeholder. The flow emits null when no product has
   * that id.
   */
  public override fun findProductByID(id: String): Flow<Product?> {
    val _sql: String = "SELECT * FROM tb_product WHERE id=?"
    return createFlow(__db, false, arrayOf("tb_product")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
        val _columnIndexOfPCatId: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfFirstInventory: Int = getColumnIndexOrThrow(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndexOrThrow(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndexOrThrow(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndexOrThrow(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndexOrThrow(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndexOrThrow(_stmt, "p_type")
        val _result: Product?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImgUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImgUrl)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpPCatId: Long
          _tmpPCatId = _stmt.getLong(_columnIndexOfPCatId)
          val _tmpFirstInventory: Long
          _tmpFirstInventory = _stmt.getLong(_columnIndexOfFirstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpStorageUnitEquivalent: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpStorageUnitEquivalent = null
          } else {
            _tmpStorageUnitEquivalent = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecondaryUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecondaryUnitEquivalentOrgUnit = null
          } else {
            _tmpSecondaryUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPType: Int
          _tmpPType = _stmt.getLong(_columnIndexOfPtype).toInt()
          _result =
              Product(_tmpId,_tmpName,_tmpImageUrl,_tmpDesc,_tmpVahed,_tmpPCatId,_tmpFirstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpStorageUnitEquivalent,_tmpSecondaryUnitEquivalentOrgUnit,_tmpPType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Groups by the whole `inout_date` string, so each distinct stored date appears exactly once,
   * despite the `year` alias. For example, two movements on one date and one on another give a
   * list of two strings.
   */
  public override fun findYears(): Flow<List<String>> {
    val _sql: String =
        "SELECT  inout_date as year from tb_inout_prd group by inout_date order by inout_date asc"
    // The query depends only on the movement table, so changes to products do not rerun it.
    return createFlow(__db, false, arrayOf("tb_inout_prd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The result has a single column, so it is read by position 0 instead of by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every movement recorded for one product, inside a write transaction.
   */
  public override suspend fun deleteInPutOutputByProductID(productID: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tb_inout_prd WHERE inout_prd_id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, productID)
      // One `step` runs the DELETE to completion, because a DELETE yields no result rows.
      _stmt.step()
      // `getTotalChangedRows` reads the change count for the last statement on this same
      // connection. It has to be called right after `step` and before any other write. A product
      // with three movements gives 3, and one with none gives 0.
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs SQL built by the caller and maps its rows to `ReportProductUsed`. `copyFrom` carries over
   * both the SQL text and its bound arguments.
   */
  public override fun findUsedProducts(query: SimpleSQLiteQuery): Flow<List<ReportProductUsed>> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // Only `tb_factor_row` and `tb_inout_prd` are watched. Changes to any other table the caller's
    // SQL reads do not make the flow emit again.
    return createFlow(__db, false, arrayOf("tb_factor_row", "tb_inout_prd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding function applies the caller's arguments to the freshly prepared statement.
        // This has to happen before the first `step`.
        _internalQuery.getBindingFunction().invoke(_stmt)
        // The SQL is supplied by the caller, so columns are looked up with `getColumnIndex`, which
        // returns -1 when a column is missing. Each field below then picks a default or throws
        // according to that result.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndex(_stmt, "amount")
        val _columnIndexOfVahed: Int = getColumnIndex(_stmt, "vahed")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndex(_stmt, "secondary_unit")
        val _columnIndexOfSecondaryUnitEquivalent: Int = getColumnIndex(_stmt, "secondary_unit_equivalent")
        val _columnIndexOfRowType: Int = getColumnIndex(_stmt, "rowType")
        val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
        val _columnIndexOfPrdId: Int = getColumnIndex(_stmt, "prdID")
        val _columnIndexOfIsInvoice: Int = getColumnIndex(_stmt, "isInvoice")
        val _columnIndexOfFNumber: Int = getColumnIndex(_stmt, "f_number")
        val _columnIndexOfFId: Int = getColumnIndex(_stmt, "f_id")
        val _columnIndexOfCusName: Int = getColumnIndex(_stmt, "cusName")
        val _columnIndexOfTitle: Int = getColumnIndex(_stmt, "title")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfCusId: Int = getColumnIndex(_stmt, "cusID")
        val _columnIndexOfVisitorId: Int = getColumnIndex(_stmt, "visitor_id")
        val _columnIndexOfCalInInventory: Int = getColumnIndex(_stmt, "cal_in_Inventory")
        val _columnIndexOfSellExit: Int = getColumnIndex(_stmt, "sell_exit")
        val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "Price")
        val _columnIndexOfFee: Int = getColumnIndex(_stmt, "Fee")
        val _columnIndexOfTotalAmount: Int = getColumnIndex(_stmt, "TotalAmount")
        val _columnIndexOfTotalPrice: Int = getColumnIndex(_stmt, "TotalPrice")
        val _result: MutableList<ReportProductUsed> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReportProductUsed
          val _tmpInOutId: Long
          // A missing `id` column gives 0, not an error.
          if (_columnIndexOfId == -1) {
            _tmpInOutId = 0
          } else {
            _tmpInOutId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpAmount: String
          // `amount` is required. If the column is absent, `error` throws `IllegalStateException`
          // and the whole emission fails. `rowType`, `date`, `Price` and `Fee` are handled the
          // same way below.
          if (_columnIndexOfAmount == -1) {
            error("Missing value for a NON-NULL column 'amount', found NULL value instead.")
          } else {
            _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          }
          val _tmpUnit: String?
          if (_columnIndexOfVahed == -1 || _stmt.isNull(_columnIndexOfVahed)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfVahed)
          }
          val _tmpSecondaryUnit: String?
          if (_columnIndexOfSecondaryUnit == -1 || _stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpSecondaryUnit = null
          } else {
            _tmpSecondaryUnit = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecondaryUnitEquivalent: String?
          if (_columnIndexOfSecondaryUnitEquivalent == -1 || _stmt.isNull(_columnIndexOfSecondaryUnitEquivalent)) {
            _tmpSecondaryUnitEquivalent = null
          } else {
            _tmpSecondaryUnitEquivalent = _stmt.getText(_columnIndexOfSecondaryUnitEquivalent)
          }
          val _tmpRowType: String
          if (_columnIndexOfRowType == -1) {
            error("Missing value for a NON-NULL column 'rowType', found NULL value instead.")
          } else {
            _tmpRowType = _stmt.getText(_columnIndexOfRowType)
          }
          val _tmpDate: String
          if (_columnIndexOfDate == -1) {
            error("Missing value for a NON-NULL column 'date', found NULL value instead.")
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpProductID: Long?
          if (_columnIndexOfPrdId == -1 || _stmt.isNull(_columnIndexOfPrdId)) {
            _tmpProductID = null
          } else {
            _tmpProductID = _stmt.getLong(_columnIndexOfPrdId)
          }
          val _tmpIsInvoice: Int?
          if (_columnIndexOfIsInvoice == -1 || _stmt.isNull(_columnIndexOfIsInvoice)) {
            _tmpIsInvoice = null
          } else {
            // The value is stored as a `Long` in SQLite and narrowed to an `Int`.
            _tmpIsInvoice = _stmt.getLong(_columnIndexOfIsInvoice).toInt()
          }
          val _tmpFId: Long?
          if (_columnIndexOfFNumber == -1 || _stmt.isNull(_columnIndexOfFNumber)) {
            _tmpFId = null
          } else {
            _tmpFId = _stmt.getLong(_columnIndexOfFNumber)
          }
          val _tmpFNumber: Int?
          if (_columnIndexOfFId == -1 || _stmt.isNull(_columnIndexOfFId)) {
            _tmpFNumber = null
          } else {
            _tmpFNumber = _stmt.getLong(_columnIndexOfFId).toInt()
          }
          val _tmpCusName: String?
          if (_columnIndexOfCusName == -1 || _stmt.isNull(_columnIndexOfCusName)) {
            _tmpCusName = null
          } else {
            _tmpCusName = _stmt.getText(_columnIndexOfCusName)
          }
          val _tmpCusTitle: String?
          if (_columnIndexOfTitle == -1 || _stmt.isNull(_columnIndexOfTitle)) {
            _tmpCusTitle = null
          } else {
            _tmpCusTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpName: String?
          if (_columnIndexOfName == -1 || _stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCustomerId: Long?
          if (_columnIndexOfCusId == -1 || _stmt.isNull(_columnIndexOfCusId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCusId)
          }
          val _tmpVisitorId: Long?
          if (_columnIndexOfVisitorId == -1 || _stmt.isNull(_columnIndexOfVisitorId)) {
            _tmpVisitorId = null
          } else {
            _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
          }
          val _tmpCalInInventory: Int
          // Missing `cal_in_Inventory` and `sell_exit` columns both default to 0, the same as a
          // stored 0.
          if (_columnIndexOfCalInInventory == -1) {
            _tmpCalInInventory = 0
          } else {
            _tmpCalInInventory = _stmt.getLong(_columnIndexOfCalInInventory).toInt()
          }
          val _tmpIsSell: Int
          if (_columnIndexOfSellExit == -1) {
            _tmpIsSell = 0
          } else {
            _tmpIsSell = _stmt.getLong(_columnIndexOfSellExit).toInt()
          }
          val _tmpPrice: String
          if (_columnIndexOfPrice == -1) {
            error("Missing value for a NON-NULL column 'Price', found NULL value instead.")
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpFee: String
          if (_columnIndexOfFee == -1) {
            error("Missing value for a NON-NULL column 'Fee', found NULL value instead.")
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          // `TotalAmount` is read as a floating-point value and defaults to 0.0 when the column is
          // missing. `TotalPrice` below is read as a whole number and defaults to 0.
          val _tmpTotalAmount: Double
          if (_columnIndexOfTotalAmount == -1) {
            _tmpTotalAmount = 0.0
          } else {
            _tmpTotalAmount = _stmt.getDouble(_columnIndexOfTotalAmount)
          }
          val _tmpTotalPrice: Long
          if (_columnIndexOfTotalPrice == -1) {
            _tmpTotalPrice = 0
          } else {
            _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          }
          // The constructor arguments are positional, so their order must stay aligned with the
          // parameter list of `ReportProductUsed`.
          _item =
              ReportProductUsed(_tmpInOutId,_tmpAmount,_tmpUnit,_tmpSecondaryUnit,_tmpSecondaryUnitEquivalent,_tmpRowType,_tmpDate,_tmpProductID,_tmpIsInvoice,_tmpFId,_tmpFNumber,_tmpCusName,_tmpCusTitle,_tmpName,_tmpCustomerId,_tmpVisitorId,_tmpCalInInventory,_tmpIsSell,_tmpPrice,_tmpFee,_tmpTotalAmount,_tmpTotalPrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns each movement together with its `Product`, using two passes over one statement. The
   * flow watches both tables, so editing a product also refreshes the list.
   */
  public override fun findInputOutputProducts(query: SimpleSQLiteQuery): Flow<List<InOutProductWithProduct>> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return createFlow(__db, false, arrayOf("tb_product", "tb_inout_prd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfInputOutputId: Int = getColumnIndex(_stmt, "inout_id")
        val _columnIndexOfInputOutputPrdId: Int = getColumnIndex(_stmt, "inout_prd_id")
        val _columnIndexOfInputOutputAmount: Int = getColumnIndex(_stmt, "inout_amount")
        val _columnIndexOfIsInput: Int = getColumnIndex(_stmt, "inout_is_input")
        val _columnIndexOfInputOutputDesc: Int = getColumnIndex(_stmt, "inout_desc")
        val _columnIndexOfInputOutputDate: Int = getColumnIndex(_stmt, "inout_date")
        val _columnIndexOfInputOutputTime: Int = getColumnIndex(_stmt, "inout_time")
        // Each key is put with a null value to register it. Duplicate product ids collapse into
        // one key, so rows for products 5, 5 and 9 lead to a single product query with two
        // placeholders.
        val _collectionProduct: LongSparseArray<Product?> = LongSparseArray<Product?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          _collectionProduct.put(_tmpKey, null)
        }
        // `reset` rewinds the statement so the same rows can be stepped again without preparing it
        // a second time. The bound arguments stay in place.
        _stmt.reset()
        // Replaces the null values in the map with products loaded by id. Keys that have no
        // matching `tb_product` row keep their null value.
        __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection,
            _collectionProduct)
        val _result: MutableList<InOutProductWithProduct> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: InOutProductWithProduct
          val _tmpInputOutputId: Long
          // The movement's id and product id default to 0 when their columns are absent from the
          // caller's SQL.
          if (_columnIndexOfInputOutputId == -1) {
            _tmpInputOutputId = 0
          } else {
            _tmpInputOutputId = _stmt.getLong(_columnIndexOfInputOutputId)
          }
          val _tmpInputOutputPrdId: Long
          if (_columnIndexOfInputOutputPrdId == -1) {
            _tmpInputOutputPrdId = 0
          } else {
            _tmpInputOutputPrdId = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          }
          val _tmpInputOutputAmount: String
          // `inout_amount`, `inout_date` and `inout_time` are required, and a missing column
          // throws.
          if (_columnIndexOfInputOutputAmount == -1) {
            error("Missing value for a NON-NULL column 'inout_amount', found NULL value instead.")
          } else {
            _tmpInputOutputAmount = _stmt.getText(_columnIndexOfInputOutputAmount)
          }
          val _tmpIsInput: Int
          // A missing `inout_is_input` column defaults to 0.
          if (_columnIndexOfIsInput == -1) {
            _tmpIsInput = 0
          } else {
            _tmpIsInput = _stmt.getLong(_columnIndexOfIsInput).toInt()
          }
          val _tmpInputOutputDesc: String?
          if (_columnIndexOfInputOutputDesc == -1 || _stmt.isNull(_columnIndexOfInputOutputDesc)) {
            _tmpInputOutputDesc = null
          } else {
            _tmpInputOutputDesc = _stmt.getText(_columnIndexOfInputOutputDesc)
          }
          val _tmpInputOutputDate: String
          if (_columnIndexOfInputOutputDate == -1) {
            error("Missing value for a NON-NULL column 'inout_date', found NULL value instead.")
          } else {
            _tmpInputOutputDate = _stmt.getText(_columnIndexOfInputOutputDate)
          }
          val _tmpInputOutputTime: String
          if (_columnIndexOfInputOutputTime == -1) {
            error("Missing value for a NON-NULL column 'inout_time', found NULL value instead.")
          } else {
            _tmpInputOutputTime = _stmt.getText(_columnIndexOfInputOutputTime)
          }
          val _tmpInputOutputProduct: InOutProduct =
              InOutProduct(_tmpInputOutputId,_tmpInputOutputPrdId,_tmpInputOutputAmount,_tmpIsInput,_tmpInputOutputDesc,_tmpInputOutputDate,_tmpInputOutputTime)
          val _tmpProduct: Product?
          val _tmpKey_1: Long
          // The same product-id column as in the first pass is read again to find this row's entry
          // in the map.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          val _tmpRelation: Product? = _collectionProduct.get(_tmpKey_1)
          // A movement whose product was not found stops the whole query with
          // `IllegalStateException`. The row is not skipped.
          if (_tmpRelation == null) {
            error("Relationship item 'product' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'inout_prd_id' and entityColumn named 'id'.")
          } else {
            _tmpProduct = _tmpRelation
          }
          // Pairs the rebuilt `InOutProduct` with its loaded `Product`.
          _item_1 = InOutProductWithProduct(_tmpInputOutputProduct,_tmpProduct)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like `findInputOutputProducts`, but returns only the first movement. The first pass
   * still loads products for every row the query returns.
   */
  public override fun findInputOutputProduct(query: SimpleSQLiteQuery): Flow<InOutProductWithProduct?> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return createFlow(__db, false, arrayOf("tb_product", "tb_inout_prd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfInputOutputId: Int = getColumnIndex(_stmt, "inout_id")
        val _columnIndexOfInputOutputPrdId: Int = getColumnIndex(_stmt, "inout_prd_id")
        val _columnIndexOfInputOutputAmount: Int = getColumnIndex(_stmt, "inout_amount")
        val _columnIndexOfIsInput: Int = getColumnIndex(_stmt, "inout_is_input")
        val _columnIndexOfInputOutputDesc: Int = getColumnIndex(_stmt, "inout_desc")
        val _columnIndexOfInputOutputDate: Int = getColumnIndex(_stmt, "inout_date")
        val _columnIndexOfInputOutputTime: Int = getColumnIndex(_stmt, "inout_time")
        val _collectionProduct: LongSparseArray<Product?> = LongSparseArray<Product?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          _collectionProduct.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection,
            _collectionProduct)
        val _result: InOutProductWithProduct?
        if (_stmt.step()) {
          val _tmpInputOutputId: Long
          if (_columnIndexOfInputOutputId == -1) {
            _tmpInputOutputId = 0
          } else {
            _tmpInputOutputId = _stmt.getLong(_columnIndexOfInputOutputId)
          }
          val _tmpInputOutputPrdId: Long
          if (_columnIndexOfInputOutputPrdId == -1) {
            _tmpInputOutputPrdId = 0
          } else {
            _tmpInputOutputPrdId = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          }
          val _tmpInputOutputAmount: String
          if (_columnIndexOfInputOutputAmount == -1) {
            error("Missing value for a NON-NULL column 'inout_amount', found NULL value instead.")
          } else {
            _tmpInputOutputAmount = _stmt.getText(_columnIndexOfInputOutputAmount)
          }
          val _tmpIsInput: Int
          if (_columnIndexOfIsInput == -1) {
            _tmpIsInput = 0
          } else {
            _tmpIsInput = _stmt.getLong(_columnIndexOfIsInput).toInt()
          }
          val _tmpInputOutputDesc: String?
          if (_columnIndexOfInputOutputDesc == -1 || _stmt.isNull(_columnIndexOfInputOutputDesc)) {
            _tmpInputOutputDesc = null
          } else {
            _tmpInputOutputDesc = _stmt.getText(_columnIndexOfInputOutputDesc)
          }
          val _tmpInputOutputDate: String
          if (_columnIndexOfInputOutputDate == -1) {
            error("Missing value for a NON-NULL column 'inout_date', found NULL value instead.")
          } else {
            _tmpInputOutputDate = _stmt.getText(_columnIndexOfInputOutputDate)
          }
          val _tmpInputOutputTime: String
          if (_columnIndexOfInputOutputTime == -1) {
            error("Missing value for a NON-NULL column 'inout_time', found NULL value instead.")
          } else {
            _tmpInputOutputTime = _stmt.getText(_columnIndexOfInputOutputTime)
          }
          val _tmpInputOutputProduct: InOutProduct =
              InOutProduct(_tmpInputOutputId,_tmpInputOutputPrdId,_tmpInputOutputAmount,_tmpIsInput,_tmpInputOutputDesc,_tmpInputOutputDate,_tmpInputOutputTime)
          val _tmpProduct: Product?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          val _tmpRelation: Product? = _collectionProduct.get(_tmpKey_1)
          if (_tmpRelation == null) {
            error("Relationship item 'product' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'inout_prd_id' and entityColumn named 'id'.")
          } else {
            _tmpProduct = _tmpRelation
          }
          _result = InOutProductWithProduct(_tmpInputOutputProduct,_tmpProduct)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like `findInputOutputProducts`, and also reads a required `sum` column.
   */
  public override fun findLastFavInputOut(simpleSQLiteQuery: SimpleSQLiteQuery):
      Flow<List<InOutProductWithSum>> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(simpleSQLiteQuery).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return createFlow(__db, false, arrayOf("tb_product", "tb_inout_prd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfInputOutputId: Int = getColumnIndex(_stmt, "inout_id")
        val _columnIndexOfInputOutputPrdId: Int = getColumnIndex(_stmt, "inout_prd_id")
        val _columnIndexOfInputOutputAmount: Int = getColumnIndex(_stmt, "inout_amount")
        val _columnIndexOfIsInput: Int = getColumnIndex(_stmt, "inout_is_input")
        val _columnIndexOfInputOutputDesc: Int = getColumnIndex(_stmt, "inout_desc")
        val _columnIndexOfInputOutputDate: Int = getColumnIndex(_stmt, "inout_date")
        val _columnIndexOfInputOutputTime: Int = getColumnIndex(_stmt, "inout_time")
        // A missing `sum` column throws later, on the first row, not here. An empty result never
        // reaches that check.
        val _columnIndexOfSum: Int = getColumnIndex(_stmt, "sum")
        val _collectionProduct: LongSparseArray<Product?> = LongSparseArray<Product?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          _collectionProduct.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection,
            _collectionProduct)
        val _result: MutableList<InOutProductWithSum> = mutableListOf()
        while (_stmt.step()) {
          val _item: InOutProductWithSum
          val _tmpInputOutputId: Long
          if (_columnIndexOfInputOutputId == -1) {
            _tmpInputOutputId = 0
          } else {
            _tmpInputOutputId = _stmt.getLong(_columnIndexOfInputOutputId)
          }
          val _tmpInputOutputPrdId: Long
          if (_columnIndexOfInputOutputPrdId == -1) {
            _tmpInputOutputPrdId = 0
          } else {
            _tmpInputOutputPrdId = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          }
          val _tmpInputOutputAmount: String
          if (_columnIndexOfInputOutputAmount == -1) {
            error("Missing value for a NON-NULL column 'inout_amount', found NULL value instead.")
          } else {
            _tmpInputOutputAmount = _stmt.getText(_columnIndexOfInputOutputAmount)
          }
          val _tmpIsInput: Int
          if (_columnIndexOfIsInput == -1) {
            _tmpIsInput = 0
          } else {
            _tmpIsInput = _stmt.getLong(_columnIndexOfIsInput).toInt()
          }
          val _tmpInputOutputDesc: String?
          if (_columnIndexOfInputOutputDesc == -1 || _stmt.isNull(_columnIndexOfInputOutputDesc)) {
            _tmpInputOutputDesc = null
          } else {
            _tmpInputOutputDesc = _stmt.getText(_columnIndexOfInputOutputDesc)
          }
          val _tmpInputOutputDate: String
          if (_columnIndexOfInputOutputDate == -1) {
            error("Missing value for a NON-NULL column 'inout_date', found NULL value instead.")
          } else {
            _tmpInputOutputDate = _stmt.getText(_columnIndexOfInputOutputDate)
          }
          val _tmpInputOutputTime: String
          if (_columnIndexOfInputOutputTime == -1) {
            error("Missing value for a NON-NULL column 'inout_time', found NULL value instead.")
          } else {
            _tmpInputOutputTime = _stmt.getText(_columnIndexOfInputOutputTime)
          }
          // `sum` is read as text, whatever SQLite type the caller's SQL produces for it.
          val _tmpSum: String
          if (_columnIndexOfSum == -1) {
            error("Missing value for a NON-NULL column 'sum', found NULL value instead.")
          } else {
            _tmpSum = _stmt.getText(_columnIndexOfSum)
          }
          val _tmpProduct: Product?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfInputOutputPrdId)
          val _tmpRelation: Product? = _collectionProduct.get(_tmpKey_1)
          if (_tmpRelation == null) {
            error("Relationship item 'product' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'inout_prd_id' and entityColumn named 'id'.")
          } else {
            _tmpProduct = _tmpRelation
          }
          // The movement fields, the sum and the product are flattened into a single
          // `InOutProductWithSum`, in constructor order.
          _item =
              InOutProductWithSum(_tmpInputOutputId,_tmpInputOutputPrdId,_tmpInputOutputAmount,_tmpIsInput,_tmpInputOutputDesc,_tmpInputOutputDate,_tmpInputOutputTime,_tmpSum,_tmpProduct)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills `_map` in place. Each key is a product id, and each value that is found becomes the
   * `Product` with that id. Callers must fill in the keys before calling.
   */
  private fun __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection: SQLiteConnection, _map: LongSparseArray<Product?>) {
    // With no keys there is nothing to query, which also avoids building an `IN ()` list.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind-variable limit.
    if (_map.size() > 999) {
      // Each chunk comes back through this method, and any chunk larger than 999 keys would be
      // split again. For example, 2500 keys end up as several queries of at most 999 keys each.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly so that their positions are fixed, which lets the indexes
    // below be constants.
    _stringBuilder.append("SELECT `id`,`name`,`img_adrs`,`desc`,`vahed`,`pcat_id`,`frst_Inventory`,`barcode`,`LessInventory`,`shortcode`,`secondaryUnit`,`secUnitEquivalentOrgUnit`,`p_type` FROM `tb_product` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // `keyAt` walks the map's keys in index order. Each key is bound to the next placeholder, 1
    // through `size()`.
    for (_item: Int in 0 until _map.size()) {
      val _item_1: Long = _map.keyAt(_item)
      _stmt.bindLong(_argIndex, _item_1)
      _argIndex++
    }
    try {
      // The early return happens inside `try`, so the `finally` block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 0 to 12 match the order of the SELECT list above. Reordering that list without
      // updating these constants would read the wrong columns.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfImgUrl: Int = 2
      val _columnIndexOfDesc: Int = 3
      val _columnIndexOfVahed: Int = 4
      val _columnIndexOfPCatId: Int = 5
      val _columnIndexOfFirstInventory: Int = 6
      val _columnIndexOfBarcode: Int = 7
      val _columnIndexOfLessInventory: Int = 8
      val _columnIndexOfShortcode: Int = 9
      val _columnIndexOfSecondaryUnit: Int = 10
      val _columnIndexOfSecUnitEquivalentOrgUnit: Int = 11
      val _columnIndexOfPtype: Int = 12
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only ids that were asked for are stored. `put` replaces the null placeholder with the
        // loaded product.
        if (_map.containsKey(_tmpKey)) {
          val _item_2: Product
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImgUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImgUrl)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpPCatId: Long
          _tmpPCatId = _stmt.getLong(_columnIndexOfPCatId)
          val _tmpFirstInventory: Long
          _tmpFirstInventory = _stmt.getLong(_columnIndexOfFirstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpStorageUnitEquivalent: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpStorageUnitEquivalent = null
          } else {
            _tmpStorageUnitEquivalent = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecondaryUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecondaryUnitEquivalentOrgUnit = null
          } else {
            _tmpSecondaryUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPType: Int
          _tmpPType = _stmt.getLong(_columnIndexOfPtype).toInt()
          _item_2 =
              Product(_tmpId,_tmpName,_tmpImageUrl,_tmpDesc,_tmpVahed,_tmpPCatId,_tmpFirstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpStorageUnitEquivalent,_tmpSecondaryUnitEquivalentOrgUnit,_tmpPType)
          _map.put(_tmpKey, _item_2)
        }
      }
    } finally {
      // The statement is closed once every row has been read or the early return has been taken.
      _stmt.close()
    }
  }

  /**
   * Reports the type converters this DAO needs. The list is empty because every column maps to a
   * plain `Long`, `Int`, `Double` or `String`.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
