/*
 * Maps ProductUnit objects to rows of tb_units and back, fulfilling the ProductUnitDAO contract on
 * one Room database. Writes go through three statement adapters built once in init. Each adapter
 * has a fixed SQL string and a bind step that fills its placeholders from one entity, and every
 * write runs suspended inside a transaction. Reads prepare a statement per run, look up column
 * positions by name, copy each row into a ProductUnit and close the statement in a finally block.
 * The Flow-returning reads re-run whenever tb_units changes, while the count runs once and blocks
 * the caller.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ir.pelrotro.wave.compose.model.business.ProductUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ProductUnitDAO_Impl(
  __db: androidx.room.RoomDatabase,
) : ProductUnitDAO {
  /**
   * The database that every call in this class runs against; it is set once in init and passed to
   * each perform and createFlow call.
   */
  private val __db: androidx.room.RoomDatabase

  /**
   * Builds and binds the insert statement; it is reused both for one entity and for a whole list.
   */
  private val __insertAdapterOfProductUnit: EntityInsertAdapter<ProductUnit>

  private val __deleteAdapterOfProductUnit: EntityDeleteOrUpdateAdapter<ProductUnit>

  private val __updateAdapterOfProductUnit: EntityDeleteOrUpdateAdapter<ProductUnit>
  /**
   * All three adapters are assigned here during construction, so they exist before any DAO method
   * can run.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfProductUnit = object : EntityInsertAdapter<ProductUnit>() {
      // OR REPLACE means a row that clashes on a unique key, such as an existing id, is removed
      // and the new row is written in its place. nullif(?, 0) turns an id of 0 into NULL, so a
      // ProductUnit with id 0 goes in exactly like one with a null id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_units` (`id`,`sort`,`name`,`isdef`,`extra`) VALUES (nullif(?, 0),?,?,?,?)"

      // Placeholder positions follow the column list above: 1 id, 2 sort, 3 name, 4 isdef, 5
      // extra. The nullable id and extra get bindNull instead of a value.
      protected override fun bind(statement: SQLiteStatement, entity: ProductUnit) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
        statement.bindLong(2, entity.sort.toLong())
        statement.bindText(3, entity.name)
        // isDef is bound as an integer, so the column holds a number such as 1.
        statement.bindLong(4, entity.isDef.toLong())
        if (entity.extra == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.extra)
        }
      }
    }
    this.__deleteAdapterOfProductUnit = object : EntityDeleteOrUpdateAdapter<ProductUnit>() {
      // Only the id picks the row. In SQL, id = NULL is never true, so an entity with a null id
      // deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `tb_units` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductUnit) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
      }
    }
    this.__updateAdapterOfProductUnit = object : EntityDeleteOrUpdateAdapter<ProductUnit>() {
      // The id is bound twice, once as the new value and once in WHERE, so the row keeps its id.
      // OR ABORT stops this statement and undoes its changes if a constraint is broken. A null id
      // matches no row, so the update does nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `tb_units` SET `id` = ?,`sort` = ?,`name` = ?,`isdef` = ?,`extra` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductUnit) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
        statement.bindLong(2, entity.sort.toLong())
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.isDef.toLong())
        if (entity.extra == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.extra)
        }
        // Placeholder 6 is the WHERE id and must carry the same value as placeholder 1.
        if (entity.id == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.id.toLong())
        }
      }
    }
  }

  /**
   * performSuspending with isReadOnly = false and inTransaction = true runs the insert inside a
   * write transaction.
   */
  public override suspend fun addNewUnit(productUnit: ProductUnit): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProductUnit.insert(_connection, productUnit)
  }

  /**
   * All units go through one transaction, so if one row fails, the earlier rows of the same call
   * are rolled back too. An empty list writes nothing.
   */
  public override suspend fun insertAllUnits(productUnit: List<ProductUnit>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProductUnit.insert(_connection, productUnit)
  }

  /**
   * The row count returned by handle is dropped, so deleting a unit that is not in the table is a
   * silent no-op.
   */
  public override suspend fun deleteUnit(productUnit: ProductUnit): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProductUnit.handle(_connection, productUnit)
  }

  public override suspend fun updateUnit(productUnit: ProductUnit): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfProductUnit.handle(_connection, productUnit)
  }

  /**
   * Emits the whole table ordered by sort and emits again each time tb_units changes. Rows with
   * equal sort have no fixed order between them.
   */
  public override fun findAllUnits(): Flow<List<ProductUnit>> {
    val _sql: String = "select * from tb_units order by sort"
    return createFlow(__db, false, arrayOf("tb_units")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per run; a missing column throws before any
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDef: Int = getColumnIndexOrThrow(_stmt, "isdef")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: MutableList<ProductUnit> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductUnit
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // Values are read as Long and narrowed with toInt, which keeps only the low 32 bits: a
            // stored 4294967297 becomes 1.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsDef: Int
          _tmpIsDef = _stmt.getLong(_columnIndexOfIsDef).toInt()
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          // Constructor arguments are positional, in the order id, sort, name, isDef, extra.
          _item = ProductUnit(_tmpId,_tmpSort,_tmpName,_tmpIsDef,_tmpExtra)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first row whose sort equals the argument, or null when none does. If several rows
   * share that sort, which one comes first is not fixed.
   */
  public override fun findProductUnitBySortIndex(sort: Int): Flow<ProductUnit?> {
    val _sql: String = "SELECT * FROM tb_units WHERE sort=?"
    return createFlow(__db, false, arrayOf("tb_units")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sort.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDef: Int = getColumnIndexOrThrow(_stmt, "isdef")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: ProductUnit?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsDef: Int
          _tmpIsDef = _stmt.getLong(_columnIndexOfIsDef).toInt()
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          _result = ProductUnit(_tmpId,_tmpSort,_tmpName,_tmpIsDef,_tmpExtra)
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
   * Emits the largest sort in the table, or null when the table is empty. SQLite places NULLs last
   * in descending order, so a NULL sort comes back only when no row has a non-null one.
   */
  public override fun findLastSortIndex(): Flow<Int?> {
    val _sql: String = "SELECT sort FROM tb_units ORDER By sort desc limit 1"
    return createFlow(__db, false, arrayOf("tb_units")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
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
  }

  /**
   * Looks a unit up by exact name and emits the first match or null, re-running on every change to
   * tb_units.
   */
  public override fun findUnitByName(name: String): Flow<ProductUnit?> {
    val _sql: String = "SELECT * FROM tb_units WHERE name=?"
    return createFlow(__db, false, arrayOf("tb_units")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDef: Int = getColumnIndexOrThrow(_stmt, "isdef")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: ProductUnit?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsDef: Int
          _tmpIsDef = _stmt.getLong(_columnIndexOfIsDef).toInt()
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          _result = ProductUnit(_tmpId,_tmpSort,_tmpName,_tmpIsDef,_tmpExtra)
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
   * Runs once and blocks the calling thread. performBlocking with isReadOnly = true and
   * inTransaction = false only reads. count(id) skips rows whose id is NULL.
   */
  public override fun countAllUnits(): Int {
    val _sql: String = "SELECT count(id) as cnt FROM tb_units "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // An aggregate without GROUP BY always yields one row, so an empty table gives a row
        // holding 0; the else branch is only a guard.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts a fixed list of 36 default units, with sort 1 through 36 and isdef 1, in one
   * transaction. id and extra are not listed, so they take the table's defaults. Plain INSERT has
   * no OR clause, so a constraint clash aborts the statement and the whole call is rolled back.
   */
  public override suspend fun addDefUnits(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "INSERT INTO tb_units (sort, name, isdef) VALUES\n    (1, \"عدد\",1),\n    (2, \"کیلوگرم\",1),\n    (3, \"گرم\",1),\n    (4, \"کیلومتر\",1),\n    (5, \"متر\",1),\n    (6, \"متراژ\",1),\n    (7, \"مگابایت\",1),\n    (8, \"کیلوبایت\",1),\n    (9, \"مثقال\",1),\n    (10, \"شاخه\",1),\n    (11, \"صفحه\",1),\n    (12, \"رول\",1),\n    (13, \"بسته\",1),\n    (14, \"کارتن\",1),\n    (15, \"دستگاه\",1),\n    (16, \"پاکت\",1),\n    (17, \"مورد\",1),\n    (18, \"جعبه\",1),\n    (19, \"تن\",1),\n    (20, \"قطعه\",1),\n    (21, \"حلقه\",1),\n    (22, \"تخته\",1),\n    (23, \"جلد\",1),\n    (24, \"لیتر\",1),\n    (25, \"مترمکعب\",1),\n    (26, \"مترمربع\",1),\n    (27, \"دست\",1),\n    (28, \"جین\",1),\n    (29, \"اشتراک\",1),\n    (30, \"سری\",1),\n    (31, \"گیگابایت\",1),\n    (32, \"جلسه\",1),\n    (33, \"جفت\",1),\n    (34, \"قراض\",1),\n    (35, \"ساعت\",1),\n    (36, \"تن\",1)\n;"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step runs the whole multi-row INSERT; there are no result rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps directly to Int or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
