/*
 * Implements BudgetDbDAO on a RoomDatabase. It writes Budget rows to tb_budget through three
 * prebuilt statement adapters and runs fixed SQL for bulk deletes, card moves and a per-budget
 * income/payment sum. It reads budgets back as BudgetWithCardAndCat. Every write runs through
 * performSuspending inside a transaction, while reads either block on the calling thread
 * (sumBudget) or return a Flow that re-runs when a listed table changes. Both Flow readers share
 * one pattern: step through the budget rows once to gather card and category ids into
 * LongSparseArray maps, reset the statement, fill those maps with the two private fetch methods
 * that query tb_creditcard and tb_cat by IN lists, then step again to build each result from the
 * row plus map lookups.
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
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "UNCHECKED_CAST",
    "LocalVariableName"
)
/**
 * Holds the database that every operation runs against; the three adapters are built once in init
 * and reused by every insert, delete and update call.
 */
public class BudgetDbDAO_Impl public constructor(
    __db: RoomDatabase,
) : BudgetDbDAO {
  private val __db: RoomDatabase

  /**
   * Binds all ten Budget fields in column order; used only by insertBudget.
   */
  private val __insertAdapterOfBudget: EntityInsertAdapter<Budget>

  /**
   * Matches rows by bdgt_id alone, so only the id of the passed Budget matters for deleteBudget.
   */
  private val __deleteAdapterOfBudget: EntityDeleteOrUpdateAdapter<Budget>

  /**
   * Writes all ten fields of the passed Budget over the row whose bdgt_id equals the Budget's own
   * id.
   */
  private val __updateAdapterOfBudget: EntityDeleteOrUpdateAdapter<Budget>
  init {
    this.__db = __db
    this.__insertAdapterOfBudget = object : EntityInsertAdapter<Budget>() {
      // OR ABORT makes a constraint violation stop this statement and raise an error from
      // insertBudget rather than replacing or skipping the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_budget` (`bdgt_id`,`bdgt_cat_id`,`bdgt_card_id`,`bdgt_amount`,`bdgt_mode`,`bdgt_desc`,`bdgt_from_date`,`bdgt_to_date`,`bdgt_is_archive`,`bdgt_is_fav`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 10 follow the column list in createQuery one for one, so
      // reordering either side shifts every later value into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: Budget) {
        val _tmpBdgt_id: Long? = entity.bdgt_id
        // A null bdgt_id is bound as SQL NULL rather than skipped, which keeps positions 2 to 10
        // aligned with their columns.
        if (_tmpBdgt_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBdgt_id)
        }
        statement.bindLong(2, entity.bdgt_cat_id)
        statement.bindLong(3, entity.bdgt_card_id)
        statement.bindText(4, entity.bdgt_amount)
        // Int fields are widened to Long because SQLite binds integers as 64-bit values; the
        // readers below narrow them back with toInt().
        statement.bindLong(5, entity.bdgt_mode.toLong())
        val _tmpBdgt_desc: String? = entity.bdgt_desc
        if (_tmpBdgt_desc == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpBdgt_desc)
        }
        val _tmpBdgt_from_date: String? = entity.bdgt_from_date
        if (_tmpBdgt_from_date == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBdgt_from_date)
        }
        val _tmpBdgt_to_date: String? = entity.bdgt_to_date
        if (_tmpBdgt_to_date == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBdgt_to_date)
        }
        statement.bindLong(9, entity.bdgt_is_archive.toLong())
        statement.bindLong(10, entity.bdgt_is_fav.toLong())
      }
    }
    this.__deleteAdapterOfBudget = object : EntityDeleteOrUpdateAdapter<Budget>() {
      protected override fun createQuery(): String =
          "DELETE FROM `tb_budget` WHERE `bdgt_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Budget) {
        val _tmpBdgt_id: Long? = entity.bdgt_id
        // With a null bdgt_id the WHERE clause compares against NULL, which is never true in SQL,
        // so no row is deleted.
        if (_tmpBdgt_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBdgt_id)
        }
      }
    }
    this.__updateAdapterOfBudget = object : EntityDeleteOrUpdateAdapter<Budget>() {
      // UPDATE OR ABORT rewrites every column, bdgt_id included, of the row selected by the 11th
      // placeholder; a constraint violation raises an error instead of applying a partial change.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_budget` SET `bdgt_id` = ?,`bdgt_cat_id` = ?,`bdgt_card_id` = ?,`bdgt_amount` = ?,`bdgt_mode` = ?,`bdgt_desc` = ?,`bdgt_from_date` = ?,`bdgt_to_date` = ?,`bdgt_is_archive` = ?,`bdgt_is_fav` = ? WHERE `bdgt_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Budget) {
        val _tmpBdgt_id: Long? = entity.bdgt_id
        if (_tmpBdgt_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBdgt_id)
        }
        statement.bindLong(2, entity.bdgt_cat_id)
        statement.bindLong(3, entity.bdgt_card_id)
        statement.bindText(4, entity.bdgt_amount)
        statement.bindLong(5, entity.bdgt_mode.toLong())
        val _tmpBdgt_desc: String? = entity.bdgt_desc
        if (_tmpBdgt_desc == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpBdgt_desc)
        }
        val _tmpBdgt_from_date: String? = entity.bdgt_from_date
        if (_tmpBdgt_from_date == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBdgt_from_date)
        }
        val _tmpBdgt_to_date: String? = entity.bdgt_to_date
        if (_tmpBdgt_to_date == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBdgt_to_date)
        }
        statement.bindLong(9, entity.bdgt_is_archive.toLong())
        statement.bindLong(10, entity.bdgt_is_fav.toLong())
        // The id is bound a second time at position 11 for the WHERE clause; both positions carry
        // the same value, so the row keeps its id. A null id matches no row.
        val _tmpBdgt_id_1: Long? = entity.bdgt_id
        if (_tmpBdgt_id_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpBdgt_id_1)
        }
      }
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction and returns the rowid that
   * insertAndReturnId reports for the new row.
   */
  public override suspend fun insertBudget(budget: Budget): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfBudget.insertAndReturnId(_connection, budget)
    _result
  }

  /**
   * handle returns the number of rows removed, which is discarded here, so a budget whose bdgt_id
   * matches no row is a silent no-op.
   */
  public override suspend fun deleteBudget(budget: Budget): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfBudget.handle(_connection, budget)
  }

  /**
   * As with delete, the changed-row count from handle is dropped; an id that matches nothing
   * leaves the table untouched without error.
   */
  public override suspend fun updateBudget(budget: Budget): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfBudget.handle(_connection, budget)
  }

  /**
   * Runs on the calling thread inside a read-only transaction and returns the income and payment
   * totals for one budget within a date range.
   */
  public override fun sumBudget(
    id: Long,
    from: String,
    toDate: String,
  ): SumCategory {
    // For the budget with bdgt_id = ?, left-joins view_all_trans rows whose t_cat_id is the
    // budget's category or a category whose category_fatherCatID is that category, and whose
    // t_final_date lies between from and toDate inclusive. Prices of rows whose t_type ends in +
    // go to rec, those ending in - go to pay, and ifnull turns an empty sum into 0. Example:
    // prices 500 (type ending +), 200 and 300 (ending -) give rec 500 and pay 500. Dates are bound
    // and compared as text, so from and toDate must use the same sortable format as t_final_date.
    val _sql: String = "SELECT  \n" + 
        "CAST(ifnull(sum(CASE WHEN t_type LIKE \"%+\" THEN t_price END),0)as TEXT) as rec,CAST(ifnull(sum(CASE WHEN t_type LIKE \"%-\" THEN t_price END),0)as TEXT) as pay\n" + 
        "from tb_budget  \n" + 
        "left join  view_all_trans as tran on tran.t_cat_id in (select category_id from tb_cat  where category_fatherCatID=tb_budget.bdgt_cat_id or category_id=tb_budget.bdgt_cat_id) and  tran.t_final_date>=? AND tran.t_final_date<=?   WHERE bdgt_id = ?"
    // The query aggregates without GROUP BY, so SQLite returns exactly one row even when no budget
    // has this id, and in that case both sums come back as 0.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameters bind in the order they appear in the SQL: the two dates in the join condition
        // come before the id in WHERE.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, from)
        _argIndex = 2
        _stmt.bindText(_argIndex, toDate)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        val _result: SumCategory
        if (_stmt.step()) {
          val _tmpRec: Long
          // rec and pay were cast to TEXT in SQL; getLong converts that text back to a number when
          // reading.
          _tmpRec = _stmt.getLong(0)
          val _tmpPay: Long
          _tmpPay = _stmt.getLong(1)
          _result = SumCategory(_tmpRec, _tmpPay)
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
   * Returns a Flow that re-runs the whole read inside a transaction whenever tb_creditcard, tb_cat
   * or tb_budget changes, so an edit to the linked card or category also causes a new emission.
   */
  public override fun getBudget(id: Long): Flow<BudgetWithCardAndCat> {
    val _sql: String = "SELECT * from tb_budget where bdgt_id =?"
    return createFlow(__db, true, arrayOf("tb_creditcard", "tb_cat", "tb_budget")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // getColumnIndexOrThrow fails at once if tb_budget lacks any expected column, since SELECT
        // * fixes the projection to the table's columns.
        val _columnIndexOfBdgtId: Int = getColumnIndexOrThrow(_stmt, "bdgt_id")
        val _columnIndexOfBdgtCatId: Int = getColumnIndexOrThrow(_stmt, "bdgt_cat_id")
        val _columnIndexOfBdgtCardId: Int = getColumnIndexOrThrow(_stmt, "bdgt_card_id")
        val _columnIndexOfBdgtAmount: Int = getColumnIndexOrThrow(_stmt, "bdgt_amount")
        val _columnIndexOfBdgtMode: Int = getColumnIndexOrThrow(_stmt, "bdgt_mode")
        val _columnIndexOfBdgtDesc: Int = getColumnIndexOrThrow(_stmt, "bdgt_desc")
        val _columnIndexOfBdgtFromDate: Int = getColumnIndexOrThrow(_stmt, "bdgt_from_date")
        val _columnIndexOfBdgtToDate: Int = getColumnIndexOrThrow(_stmt, "bdgt_to_date")
        val _columnIndexOfBdgtIsArchive: Int = getColumnIndexOrThrow(_stmt, "bdgt_is_archive")
        val _columnIndexOfBdgtIsFav: Int = getColumnIndexOrThrow(_stmt, "bdgt_is_fav")
        // Keys are first stored with null values; the fetch helpers overwrite only the keys they
        // find, so a card or category id with no matching row stays null in the result.
        val _collectionCards: LongSparseArray<Card?> = LongSparseArray()
        val _collectionCat: LongSparseArray<Category?> = LongSparseArray()
        // First pass only collects the card and category ids referenced by the matching rows; no
        // Budget is built yet.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfBdgtCardId)
          _collectionCards.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfBdgtCatId)
          _collectionCat.put(_tmpKey_1, null)
        }
        // reset rewinds the statement so the same bound query can be stepped again after the
        // relation queries have run on the same connection.
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection,
            _collectionCards)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection,
            _collectionCat)
        val _result: BudgetWithCardAndCat
        // Only the first row becomes the result. With no row for this id the block throws, which
        // ends the Flow with that error instead of emitting null.
        if (_stmt.step()) {
          val _tmpBdgt_id: Long?
          if (_stmt.isNull(_columnIndexOfBdgtId)) {
            _tmpBdgt_id = null
          } else {
            _tmpBdgt_id = _stmt.getLong(_columnIndexOfBdgtId)
          }
          val _tmpBdgt_cat_id: Long
          _tmpBdgt_cat_id = _stmt.getLong(_columnIndexOfBdgtCatId)
          val _tmpBdgt_card_id: Long
          _tmpBdgt_card_id = _stmt.getLong(_columnIndexOfBdgtCardId)
          val _tmpBdgt_amount: String
          _tmpBdgt_amount = _stmt.getText(_columnIndexOfBdgtAmount)
          val _tmpBdgt_mode: Int
          _tmpBdgt_mode = _stmt.getLong(_columnIndexOfBdgtMode).toInt()
          val _tmpBdgt_desc: String?
          if (_stmt.isNull(_columnIndexOfBdgtDesc)) {
            _tmpBdgt_desc = null
          } else {
            _tmpBdgt_desc = _stmt.getText(_columnIndexOfBdgtDesc)
          }
          val _tmpBdgt_from_date: String?
          if (_stmt.isNull(_columnIndexOfBdgtFromDate)) {
            _tmpBdgt_from_date = null
          } else {
            _tmpBdgt_from_date = _stmt.getText(_columnIndexOfBdgtFromDate)
          }
          val _tmpBdgt_to_date: String?
          if (_stmt.isNull(_columnIndexOfBdgtToDate)) {
            _tmpBdgt_to_date = null
          } else {
            _tmpBdgt_to_date = _stmt.getText(_columnIndexOfBdgtToDate)
          }
          val _tmpBdgt_is_archive: Int
          _tmpBdgt_is_archive = _stmt.getLong(_columnIndexOfBdgtIsArchive).toInt()
          val _tmpBdgt_is_fav: Int
          _tmpBdgt_is_fav = _stmt.getLong(_columnIndexOfBdgtIsFav).toInt()
          val _tmpBdgt: Budget =
              Budget(_tmpBdgt_id,_tmpBdgt_cat_id,_tmpBdgt_card_id,_tmpBdgt_amount,_tmpBdgt_mode,_tmpBdgt_desc,_tmpBdgt_from_date,_tmpBdgt_to_date,_tmpBdgt_is_archive,_tmpBdgt_is_fav)
          // Card and category are looked up in the maps filled above by this row's own ids; a
          // missing entry yields null.
          val _tmpCardsCollectionKey: Long = _stmt.getLong(_columnIndexOfBdgtCardId)
          val _tmpCardsCollection: Card? = _collectionCards.get(_tmpCardsCollectionKey)
          val _tmpCatCollectionKey: Long = _stmt.getLong(_columnIndexOfBdgtCatId)
          val _tmpCatCollection: Category? = _collectionCat.get(_tmpCatCollectionKey)
          _result = BudgetWithCardAndCat(_tmpBdgt, _tmpCardsCollection, _tmpCatCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every budget of one category in a write transaction; step runs the DELETE once, and
   * use closes the statement even if it fails.
   */
  public override suspend fun deleteCatBudgets(catId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tb_budget WHERE bdgt_cat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catId)
      _stmt.step()
    }
  }

  /**
   * Same pattern as deleteCatBudgets, keyed on bdgt_card_id; a card with no budgets deletes
   * nothing.
   */
  public override suspend fun deleteCardBudgets(cardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tb_budget WHERE bdgt_card_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _stmt.step()
    }
  }

  /**
   * Reassigns every budget of oldCardId to newCardId. newCardId fills the SET placeholder (1) and
   * oldCardId the WHERE placeholder (2); swapping them would move budgets the other way.
   */
  public override suspend fun moveCardBudgets(oldCardId: Long, newCardId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE  tb_budget SET bdgt_card_id=? WHERE bdgt_card_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newCardId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCardId)
      _stmt.step()
    }
  }

  /**
   * Runs caller-built SQL, so the column set is not known in advance: getColumnIndex returns -1
   * for an absent column instead of throwing. The Flow re-runs outside a transaction whenever
   * tb_creditcard, tb_cat, tb_budget or view_all_trans changes.
   */
  public override fun getAllBudget(query: SimpleSQLiteQuery): Flow<List<BudgetWithCardAndCat>> {
    // copyFrom takes the SQL text and bound arguments of query; the binding function then replays
    // those arguments onto each freshly prepared statement.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("tb_creditcard", "tb_cat", "tb_budget",
        "view_all_trans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfBdgtId: Int = getColumnIndex(_stmt, "bdgt_id")
        val _columnIndexOfBdgtCatId: Int = getColumnIndex(_stmt, "bdgt_cat_id")
        val _columnIndexOfBdgtCardId: Int = getColumnIndex(_stmt, "bdgt_card_id")
        val _columnIndexOfBdgtAmount: Int = getColumnIndex(_stmt, "bdgt_amount")
        val _columnIndexOfBdgtMode: Int = getColumnIndex(_stmt, "bdgt_mode")
        val _columnIndexOfBdgtDesc: Int = getColumnIndex(_stmt, "bdgt_desc")
        val _columnIndexOfBdgtFromDate: Int = getColumnIndex(_stmt, "bdgt_from_date")
        val _columnIndexOfBdgtToDate: Int = getColumnIndex(_stmt, "bdgt_to_date")
        val _columnIndexOfBdgtIsArchive: Int = getColumnIndex(_stmt, "bdgt_is_archive")
        val _columnIndexOfBdgtIsFav: Int = getColumnIndex(_stmt, "bdgt_is_fav")
        val _collectionCards: LongSparseArray<Card?> = LongSparseArray()
        val _collectionCat: LongSparseArray<Category?> = LongSparseArray()
        // First pass gathers the card and category ids of all rows so each relation is fetched
        // with one batched query instead of one query per budget.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfBdgtCardId)
          _collectionCards.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfBdgtCatId)
          _collectionCat.put(_tmpKey_1, null)
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection,
            _collectionCards)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection,
            _collectionCat)
        // Rows are added in the order the query returns them; an empty result gives an empty list,
        // not an error.
        val _result: MutableList<BudgetWithCardAndCat> = ArrayList<BudgetWithCardAndCat>()
        while (_stmt.step()) {
          val _item: BudgetWithCardAndCat
          val _tmpBdgt_id: Long?
          if (_columnIndexOfBdgtId == -1 || _stmt.isNull(_columnIndexOfBdgtId)) {
            _tmpBdgt_id = null
          } else {
            _tmpBdgt_id = _stmt.getLong(_columnIndexOfBdgtId)
          }
          val _tmpBdgt_cat_id: Long
          if (_columnIndexOfBdgtCatId == -1) {
            _tmpBdgt_cat_id = 0L
          } else {
            _tmpBdgt_cat_id = _stmt.getLong(_columnIndexOfBdgtCatId)
          }
          val _tmpBdgt_card_id: Long
          if (_columnIndexOfBdgtCardId == -1) {
            _tmpBdgt_card_id = 0L
          } else {
            _tmpBdgt_card_id = _stmt.getLong(_columnIndexOfBdgtCardId)
          }
          val _tmpBdgt_amount: String
          // bdgt_amount has no fallback, so a projection without it throws on the first row.
          if (_columnIndexOfBdgtAmount == -1) {
            error("Missing value for a NON-NULL column 'bdgt_amount', found NULL value instead.")
          } else {
            _tmpBdgt_amount = _stmt.getText(_columnIndexOfBdgtAmount)
          }
          val _tmpBdgt_mode: Int
          if (_columnIndexOfBdgtMode == -1) {
            _tmpBdgt_mode = 0
          } else {
            _tmpBdgt_mode = _stmt.getLong(_columnIndexOfBdgtMode).toInt()
          }
          val _tmpBdgt_desc: String?
          if (_columnIndexOfBdgtDesc == -1 || _stmt.isNull(_columnIndexOfBdgtDesc)) {
            _tmpBdgt_desc = null
          } else {
            _tmpBdgt_desc = _stmt.getText(_columnIndexOfBdgtDesc)
          }
          val _tmpBdgt_from_date: String?
          if (_columnIndexOfBdgtFromDate == -1 || _stmt.isNull(_columnIndexOfBdgtFromDate)) {
            _tmpBdgt_from_date = null
          } else {
            _tmpBdgt_from_date = _stmt.getText(_columnIndexOfBdgtFromDate)
          }
          val _tmpBdgt_to_date: String?
          if (_columnIndexOfBdgtToDate == -1 || _stmt.isNull(_columnIndexOfBdgtToDate)) {
            _tmpBdgt_to_date = null
          } else {
            _tmpBdgt_to_date = _stmt.getText(_columnIndexOfBdgtToDate)
          }
          val _tmpBdgt_is_archive: Int
          if (_columnIndexOfBdgtIsArchive == -1) {
            _tmpBdgt_is_archive = 0
          } else {
            _tmpBdgt_is_archive = _stmt.getLong(_columnIndexOfBdgtIsArchive).toInt()
          }
          val _tmpBdgt_is_fav: Int
          if (_columnIndexOfBdgtIsFav == -1) {
            _tmpBdgt_is_fav = 0
          } else {
            _tmpBdgt_is_fav = _stmt.getLong(_columnIndexOfBdgtIsFav).toInt()
          }
          val _tmpBdgt: Budget =
              Budget(_tmpBdgt_id,_tmpBdgt_cat_id,_tmpBdgt_card_id,_tmpBdgt_amount,_tmpBdgt_mode,_tmpBdgt_desc,_tmpBdgt_from_date,_tmpBdgt_to_date,_tmpBdgt_is_archive,_tmpBdgt_is_fav)
          val _tmpCardsCollectionKey: Long = _stmt.getLong(_columnIndexOfBdgtCardId)
          val _tmpCardsCollection: Card? = _collectionCards.get(_tmpCardsCollectionKey)
          val _tmpCatCollectionKey: Long = _stmt.getLong(_columnIndexOfBdgtCatId)
          val _tmpCatCollection: Category? = _collectionCat.get(_tmpCatCollectionKey)
          _item = BudgetWithCardAndCat(_tmpBdgt, _tmpCardsCollection, _tmpCatCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills _map in place: each requested key gets the Card whose id matches, and keys with no card
   * stay null. An empty map returns without running any query.
   */
  private
      fun __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection: SQLiteConnection,
      _map: LongSparseArray<Card?>) {
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchLongSparseArray splits the map into batches of at most 999,
    // calls this method on each and copies the results back, keeping every IN list within 999
    // bound parameters; 2500 keys become batches of 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`card_number`,`cvv2`,`expire_date`,`pass`,`accountnumber`,`frstSharj`,`haveDasteChk`,`shaba`,`bankName`,`cardOrder` FROM `tb_creditcard` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key, comma-separated; with 3 keys the clause becomes IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Keys bind from position 1 in keyAt order, matching the placeholders one for one.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 11 mirror the column order in the SELECT above, so changing that list
      // requires changing these in step.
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
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A row only replaces the null placeholder of a key that was requested; any other id is
        // skipped.
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Card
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
          _tmpValue =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpireDate,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same empty check, 999-key batching and fill-in-place rules as the card fetch, run against
   * tb_cat and keyed by category_id.
   */
  private
      fun __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection: SQLiteConnection,
      _map: LongSparseArray<Category?>) {
    if (_map.isEmpty()) {
      return
    }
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "category_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 7 mirror the column order in the SELECT above.
      val _columnIndexOfCategoryId: Int = 0
      val _columnIndexOfCategoryName: Int = 1
      val _columnIndexOfCategoryForCosts: Int = 2
      val _columnIndexOfCategoryForIncoms: Int = 3
      val _columnIndexOfCategoryFatherCatID: Int = 4
      val _columnIndexOfCategoryIconName: Int = 5
      val _columnIndexOfCategoryIconColor: Int = 6
      val _columnIndexOfCategoryCatOrder: Int = 7
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Category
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
          // Icon color is the only nullable integer here; a NULL column gives a null Int rather
          // than 0.
          val _tmpCategoryIconColor: Int?
          if (_stmt.isNull(_columnIndexOfCategoryIconColor)) {
            _tmpCategoryIconColor = null
          } else {
            _tmpCategoryIconColor = _stmt.getLong(_columnIndexOfCategoryIconColor).toInt()
          }
          val _tmpCategoryCatOrder: Int
          _tmpCategoryCatOrder = _stmt.getLong(_columnIndexOfCategoryCatOrder).toInt()
          _tmpValue =
              Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryForCosts,_tmpCategoryForIncoms,_tmpCategoryFatherCatID,_tmpCategoryIconName,_tmpCategoryIconColor,_tmpCategoryCatOrder)
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that this DAO relies on no type converters; every field it reads or writes is stored
   * as a SQLite integer or text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
