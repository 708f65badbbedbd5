package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionWithCardAndCat
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PersonalTransactionDbDAO_Impl(
  __db: RoomDatabase,
) : PersonalTransactionDbDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfPersonalTransaction: EntityInsertAdapter<PersonalTransaction>

  private val __deleteAdapterOfPersonalTransaction: EntityDeleteOrUpdateAdapter<PersonalTransaction>

  private val __updateAdapterOfPersonalTransaction: EntityDeleteOrUpdateAdapter<PersonalTransaction>
  init {
    this.__db = __db
    this.__insertAdapterOfPersonalTransaction = object : EntityInsertAdapter<PersonalTransaction>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_transaction` (`id`,`card_id`,`cat_id`,`price`,`desc`,`trans_type`,`date`,`time`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalTransaction) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindLong(2, entity.cardId.toLong())
        statement.bindLong(3, entity.catId.toLong())
        statement.bindText(4, entity.price)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDesc)
        }
        statement.bindText(6, entity.trans_type)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.time)
      }
    }
    this.__deleteAdapterOfPersonalTransaction = object : EntityDeleteOrUpdateAdapter<PersonalTransaction>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_transaction` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalTransaction) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    this.__updateAdapterOfPersonalTransaction = object : EntityDeleteOrUpdateAdapter<PersonalTransaction>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_transaction` SET `id` = ?,`card_id` = ?,`cat_id` = ?,`price` = ?,`desc` = ?,`trans_type` = ?,`date` = ?,`time` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalTransaction) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindLong(2, entity.cardId.toLong())
        statement.bindLong(3, entity.catId.toLong())
        statement.bindText(4, entity.price)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDesc)
        }
        statement.bindText(6, entity.trans_type)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.time)
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpId_1.toLong())
        }
      }
    }
  }

  public override suspend fun insertTrans(trans: PersonalTransaction): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfPersonalTransaction.insertAndReturnId(_connection, trans)
    _result
  }

  public override suspend fun updateTrans(trans: PersonalTransaction): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPersonalTransaction.handle(_connection, trans)
  }

  public override suspend fun deleteTrans(trans: PersonalTransaction): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfPersonalTransaction.handle(_connection, trans)
  }

  public override fun getTransById(id: Long): PersonalTransactionWithCardAndCat? {
    val _sql: String = "SELECT * FROM tb_transaction WHERE id = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
        val _columnIndexOfCatId: Int = getColumnIndexOrThrow(_stmt, "cat_id")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfTransType: Int = getColumnIndexOrThrow(_stmt, "trans_type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfCatId)
          _collectionCategory.put(_tmpKey_1, null)
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: PersonalTransactionWithCardAndCat?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpCatId: Int
          _tmpCatId = _stmt.getLong(_columnIndexOfCatId).toInt()
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpTrans_type: String
          _tmpTrans_type = _stmt.getText(_columnIndexOfTransType)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpPersonalTransaction: PersonalTransaction =
              PersonalTransaction(_tmpId,_tmpCardId,_tmpCatId,_tmpPrice,_tmpDesc,_tmpTrans_type,_tmpDate,_tmpTime)
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfCatId)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          _result = PersonalTransactionWithCardAndCat(_tmpPersonalTransaction, _tmpCard, _tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteTransByIds(ids: List<Long>): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM tb_transaction WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateTransCard(ids: List<Long>, cardId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_transaction SET card_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateTransCat(ids: List<Long>, catId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_transaction SET cat_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteCardTransactions(cardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tb_transaction WHERE card_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun moveCardTransactions(oldCardId: Long, newCardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE tb_transaction SET card_id = ? WHERE card_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newCardId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection: SQLiteConnection,
      _map: LongSparseArray<Card?>) {
    if (_map.isEmpty()) {
      return
    }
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
