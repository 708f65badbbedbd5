package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ir.pelrotro.wave.compose.model.common.Category
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CategoryDAO_Impl(
  __db: RoomDatabase,
) : CategoryDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfCategory: EntityInsertAdapter<Category>

  private val __deleteAdapterOfCategory: EntityDeleteOrUpdateAdapter<Category>

  private val __updateAdapterOfCategory: EntityDeleteOrUpdateAdapter<Category>
  init {
    this.__db = __db
    // An id of 0 is bound as NULL through nullif, so SQLite assigns the key.
    this.__insertAdapterOfCategory = object : EntityInsertAdapter<Category>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_cat` (`category_id`,`category_name`,`category_forCosts`,`category_forIncoms`,`category_fatherCatID`,`category_icon_name`,`category_icon_color`,`category_catOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.forCosts.toLong())
        statement.bindLong(4, entity.forIncoms.toLong())
        statement.bindLong(5, entity.fatherCatId.toLong())
        val _tmpIconName: String? = entity.iconName
        if (_tmpIconName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIconName)
        }
        val _tmpIconColor: Int? = entity.iconColor
        if (_tmpIconColor == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpIconColor.toLong())
        }
        statement.bindLong(8, entity.catOrder.toLong())
      }
    }
    this.__deleteAdapterOfCategory = object : EntityDeleteOrUpdateAdapter<Category>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_cat` WHERE `category_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfCategory = object : EntityDeleteOrUpdateAdapter<Category>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_cat` SET `category_id` = ?,`category_name` = ?,`category_forCosts` = ?,`category_forIncoms` = ?,`category_fatherCatID` = ?,`category_icon_name` = ?,`category_icon_color` = ?,`category_catOrder` = ? WHERE `category_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.forCosts.toLong())
        statement.bindLong(4, entity.forIncoms.toLong())
        statement.bindLong(5, entity.fatherCatId.toLong())
        val _tmpIconName: String? = entity.iconName
        if (_tmpIconName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIconName)
        }
        val _tmpIconColor: Int? = entity.iconColor
        if (_tmpIconColor == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpIconColor.toLong())
        }
        statement.bindLong(8, entity.catOrder.toLong())
        statement.bindLong(9, entity.id)
      }
    }
  }

  public override suspend fun insertCat(category: Category): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfCategory.insertAndReturnId(_connection, category)
    _result
  }

  public override suspend fun updateCat(category: Category): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfCategory.handle(_connection, category)
  }

  public override suspend fun deleteCat(category: Category): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfCategory.handle(_connection, category)
  }

  public override fun getAllCats(): Flow<List<Category>> {
    val _sql: String = "SELECT * FROM tb_cat ORDER BY category_catOrder, category_id"
    return createFlow(__db, false, arrayOf("tb_cat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "category_name")
        val _columnIndexOfForCosts: Int = getColumnIndexOrThrow(_stmt, "category_forCosts")
        val _columnIndexOfForIncoms: Int = getColumnIndexOrThrow(_stmt, "category_forIncoms")
        val _columnIndexOfFatherCatId: Int = getColumnIndexOrThrow(_stmt, "category_fatherCatID")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "category_icon_name")
        val _columnIndexOfIconColor: Int = getColumnIndexOrThrow(_stmt, "category_icon_color")
        val _columnIndexOfCatOrder: Int = getColumnIndexOrThrow(_stmt, "category_catOrder")
        val _result: MutableList<Category> = mutableListOf()
        while (_stmt.step()) {
          val _item: Category
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpForCosts: Int
          _tmpForCosts = _stmt.getLong(_columnIndexOfForCosts).toInt()
          val _tmpForIncoms: Int
          _tmpForIncoms = _stmt.getLong(_columnIndexOfForIncoms).toInt()
          val _tmpFatherCatId: Int
          _tmpFatherCatId = _stmt.getLong(_columnIndexOfFatherCatId).toInt()
          val _tmpIconName: String?
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIconName = null
          } else {
            _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          }
          val _tmpIconColor: Int?
          if (_stmt.isNull(_columnIndexOfIconColor)) {
            _tmpIconColor = null
          } else {
            _tmpIconColor = _stmt.getLong(_columnIndexOfIconColor).toInt()
          }
          val _tmpCatOrder: Int
          _tmpCatOrder = _stmt.getLong(_columnIndexOfCatOrder).toInt()
          _item =
              Category(_tmpId,_tmpName,_tmpForCosts,_tmpForIncoms,_tmpFatherCatId,_tmpIconName,_tmpIconColor,_tmpCatOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCatById(id: Long): Category? {
    val _sql: String = "SELECT * FROM tb_cat WHERE category_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "category_name")
        val _columnIndexOfForCosts: Int = getColumnIndexOrThrow(_stmt, "category_forCosts")
        val _columnIndexOfForIncoms: Int = getColumnIndexOrThrow(_stmt, "category_forIncoms")
        val _columnIndexOfFatherCatId: Int = getColumnIndexOrThrow(_stmt, "category_fatherCatID")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "category_icon_name")
        val _columnIndexOfIconColor: Int = getColumnIndexOrThrow(_stmt, "category_icon_color")
        val _columnIndexOfCatOrder: Int = getColumnIndexOrThrow(_stmt, "category_catOrder")
        val _result: Category?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpForCosts: Int
          _tmpForCosts = _stmt.getLong(_columnIndexOfForCosts).toInt()
          val _tmpForIncoms: Int
          _tmpForIncoms = _stmt.getLong(_columnIndexOfForIncoms).toInt()
          val _tmpFatherCatId: Int
          _tmpFatherCatId = _stmt.getLong(_columnIndexOfFatherCatId).toInt()
          val _tmpIconName: String?
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIconName = null
          } else {
            _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          }
          val _tmpIconColor: Int?
          if (_stmt.isNull(_columnIndexOfIconColor)) {
            _tmpIconColor = null
          } else {
            _tmpIconColor = _stmt.getLong(_columnIndexOfIconColor).toInt()
          }
          val _tmpCatOrder: Int
          _tmpCatOrder = _stmt.getLong(_columnIndexOfCatOrder).toInt()
          _result =
              Category(_tmpId,_tmpName,_tmpForCosts,_tmpForIncoms,_tmpFatherCatId,_tmpIconName,_tmpIconColor,_tmpCatOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun countChildren(catId: Long): Int {
    val _sql: String = "SELECT count(*) FROM tb_cat WHERE category_fatherCatID = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, catId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun countCatItems(catId: Long): Int {
    val _sql: String = "SELECT count(*) FROM view_all_trans WHERE t_cat_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, catId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
