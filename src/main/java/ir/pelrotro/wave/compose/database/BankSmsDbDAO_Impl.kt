package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.BankSmsNumber
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BankSmsDbDAO_Impl(
  __db: RoomDatabase,
) : BankSmsDbDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfBankSms: EntityInsertAdapter<BankSms>

  private val __insertAdapterOfBankSmsNumber: EntityInsertAdapter<BankSmsNumber>

  private val __updateAdapterOfBankSms: EntityDeleteOrUpdateAdapter<BankSms>
  init {
    this.__db = __db
    this.__insertAdapterOfBankSms = object : EntityInsertAdapter<BankSms>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_banksms` (`id`,`date`,`time`,`trans_type`,`price`,`bank_name`,`msg_txt`,`msg_timestamp`,`msg_delete_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BankSms) {
        statement.bindLong(1, entity.id)
        val _tmpDate: String? = entity.date
        if (_tmpDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDate)
        }
        val _tmpTime: String? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTime)
        }
        val _tmpTransType: String? = entity.transType
        if (_tmpTransType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTransType)
        }
        val _tmpPrice: String? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPrice)
        }
        val _tmpBankName: String? = entity.bankName
        if (_tmpBankName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpBankName)
        }
        val _tmpMsgTxt: String? = entity.msgTxt
        if (_tmpMsgTxt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMsgTxt)
        }
        val _tmpMsgTimestamp: Long? = entity.msgTimestamp
        if (_tmpMsgTimestamp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMsgTimestamp)
        }
        val _tmpMsgDeleteAt: Long? = entity.msgDeleteAt
        if (_tmpMsgDeleteAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMsgDeleteAt)
        }
      }
    }
    this.__insertAdapterOfBankSmsNumber = object : EntityInsertAdapter<BankSmsNumber>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_bank_sms_number` (`bn_id`,`bn_number`,`bn_name`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BankSmsNumber) {
        statement.bindLong(1, entity.bnId)
        statement.bindText(2, entity.bnNumber)
        statement.bindText(3, entity.bnName)
      }
    }
    this.__updateAdapterOfBankSms = object : EntityDeleteOrUpdateAdapter<BankSms>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_banksms` SET `id` = ?,`date` = ?,`time` = ?,`trans_type` = ?,`price` = ?,`bank_name` = ?,`msg_txt` = ?,`msg_timestamp` = ?,`msg_delete_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BankSms) {
        statement.bindLong(1, entity.id)
        val _tmpDate: String? = entity.date
        if (_tmpDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDate)
        }
        val _tmpTime: String? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTime)
        }
        val _tmpTransType: String? = entity.transType
        if (_tmpTransType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTransType)
        }
        val _tmpPrice: String? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPrice)
        }
        val _tmpBankName: String? = entity.bankName
        if (_tmpBankName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpBankName)
        }
        val _tmpMsgTxt: String? = entity.msgTxt
        if (_tmpMsgTxt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMsgTxt)
        }
        val _tmpMsgTimestamp: Long? = entity.msgTimestamp
        if (_tmpMsgTimestamp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMsgTimestamp)
        }
        val _tmpMsgDeleteAt: Long? = entity.msgDeleteAt
        if (_tmpMsgDeleteAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMsgDeleteAt)
        }
        statement.bindLong(10, entity.id)
      }
    }
  }

  public override suspend fun insertBankSms(bankSms: BankSms): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfBankSms.insertAndReturnId(_connection, bankSms)
    _result
  }

  public override suspend fun insertBankNumber(bankSmsNumber: BankSmsNumber): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBankSmsNumber.insertAndReturnId(_connection,
        bankSmsNumber)
    _result
  }

  public override suspend fun updateBankSms(bankSms: BankSms): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfBankSms.handle(_connection, bankSms)
  }

  public override fun getBankSmsByBankNames(banks: List<String>): Flow<List<BankSms>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM tb_banksms WHERE bank_name IN (")
    val _inputSize: Int = banks.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND msg_delete_at is null order by  id desc")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("tb_banksms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in banks) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTransType: Int = getColumnIndexOrThrow(_stmt, "trans_type")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfMsgTxt: Int = getColumnIndexOrThrow(_stmt, "msg_txt")
        val _columnIndexOfMsgTimestamp: Int = getColumnIndexOrThrow(_stmt, "msg_timestamp")
        val _columnIndexOfMsgDeleteAt: Int = getColumnIndexOrThrow(_stmt, "msg_delete_at")
        val _result: MutableList<BankSms> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: BankSms
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpTransType: String?
          if (_stmt.isNull(_columnIndexOfTransType)) {
            _tmpTransType = null
          } else {
            _tmpTransType = _stmt.getText(_columnIndexOfTransType)
          }
          val _tmpPrice: String?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpMsgTxt: String?
          if (_stmt.isNull(_columnIndexOfMsgTxt)) {
            _tmpMsgTxt = null
          } else {
            _tmpMsgTxt = _stmt.getText(_columnIndexOfMsgTxt)
          }
          val _tmpMsgTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfMsgTimestamp)) {
            _tmpMsgTimestamp = null
          } else {
            _tmpMsgTimestamp = _stmt.getLong(_columnIndexOfMsgTimestamp)
          }
          val _tmpMsgDeleteAt: Long?
          if (_stmt.isNull(_columnIndexOfMsgDeleteAt)) {
            _tmpMsgDeleteAt = null
          } else {
            _tmpMsgDeleteAt = _stmt.getLong(_columnIndexOfMsgDeleteAt)
          }
          _item_1 =
              BankSms(_tmpId,_tmpDate,_tmpTime,_tmpTransType,_tmpPrice,_tmpBankName,_tmpMsgTxt,_tmpMsgTimestamp,_tmpMsgDeleteAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllBankSms(): Flow<List<BankSms>> {
    val _sql: String = "SELECT * FROM tb_banksms WHERE msg_delete_at is null order by  id desc"
    return createFlow(__db, false, arrayOf("tb_banksms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTransType: Int = getColumnIndexOrThrow(_stmt, "trans_type")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfMsgTxt: Int = getColumnIndexOrThrow(_stmt, "msg_txt")
        val _columnIndexOfMsgTimestamp: Int = getColumnIndexOrThrow(_stmt, "msg_timestamp")
        val _columnIndexOfMsgDeleteAt: Int = getColumnIndexOrThrow(_stmt, "msg_delete_at")
        val _result: MutableList<BankSms> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankSms
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpTransType: String?
          if (_stmt.isNull(_columnIndexOfTransType)) {
            _tmpTransType = null
          } else {
            _tmpTransType = _stmt.getText(_columnIndexOfTransType)
          }
          val _tmpPrice: String?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpMsgTxt: String?
          if (_stmt.isNull(_columnIndexOfMsgTxt)) {
            _tmpMsgTxt = null
          } else {
            _tmpMsgTxt = _stmt.getText(_columnIndexOfMsgTxt)
          }
          val _tmpMsgTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfMsgTimestamp)) {
            _tmpMsgTimestamp = null
          } else {
            _tmpMsgTimestamp = _stmt.getLong(_columnIndexOfMsgTimestamp)
          }
          val _tmpMsgDeleteAt: Long?
          if (_stmt.isNull(_columnIndexOfMsgDeleteAt)) {
            _tmpMsgDeleteAt = null
          } else {
            _tmpMsgDeleteAt = _stmt.getLong(_columnIndexOfMsgDeleteAt)
          }
          _item =
              BankSms(_tmpId,_tmpDate,_tmpTime,_tmpTransType,_tmpPrice,_tmpBankName,_tmpMsgTxt,_tmpMsgTimestamp,_tmpMsgDeleteAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllBankSmsWithDeleted(): Flow<List<BankSms>> {
    val _sql: String = "SELECT * FROM tb_banksms order by id desc"
    return createFlow(__db, false, arrayOf("tb_banksms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTransType: Int = getColumnIndexOrThrow(_stmt, "trans_type")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfMsgTxt: Int = getColumnIndexOrThrow(_stmt, "msg_txt")
        val _columnIndexOfMsgTimestamp: Int = getColumnIndexOrThrow(_stmt, "msg_timestamp")
        val _columnIndexOfMsgDeleteAt: Int = getColumnIndexOrThrow(_stmt, "msg_delete_at")
        val _result: MutableList<BankSms> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankSms
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpTransType: String?
          if (_stmt.isNull(_columnIndexOfTransType)) {
            _tmpTransType = null
          } else {
            _tmpTransType = _stmt.getText(_columnIndexOfTransType)
          }
          val _tmpPrice: String?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpMsgTxt: String?
          if (_stmt.isNull(_columnIndexOfMsgTxt)) {
            _tmpMsgTxt = null
          } else {
            _tmpMsgTxt = _stmt.getText(_columnIndexOfMsgTxt)
          }
          val _tmpMsgTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfMsgTimestamp)) {
            _tmpMsgTimestamp = null
          } else {
            _tmpMsgTimestamp = _stmt.getLong(_columnIndexOfMsgTimestamp)
          }
          val _tmpMsgDeleteAt: Long?
          if (_stmt.isNull(_columnIndexOfMsgDeleteAt)) {
            _tmpMsgDeleteAt = null
          } else {
            _tmpMsgDeleteAt = _stmt.getLong(_columnIndexOfMsgDeleteAt)
          }
          _item =
              BankSms(_tmpId,_tmpDate,_tmpTime,_tmpTransType,_tmpPrice,_tmpBankName,_tmpMsgTxt,_tmpMsgTimestamp,_tmpMsgDeleteAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSmsById(id: Long): BankSms {
    val _sql: String = "SELECT * from tb_banksms where id =?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfTransType: Int = getColumnIndexOrThrow(_stmt, "trans_type")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfMsgTxt: Int = getColumnIndexOrThrow(_stmt, "msg_txt")
        val _columnIndexOfMsgTimestamp: Int = getColumnIndexOrThrow(_stmt, "msg_timestamp")
        val _columnIndexOfMsgDeleteAt: Int = getColumnIndexOrThrow(_stmt, "msg_delete_at")
        val _result: BankSms
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate)
          }
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpTransType: String?
          if (_stmt.isNull(_columnIndexOfTransType)) {
            _tmpTransType = null
          } else {
            _tmpTransType = _stmt.getText(_columnIndexOfTransType)
          }
          val _tmpPrice: String?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpMsgTxt: String?
          if (_stmt.isNull(_columnIndexOfMsgTxt)) {
            _tmpMsgTxt = null
          } else {
            _tmpMsgTxt = _stmt.getText(_columnIndexOfMsgTxt)
          }
          val _tmpMsgTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfMsgTimestamp)) {
            _tmpMsgTimestamp = null
          } else {
            _tmpMsgTimestamp = _stmt.getLong(_columnIndexOfMsgTimestamp)
          }
          val _tmpMsgDeleteAt: Long?
          if (_stmt.isNull(_columnIndexOfMsgDeleteAt)) {
            _tmpMsgDeleteAt = null
          } else {
            _tmpMsgDeleteAt = _stmt.getLong(_columnIndexOfMsgDeleteAt)
          }
          _result =
              BankSms(_tmpId,_tmpDate,_tmpTime,_tmpTransType,_tmpPrice,_tmpBankName,_tmpMsgTxt,_tmpMsgTimestamp,_tmpMsgDeleteAt)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.common.BankSms>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUserSmsBanksName(): Flow<List<String>> {
    val _sql: String = "SELECT DISTINCT bank_name from tb_banksms "
    return createFlow(__db, true, arrayOf("tb_banksms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLasSmsId(): Long {
    val _sql: String = "SELECT max(id) from tb_banksms"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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

  public override fun getAllBanks(): List<BankSmsNumber> {
    val _sql: String = "SELECT * FROM tb_bank_sms_number ORDER BY bn_number"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfBnId: Int = getColumnIndexOrThrow(_stmt, "bn_id")
        val _columnIndexOfBnNumber: Int = getColumnIndexOrThrow(_stmt, "bn_number")
        val _columnIndexOfBnName: Int = getColumnIndexOrThrow(_stmt, "bn_name")
        val _result: MutableList<BankSmsNumber> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankSmsNumber
          val _tmpBnId: Long
          _tmpBnId = _stmt.getLong(_columnIndexOfBnId)
          val _tmpBnNumber: String
          _tmpBnNumber = _stmt.getText(_columnIndexOfBnNumber)
          val _tmpBnName: String
          _tmpBnName = _stmt.getText(_columnIndexOfBnName)
          _item = BankSmsNumber(_tmpBnId,_tmpBnNumber,_tmpBnName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun findBankNumbersByName(name: String?): Flow<List<BankSmsNumber>> {
    val _sql: String = "SELECT * FROM tb_bank_sms_number WHERE bn_name=? ORDER BY bn_number"
    return createFlow(__db, true, arrayOf("tb_bank_sms_number")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (name == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, name)
        }
        val _columnIndexOfBnId: Int = getColumnIndexOrThrow(_stmt, "bn_id")
        val _columnIndexOfBnNumber: Int = getColumnIndexOrThrow(_stmt, "bn_number")
        val _columnIndexOfBnName: Int = getColumnIndexOrThrow(_stmt, "bn_name")
        val _result: MutableList<BankSmsNumber> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankSmsNumber
          val _tmpBnId: Long
          _tmpBnId = _stmt.getLong(_columnIndexOfBnId)
          val _tmpBnNumber: String
          _tmpBnNumber = _stmt.getText(_columnIndexOfBnNumber)
          val _tmpBnName: String
          _tmpBnName = _stmt.getText(_columnIndexOfBnName)
          _item = BankSmsNumber(_tmpBnId,_tmpBnNumber,_tmpBnName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findBankNameFromNumber(bn_number: String): String? {
    val _sql: String = "SELECT bn_name FROM tb_bank_sms_number WHERE bn_number LIKE ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bn_number)
        val _result: String?
        if (_stmt.step()) {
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
  }

  public override fun countSms(): Flow<Long> {
    val _sql: String = "SELECT count(id) as cnt  from tb_banksms WHERE msg_delete_at is null"
    return createFlow(__db, true, arrayOf("tb_banksms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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

  public override fun getAllBankNames(): Flow<List<String>> {
    val _sql: String =
        "select bn_name from tb_bank_sms_number group by bn_name order by bn_name"
    return createFlow(__db, false, arrayOf("tb_bank_sms_number")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllBankNumbers(): List<String> {
    val _sql: String = "SELECT bn_number FROM tb_bank_sms_number ORDER BY bn_number"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteBankSmsById(id: Long, deletedAt: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE tb_banksms SET msg_delete_at=? where id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deletedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun recoverBankSmsByTimeStamp(time: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE tb_banksms SET msg_delete_at=null where msg_timestamp =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteBankNumberByNumber(number: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from tb_bank_sms_number where bn_number =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, number)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteDuplicatNumbers(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String =
        "DELETE FROM tb_bank_sms_number\nWHERE bn_id NOT IN (\n  SELECT bn_id  FROM tb_bank_sms_number  GROUP BY bn_number   ORDER BY bn_id  );"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun emptyBankNumberTable(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE from tb_bank_sms_number"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
