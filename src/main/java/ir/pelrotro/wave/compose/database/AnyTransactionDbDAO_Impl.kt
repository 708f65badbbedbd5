/*
 * Reads financial transaction rows, their linked cards and categories, and aggregate totals and
 * counts out of the given RoomDatabase. Every method prepares its own statement on a connection,
 * binds arguments, steps through rows, maps columns positionally into model objects, and closes
 * the statement in a finally block. Observable methods wrap that work in createFlow with a list of
 * watched tables, so the query re-runs and re-emits when those tables change. Blocking methods run
 * it once through performBlocking and return the value directly. The raw-query methods take their
 * SQL and arguments from the caller, so they look up columns optionally and fall back to defaults
 * or errors when a column is absent.
 */
package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.CategoryReport
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The only state is __db; every call opens and closes its own statement, so separate calls share
 * nothing but the database.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNREACHABLE_CODE"])
public class AnyTransactionDbDAO_Impl(
  private val __db: RoomDatabase,
) : AnyTransactionDbDAO {

  /**
   * Emits the whole of view_all_trans as a list, re-querying whenever view_all_trans is reported
   * changed; the true argument asks createFlow to run the read inside a transaction.
   */
  public override fun getViewAllTrans(): Flow<List<AnyTransaction>> {
  val _sql: String = "SELECT * FROM view_all_trans"
  return createFlow(__db, true, arrayOf("view_all_trans")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The SQL here is fixed, so every column is required and a missing one throws instead of
      // falling back to a default as the raw-query methods do.
      val _columnIndexOfTid: Int = getColumnIndexOrThrow(_stmt, "t_id")
      val _columnIndexOfTTime: Int = getColumnIndexOrThrow(_stmt, "t_time")
      val _columnIndexOfTCardId: Int = getColumnIndexOrThrow(_stmt, "t_card_id")
      val _columnIndexOfTCatId: Int = getColumnIndexOrThrow(_stmt, "t_cat_id")
      val _columnIndexOfTStartDate: Int = getColumnIndexOrThrow(_stmt, "t_start_date")
      val _columnIndexOfTFinalDate: Int = getColumnIndexOrThrow(_stmt, "t_final_date")
      val _columnIndexOfTType: Int = getColumnIndexOrThrow(_stmt, "t_type")
      val _columnIndexOfTPrice: Int = getColumnIndexOrThrow(_stmt, "t_price")
      val _columnIndexOfTRevice: Int = getColumnIndexOrThrow(_stmt, "t_revice_status")
      val _columnIndexOfTDesc: Int = getColumnIndexOrThrow(_stmt, "t_desc")
      val _result: MutableList<AnyTransaction> = mutableListOf()
      while (_stmt.step()) {
        val _item: AnyTransaction
        val _tmpTid: Long
        _tmpTid = _stmt.getLong(_columnIndexOfTid)
        // t_time, t_final_date, t_revice_status and t_desc are checked with isNull and become
        // null; t_start_date, t_type and t_price are read straight as non-null text.
        val _tmpTTime: String?
        if (_stmt.isNull(_columnIndexOfTTime)) {
          _tmpTTime = null
        } else {
          _tmpTTime = _stmt.getText(_columnIndexOfTTime)
        }
        val _tmpTCardId: Long
        _tmpTCardId = _stmt.getLong(_columnIndexOfTCardId)
        val _tmpTCatId: Long
        _tmpTCatId = _stmt.getLong(_columnIndexOfTCatId)
        val _tmpTStartDate: String
        _tmpTStartDate = _stmt.getText(_columnIndexOfTStartDate)
        val _tmpTFinalDate: String?
        if (_stmt.isNull(_columnIndexOfTFinalDate)) {
          _tmpTFinalDate = null
        } else {
          _tmpTFinalDate = _stmt.getText(_columnIndexOfTFinalDate)
        }
        val _tmpTType: String
        _tmpTType = _stmt.getText(_columnIndexOfTType)
        // The price is kept as text, not as a number, so any arithmetic on it happens outside this
        // query.
        val _tmpTPrice: String
        _tmpTPrice = _stmt.getText(_columnIndexOfTPrice)
        val _tmpTRevice: String?
        if (_stmt.isNull(_columnIndexOfTRevice)) {
          _tmpTRevice = null
        } else {
          _tmpTRevice = _stmt.getText(_columnIndexOfTRevice)
        }
        val _tmpTDesc: String?
        if (_stmt.isNull(_columnIndexOfTDesc)) {
          _tmpTDesc = null
        } else {
          _tmpTDesc = _stmt.getText(_columnIndexOfTDesc)
        }
        // Arguments are positional, so their order must match the AnyTransaction constructor
        // exactly.
        _item = AnyTransaction(_tmpTid,_tmpTTime,_tmpTCardId,_tmpTCatId,_tmpTStartDate,_tmpTFinalDate,_tmpTType,_tmpTPrice,_tmpTRevice,_tmpTDesc)
        _result.add(_item)
      }
      // A view with no rows yields an empty list, not an error.
      _result
    } finally {
      // Closing in finally releases the statement even when a mapping step throws part way
      // through.
      _stmt.close()
    }
  }
  }

  /**
   * Returns how many transactions touch the given date plus how many tb_factor rows carry it.
   * Example: if 3 rows have t_start_date or t_final_date equal to today and 2 tb_factor rows
   * match, the two counts 3 and 2 are summed to 5; a row whose start and final dates both match is
   * counted once, because the OR sits inside a single count.
   */
  public override fun countTodayDocs(today: String?): Long {
    val _sql: String = "SELECT SUM(cnt) as cnt from ( SELECT  count(t_id) AS cnt FROM view_all_trans where  t_start_date = ? or t_final_date = ? UNION ALL SELECT count(id) AS cnt FROM tb_factor  where  date =?)"
    // Runs read-only and outside a transaction, blocking the calling thread until the count is
    // read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same value fills all three placeholders in order: the start date, the final date and
        // the tb_factor date.
        var _argIndex: Int = 1
        // With a null date every comparison is against NULL, which is never true in SQL, so both
        // counts are 0 and the sum is 0.
        if (today == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, today)
        }
        _argIndex = 2
        if (today == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, today)
        }
        _argIndex = 3
        if (today == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, today)
        }
        val _result: Long
        // An aggregate with no GROUP BY returns exactly one row, so the 0L branch only covers a
        // statement that yields nothing.
        if (_stmt.step()) {
          val _tmp: Long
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
   * Emits transactions joined with their card and category, using caller-supplied SQL; it watches
   * tb_creditcard and tb_cat as well as view_all_trans, so editing a card or a category also
   * triggers a new list.
   */
  public override fun getTransactions(query: SimpleSQLiteQuery):
      Flow<List<AnyTransactionWithCardAndCat>> {
    // The SQL text and its argument values are copied out of the SimpleSQLiteQuery; the binding
    // function is applied again each time the flow body runs.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("tb_creditcard", "tb_cat", "view_all_trans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before the first step, or the placeholders in the SQL stay
        // unbound.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 when the caller's SQL omits a column, and each field below
        // checks for -1 before it reads.
        val _columnIndexOfTid: Int = getColumnIndex(_stmt, "t_id")
        val _columnIndexOfTTime: Int = getColumnIndex(_stmt, "t_time")
        val _columnIndexOfTCardId: Int = getColumnIndex(_stmt, "t_card_id")
        val _columnIndexOfTCatId: Int = getColumnIndex(_stmt, "t_cat_id")
        val _columnIndexOfTStartDate: Int = getColumnIndex(_stmt, "t_start_date")
        val _columnIndexOfTFinalDate: Int = getColumnIndex(_stmt, "t_final_date")
        val _columnIndexOfTType: Int = getColumnIndex(_stmt, "t_type")
        val _columnIndexOfTPrice: Int = getColumnIndex(_stmt, "t_price")
        val _columnIndexOfTRevice: Int = getColumnIndex(_stmt, "t_revice_status")
        val _columnIndexOfTDesc: Int = getColumnIndex(_stmt, "t_desc")
        // Both maps are keyed by id and hold null placeholders until the relationship fetchers
        // replace them with loaded objects.
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        // The first pass only collects distinct keys; repeated ids collapse, so rows with card ids
        // 4, 4 and 7 leave the keys {4, 7}.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfTCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfTCatId)
          _collectionCategory.put(_tmpKey_1, null)
        }
        // Reset rewinds the same statement and keeps its bound arguments, so the second pass
        // re-reads the same rows without binding again.
        _stmt.reset()
        // The fetchers must run between the two passes so that the maps are filled before the
        // second pass looks up each row.
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: MutableList<AnyTransactionWithCardAndCat> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnyTransactionWithCardAndCat
          val _tmpRelation: AnyTransaction
          val _tmpTid: Long
          // A missing numeric column defaults to 0, while a missing non-null text column further
          // down raises an IllegalStateException through error.
          if (_columnIndexOfTid == -1) {
            _tmpTid = 0L
          } else {
            _tmpTid = _stmt.getLong(_columnIndexOfTid)
          }
          val _tmpTTime: String?
          if (_columnIndexOfTTime == -1 || _stmt.isNull(_columnIndexOfTTime)) {
            _tmpTTime = null
          } else {
            _tmpTTime = _stmt.getText(_columnIndexOfTTime)
          }
          val _tmpTCardId: Long
          if (_columnIndexOfTCardId == -1) {
            _tmpTCardId = 0L
          } else {
            _tmpTCardId = _stmt.getLong(_columnIndexOfTCardId)
          }
          val _tmpTCatId: Long
          if (_columnIndexOfTCatId == -1) {
            _tmpTCatId = 0L
          } else {
            _tmpTCatId = _stmt.getLong(_columnIndexOfTCatId)
          }
          val _tmpTStartDate: String
          if (_columnIndexOfTStartDate == -1) {
            error("Missing value for a NON-NULL column 't_start_date', found NULL value instead.")
          } else {
            _tmpTStartDate = _stmt.getText(_columnIndexOfTStartDate)
          }
          val _tmpTFinalDate: String?
          if (_columnIndexOfTFinalDate == -1 || _stmt.isNull(_columnIndexOfTFinalDate)) {
            _tmpTFinalDate = null
          } else {
            _tmpTFinalDate = _stmt.getText(_columnIndexOfTFinalDate)
          }
          val _tmpTType: String
          if (_columnIndexOfTType == -1) {
            error("Missing value for a NON-NULL column 't_type', found NULL value instead.")
          } else {
            _tmpTType = _stmt.getText(_columnIndexOfTType)
          }
          val _tmpTPrice: String
          if (_columnIndexOfTPrice == -1) {
            error("Missing value for a NON-NULL column 't_price', found NULL value instead.")
          } else {
            _tmpTPrice = _stmt.getText(_columnIndexOfTPrice)
          }
          val _tmpTRevice: String?
          if (_columnIndexOfTRevice == -1 || _stmt.isNull(_columnIndexOfTRevice)) {
            _tmpTRevice = null
          } else {
            _tmpTRevice = _stmt.getText(_columnIndexOfTRevice)
          }
          val _tmpTDesc: String?
          if (_columnIndexOfTDesc == -1 || _stmt.isNull(_columnIndexOfTDesc)) {
            _tmpTDesc = null
          } else {
            _tmpTDesc = _stmt.getText(_columnIndexOfTDesc)
          }
          _tmpRelation = AnyTransaction(_tmpTid,_tmpTTime,_tmpTCardId,_tmpTCatId,_tmpTStartDate,_tmpTFinalDate,_tmpTType,_tmpTPrice,_tmpTRevice,_tmpTDesc)
          val _tmpCardRelation: Card?
          val _tmpKey_2: Long
          // The key is read again from the statement, not taken from _tmpTCardId, so it matches
          // exactly the key collected in the first pass.
          _tmpKey_2 = _stmt.getLong(_columnIndexOfTCardId)
          // The card may stay null when no tb_creditcard row has this id; the item then simply
          // carries a null card.
          _tmpCardRelation = _collectionCard.get(_tmpKey_2)
          val _tmpCategory: Category?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfTCatId)
          _tmpCategory = _collectionCategory.get(_tmpKey_3)
          // Unlike the card, the category is required: a t_cat_id with no matching tb_cat row
          // throws and aborts the whole result, not just this row.
          if (_tmpCategory == null) {
            error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 't_cat_id' and entityColumn named 'category_id'.")
          }
          _item = AnyTransactionWithCardAndCat(_tmpRelation,_tmpCardRelation,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass mapping as getTransactions, but run once, read-only and blocking, with no table
   * observation, so the returned list does not update afterwards.
   */
  public override fun getCardTransactions(query: SimpleSQLiteQuery):
      List<AnyTransactionWithCardAndCat> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfTid: Int = getColumnIndex(_stmt, "t_id")
        val _columnIndexOfTTime: Int = getColumnIndex(_stmt, "t_time")
        val _columnIndexOfTCardId: Int = getColumnIndex(_stmt, "t_card_id")
        val _columnIndexOfTCatId: Int = getColumnIndex(_stmt, "t_cat_id")
        val _columnIndexOfTStartDate: Int = getColumnIndex(_stmt, "t_start_date")
        val _columnIndexOfTFinalDate: Int = getColumnIndex(_stmt, "t_final_date")
        val _columnIndexOfTType: Int = getColumnIndex(_stmt, "t_type")
        val _columnIndexOfTPrice: Int = getColumnIndex(_stmt, "t_price")
        val _columnIndexOfTRevice: Int = getColumnIndex(_stmt, "t_revice_status")
        val _columnIndexOfTDesc: Int = getColumnIndex(_stmt, "t_desc")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        // First pass again gathers only the distinct card and category ids needed by the batch
        // fetchers.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfTCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfTCatId)
          _collectionCategory.put(_tmpKey_1, null)
        }
        // Rewinding here lets the second pass walk the same rows once the maps are filled.
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: MutableList<AnyTransactionWithCardAndCat> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnyTransactionWithCardAndCat
          val _tmpRelation: AnyTransaction
          val _tmpTid: Long
          if (_columnIndexOfTid == -1) {
            _tmpTid = 0L
          } else {
            _tmpTid = _stmt.getLong(_columnIndexOfTid)
          }
          val _tmpTTime: String?
          if (_columnIndexOfTTime == -1 || _stmt.isNull(_columnIndexOfTTime)) {
            _tmpTTime = null
          } else {
            _tmpTTime = _stmt.getText(_columnIndexOfTTime)
          }
          val _tmpTCardId: Long
          if (_columnIndexOfTCardId == -1) {
            _tmpTCardId = 0L
          } else {
            _tmpTCardId = _stmt.getLong(_columnIndexOfTCardId)
          }
          val _tmpTCatId: Long
          if (_columnIndexOfTCatId == -1) {
            _tmpTCatId = 0L
          } else {
            _tmpTCatId = _stmt.getLong(_columnIndexOfTCatId)
          }
          val _tmpTStartDate: String
          if (_columnIndexOfTStartDate == -1) {
            error("Missing value for a NON-NULL column 't_start_date', found NULL value instead.")
          } else {
            _tmpTStartDate = _stmt.getText(_columnIndexOfTStartDate)
          }
          val _tmpTFinalDate: String?
          if (_columnIndexOfTFinalDate == -1 || _stmt.isNull(_columnIndexOfTFinalDate)) {
            _tmpTFinalDate = null
          } else {
            _tmpTFinalDate = _stmt.getText(_columnIndexOfTFinalDate)
          }
          val _tmpTType: String
          if (_columnIndexOfTType == -1) {
            error("Missing value for a NON-NULL column 't_type', found NULL value instead.")
          } else {
            _tmpTType = _stmt.getText(_columnIndexOfTType)
          }
          val _tmpTPrice: String
          if (_columnIndexOfTPrice == -1) {
            error("Missing value for a NON-NULL column 't_price', found NULL value instead.")
          } else {
            _tmpTPrice = _stmt.getText(_columnIndexOfTPrice)
          }
          val _tmpTRevice: String?
          if (_columnIndexOfTRevice == -1 || _stmt.isNull(_columnIndexOfTRevice)) {
            _tmpTRevice = null
          } else {
            _tmpTRevice = _stmt.getText(_columnIndexOfTRevice)
          }
          val _tmpTDesc: String?
          if (_columnIndexOfTDesc == -1 || _stmt.isNull(_columnIndexOfTDesc)) {
            _tmpTDesc = null
          } else {
            _tmpTDesc = _stmt.getText(_columnIndexOfTDesc)
          }
          _tmpRelation = AnyTransaction(_tmpTid,_tmpTTime,_tmpTCardId,_tmpTCatId,_tmpTStartDate,_tmpTFinalDate,_tmpTType,_tmpTPrice,_tmpTRevice,_tmpTDesc)
          val _tmpCardRelation: Card?
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfTCardId)
          // A card id with no stored card leaves this relation null rather than failing.
          _tmpCardRelation = _collectionCard.get(_tmpKey_2)
          val _tmpCategory: Category?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfTCatId)
          _tmpCategory = _collectionCategory.get(_tmpKey_3)
          // A missing category aborts the call, as it does in getTransactions.
          if (_tmpCategory == null) {
            error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 't_cat_id' and entityColumn named 'category_id'.")
          }
          _item = AnyTransactionWithCardAndCat(_tmpRelation,_tmpCardRelation,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one pair of totals from caller-supplied SQL, re-running whenever view_all_trans changes;
   * only the first row is read.
   */
  public override fun sumTransActions(query: SimpleSQLiteQuery): Flow<SumCategory> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("view_all_trans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding is applied inside the flow body, so every re-run uses the same argument values.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfRec: Int = getColumnIndex(_stmt, "rec")
        val _columnIndexOfPay: Int = getColumnIndex(_stmt, "pay")
        val _result: SumCategory
        if (_stmt.step()) {
          val _tmpRec: Long
          // When the SQL lacks a rec or pay column, that total becomes 0 instead of an error.
          if (_columnIndexOfRec == -1) {
            _tmpRec = 0L
          } else {
            _tmpRec = _stmt.getLong(_columnIndexOfRec)
          }
          val _tmpPay: Long
          if (_columnIndexOfPay == -1) {
            _tmpPay = 0L
          } else {
            _tmpPay = _stmt.getLong(_columnIndexOfPay)
          }
          _result = SumCategory(_tmpRec,_tmpPay)
        } else {
          // A query that returns no row at all makes the flow fail with an IllegalStateException
          // rather than emit zeros.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.database.SumCategory>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot, blocking version of sumTransActions with the same column rules: missing columns give
   * 0 and an empty result throws.
   */
  public override fun sumTransactionsForWidget(query: SimpleSQLiteQuery): SumCategory {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfRec: Int = getColumnIndex(_stmt, "rec")
        val _columnIndexOfPay: Int = getColumnIndex(_stmt, "pay")
        val _result: SumCategory
        if (_stmt.step()) {
          val _tmpRec: Long
          // Only the first row counts; any further rows produced by the caller's SQL are never
          // read.
          if (_columnIndexOfRec == -1) {
            _tmpRec = 0L
          } else {
            _tmpRec = _stmt.getLong(_columnIndexOfRec)
          }
          val _tmpPay: Long
          if (_columnIndexOfPay == -1) {
            _tmpPay = 0L
          } else {
            _tmpPay = _stmt.getLong(_columnIndexOfPay)
          }
          _result = SumCategory(_tmpRec,_tmpPay)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.database.SumCategory>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds a map from each type value to its count, using caller-supplied SQL; the result map
   * keeps the order in which types first appear.
   */
  public override fun countDateAllThings(query: SimpleSQLiteQuery): Map<String, Long> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // Both columns are required here, so SQL without type or cnt throws before any row is
        // read.
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCnt: Int = getColumnIndexOrThrow(_stmt, "cnt")
        val _result: MutableMap<String, Long> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfType)
          val _value: Long
          // A NULL count cannot be stored in a Map of non-null Long values, so it throws instead
          // of being skipped.
          if (_stmt.isNull(_columnIndexOfCnt)) {
            error("The column(s) of the map value object of type 'Long' are NULL but the map's value type argument expect it to be NON-NULL")
          } else {
            _value = _stmt.getLong(_columnIndexOfCnt)
          }
          // The first row for a key wins
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one report per row, pairing a category built from the row's category_ columns with its
   * Rec and Pay totals; it re-runs when view_all_trans or tb_cat changes.
   */
  public override fun sumCatsTransactions(query: SimpleSQLiteQuery): Flow<List<CategoryReport>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("view_all_trans", "tb_cat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // The totals are looked up as Rec and Pay here, while the sum methods above look for rec
        // and pay.
        val _columnIndexOfRec: Int = getColumnIndex(_stmt, "Rec")
        val _columnIndexOfPay: Int = getColumnIndex(_stmt, "Pay")
        val _columnIndexOfCategoryId: Int = getColumnIndex(_stmt, "category_id")
        val _columnIndexOfCategoryName: Int = getColumnIndex(_stmt, "category_name")
        val _columnIndexOfCategoryForCosts: Int = getColumnIndex(_stmt, "category_forCosts")
        val _columnIndexOfCategoryForIncoms: Int = getColumnIndex(_stmt, "category_forIncoms")
        val _columnIndexOfCategoryFatherCatID: Int = getColumnIndex(_stmt,
            "category_fatherCatID")
        val _columnIndexOfCategoryIconName: Int = getColumnIndex(_stmt, "category_icon_name")
        val _columnIndexOfCategoryIconColor: Int = getColumnIndex(_stmt, "category_icon_color")
        val _columnIndexOfCategoryCatOrder: Int = getColumnIndex(_stmt, "category_catOrder")
        val _result: MutableList<CategoryReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryReport
          val _tmpCategory: Category
          val _tmpRec: Long
          if (_columnIndexOfRec == -1) {
            _tmpRec = 0L
          } else {
            _tmpRec = _stmt.getLong(_columnIndexOfRec)
          }
          val _tmpPay: Long
          if (_columnIndexOfPay == -1) {
            _tmpPay = 0L
          } else {
            _tmpPay = _stmt.getLong(_columnIndexOfPay)
          }
          val _tmpCategoryId: Long
          if (_columnIndexOfCategoryId == -1) {
            _tmpCategoryId = 0L
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpCategoryName: String
          // category_name is the only required column here; every other missing column falls back
          // to 0 or null.
          if (_columnIndexOfCategoryName == -1) {
            error("Missing value for a NON-NULL column 'category_name', found NULL value instead.")
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpCategoryForCosts: Int
          if (_columnIndexOfCategoryForCosts == -1) {
            _tmpCategoryForCosts = 0
          } else {
            // Integer columns are read as Long and narrowed with toInt, which keeps only the low
            // 32 bits of the value.
            _tmpCategoryForCosts = _stmt.getLong(_columnIndexOfCategoryForCosts).toInt()
          }
          val _tmpCategoryForIncoms: Int
          if (_columnIndexOfCategoryForIncoms == -1) {
            _tmpCategoryForIncoms = 0
          } else {
            _tmpCategoryForIncoms = _stmt.getLong(_columnIndexOfCategoryForIncoms).toInt()
          }
          val _tmpCategoryFatherCatID: Int
          if (_columnIndexOfCategoryFatherCatID == -1) {
            _tmpCategoryFatherCatID = 0
          } else {
            _tmpCategoryFatherCatID = _stmt.getLong(_columnIndexOfCategoryFatherCatID).toInt()
          }
          val _tmpCategoryIconName: String?
          if (_columnIndexOfCategoryIconName == -1 || _stmt.isNull(_columnIndexOfCategoryIconName)) {
            _tmpCategoryIconName = null
          } else {
            _tmpCategoryIconName = _stmt.getText(_columnIndexOfCategoryIconName)
          }
          // The icon colour keeps NULL as null, unlike the other Int fields, which cannot be null.
          val _tmpCategoryIconColor: Int?
          if (_columnIndexOfCategoryIconColor == -1 || _stmt.isNull(_columnIndexOfCategoryIconColor)) {
            _tmpCategoryIconColor = null
          } else {
            _tmpCategoryIconColor = _stmt.getLong(_columnIndexOfCategoryIconColor).toInt()
          }
          val _tmpCategoryCatOrder: Int
          if (_columnIndexOfCategoryCatOrder == -1) {
            _tmpCategoryCatOrder = 0
          } else {
            _tmpCategoryCatOrder = _stmt.getLong(_columnIndexOfCategoryCatOrder).toInt()
          }
          // Arguments are positional and must follow the Category constructor order.
          _tmpCategory = Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryForCosts,_tmpCategoryForIncoms,_tmpCategoryFatherCatID,_tmpCategoryIconName,_tmpCategoryIconColor,_tmpCategoryCatOrder)
          _item = CategoryReport(_tmpCategory,_tmpRec,_tmpPay)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs arbitrary caller SQL once, read-only and blocking, and returns the first column of the
   * first row as a Long, or 0 when there are no rows; any other rows and columns are ignored.
   */
  public override fun debugRunQuery(query: SimpleSQLiteQuery): Long {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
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
   * Loads tb_creditcard rows for every key in _map and stores each one back under its id, so
   * callers see the same map filled in place.
   */
  private fun __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection: SQLiteConnection, _map: LongSparseArray<Card?>) {
    // No keys means no query, which also avoids preparing SQL with an empty IN list.
    if (_map.isEmpty()) {
      return
    }
    // Larger key sets are split so that each IN list stays within 999 bound parameters; each chunk
    // comes back through this same function, and its results are copied into _map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`card_number`,`cvv2`,`expire_date`,`pass`,`accountnumber`,`frstSharj`,`haveDasteChk`,`shaba`,`bankName`,`cardOrder` FROM `tb_creditcard` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // One placeholder is added per key, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Parameters are numbered from 1 and bound in key order, matching the placeholders one for
    // one.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      // Without an id column no row could be matched to a key, so the placeholders are left null.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indices follow the SELECT column order above; reordering that list means
      // updating every index here.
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
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // The check only keeps rows whose id was asked for; it does not add new keys to the map.
        if (_map.containsKey(_tmpKey)) {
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
          _item_1 = Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpireDate,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
          // Overwriting the null placeholder is what makes the card visible to the caller's second
          // pass.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills tb_cat rows into _map the same way; any key without a matching category keeps its null
   * value, and the callers then throw when they reach it.
   */
  private fun __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection: SQLiteConnection, _map: LongSparseArray<Category?>) {
    if (_map.isEmpty()) {
      return
    }
    // Same 999-key split as the card fetcher, for the same bound-parameter limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `category_id`,`category_name`,`category_forCosts`,`category_forIncoms`,`category_fatherCatID`,`category_icon_name`,`category_icon_color`,`category_catOrder` FROM `tb_cat` WHERE `category_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name, while the fields below use the fixed SELECT
      // positions.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "category_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Indices 0 to 7 mirror the SELECT column order, so the two must change together.
      val _columnIndexOfCategoryId: Int = 0
      val _columnIndexOfCategoryName: Int = 1
      val _columnIndexOfCategoryForCosts: Int = 2
      val _columnIndexOfCategoryForIncoms: Int = 3
      val _columnIndexOfCategoryFatherCatID: Int = 4
      val _columnIndexOfCategoryIconName: Int = 5
      val _columnIndexOfCategoryIconColor: Int = 6
      val _columnIndexOfCategoryCatOrder: Int = 7
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Category
          val _tmpCategoryId: Long
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpCategoryForCosts: Int
          _tmpCategoryForCosts = _stmt.getLong(_columnIndexOfCategoryForCosts).toInt()
          val _tmpCategoryForIncoms: Int
          _tmpCategoryForIncoms = _stmt.getLong(_columnIndexOfCategoryForIncoms).toInt()
          val _tmpCategoryFatherCatID: Int
          _tmpCategoryFatherCatID = _stmt.getLong(_columnIndexOfCategoryFatherCatID).toInt()
          val _tmpCategoryIconName: String?
          if (_stmt.isNull(_columnIndexOfCategoryIconName)) {
            _tmpCategoryIconName = null
          } else {
            _tmpCategoryIconName = _stmt.getText(_columnIndexOfCategoryIconName)
          }
          val _tmpCategoryIconColor: Int?
          if (_stmt.isNull(_columnIndexOfCategoryIconColor)) {
            _tmpCategoryIconColor = null
          } else {
            _tmpCategoryIconColor = _stmt.getLong(_columnIndexOfCategoryIconColor).toInt()
          }
          val _tmpCategoryCatOrder: Int
          _tmpCategoryCatOrder = _stmt.getLong(_columnIndexOfCategoryCatOrder).toInt()
          _item_1 = Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryForCosts,_tmpCategoryForIncoms,_tmpCategoryFatherCatID,_tmpCategoryIconName,_tmpCategoryIconColor,_tmpCategoryCatOrder)
          // Replacing the placeholder here is what lets the caller's second pass find the
          // category.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The list is empty because every column here is mapped straight to Long, Int or String, so no
   * type converters are needed.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
