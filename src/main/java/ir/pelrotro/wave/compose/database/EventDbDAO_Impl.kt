package ir.pelrotro.wave.compose.database

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.common.Event
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
@Generated(value = ["androidx.room.RoomProcessor"])
public class EventDbDAO_Impl(
  __db: RoomDatabase,
) : EventDbDAO {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  override fun getEvents(query: SimpleSQLiteQuery): Flow<List<Event>> {
    val _vararg_sql: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _internal_sql: String = _vararg_sql.sql
    return createFlow(__db, false, arrayOf("view_all_trans",
        "tb_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_internal_sql)
      try {
        _vararg_sql.getBindingFunction().invoke(_stmt)
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfTdate: Int = getColumnIndex(_stmt, "tdate")
        val _columnIndexOfTitle: Int = getColumnIndex(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "price")
        val _columnIndexOfIsRecive: Int = getColumnIndex(_stmt, "isRecive")
        val _columnIndexOfCheckNumber: Int = getColumnIndex(_stmt, "checkNumber")
        val _columnIndexOfCustomerId: Int = getColumnIndex(_stmt, "customerId")
        val _columnIndexOfCustomerName: Int = getColumnIndex(_stmt, "customerName")
        val _columnIndexOfPloanType: Int = getColumnIndex(_stmt, "ploanType")
        val _columnIndexOfPloanValue: Int = getColumnIndex(_stmt, "ploanValue")
        val _columnIndexOfPloanFromType: Int = getColumnIndex(_stmt, "ploanFromType")
        val _columnIndexOfPloanFromTo: Int = getColumnIndex(_stmt, "ploanFromTo")
        val _columnIndexOfNoteTitle: Int = getColumnIndex(_stmt, "noteTitle")
        val _columnIndexOfBirthDate: Int = getColumnIndex(_stmt, "birthDate")
        val _columnIndexOfInstallmentNumber: Int = getColumnIndex(_stmt, "installmentNumber")
        val _columnIndexOfLoanType: Int = getColumnIndex(_stmt, "loanType")
        val _result: MutableList<Event> = mutableListOf()
        while (_stmt.step()) {
          val _item: Event
          val _tmpId: Long
          if (_columnIndexOfId == -1) {
            _tmpId = 0L
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpTdate: String
          if (_columnIndexOfTdate == -1) {
            error("Missing value for a NON-NULL column 'tdate', found NULL value instead.")
          } else {
            _tmpTdate = _stmt.getText(_columnIndexOfTdate)
          }
          val _tmpTitle: String?
          if (_columnIndexOfTitle == -1) {
            _tmpTitle = null
          } else {
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
          }
          val _tmpType: String
          if (_columnIndexOfType == -1) {
            error("Missing value for a NON-NULL column 'type', found NULL value instead.")
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpPrice: String?
          if (_columnIndexOfPrice == -1) {
            _tmpPrice = null
          } else {
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null
            } else {
              _tmpPrice = _stmt.getText(_columnIndexOfPrice)
            }
          }
          val _tmpIsRecive: String?
          if (_columnIndexOfIsRecive == -1) {
            _tmpIsRecive = null
          } else {
            if (_stmt.isNull(_columnIndexOfIsRecive)) {
              _tmpIsRecive = null
            } else {
              _tmpIsRecive = _stmt.getText(_columnIndexOfIsRecive)
            }
          }
          val _tmpCheckNumber: String?
          if (_columnIndexOfCheckNumber == -1) {
            _tmpCheckNumber = null
          } else {
            if (_stmt.isNull(_columnIndexOfCheckNumber)) {
              _tmpCheckNumber = null
            } else {
              _tmpCheckNumber = _stmt.getText(_columnIndexOfCheckNumber)
            }
          }
          val _tmpCustomerId: String?
          if (_columnIndexOfCustomerId == -1) {
            _tmpCustomerId = null
          } else {
            if (_stmt.isNull(_columnIndexOfCustomerId)) {
              _tmpCustomerId = null
            } else {
              _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
            }
          }
          val _tmpCustomerName: String?
          if (_columnIndexOfCustomerName == -1) {
            _tmpCustomerName = null
          } else {
            if (_stmt.isNull(_columnIndexOfCustomerName)) {
              _tmpCustomerName = null
            } else {
              _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
            }
          }
          val _tmpPloanType: String?
          if (_columnIndexOfPloanType == -1) {
            _tmpPloanType = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanType)) {
              _tmpPloanType = null
            } else {
              _tmpPloanType = _stmt.getText(_columnIndexOfPloanType)
            }
          }
          val _tmpPloanValue: String?
          if (_columnIndexOfPloanValue == -1) {
            _tmpPloanValue = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanValue)) {
              _tmpPloanValue = null
            } else {
              _tmpPloanValue = _stmt.getText(_columnIndexOfPloanValue)
            }
          }
          val _tmpPloanFromType: String?
          if (_columnIndexOfPloanFromType == -1) {
            _tmpPloanFromType = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanFromType)) {
              _tmpPloanFromType = null
            } else {
              _tmpPloanFromType = _stmt.getText(_columnIndexOfPloanFromType)
            }
          }
          val _tmpPloanFromTo: String?
          if (_columnIndexOfPloanFromTo == -1) {
            _tmpPloanFromTo = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanFromTo)) {
              _tmpPloanFromTo = null
            } else {
              _tmpPloanFromTo = _stmt.getText(_columnIndexOfPloanFromTo)
            }
          }
          val _tmpNoteTitle: String?
          if (_columnIndexOfNoteTitle == -1) {
            _tmpNoteTitle = null
          } else {
            if (_stmt.isNull(_columnIndexOfNoteTitle)) {
              _tmpNoteTitle = null
            } else {
              _tmpNoteTitle = _stmt.getText(_columnIndexOfNoteTitle)
            }
          }
          val _tmpBirthDate: String?
          if (_columnIndexOfBirthDate == -1) {
            _tmpBirthDate = null
          } else {
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
          }
          val _tmpInstallmentNumber: String?
          if (_columnIndexOfInstallmentNumber == -1) {
            _tmpInstallmentNumber = null
          } else {
            if (_stmt.isNull(_columnIndexOfInstallmentNumber)) {
              _tmpInstallmentNumber = null
            } else {
              _tmpInstallmentNumber = _stmt.getText(_columnIndexOfInstallmentNumber)
            }
          }
          val _tmpLoanType: String?
          if (_columnIndexOfLoanType == -1) {
            _tmpLoanType = null
          } else {
            if (_stmt.isNull(_columnIndexOfLoanType)) {
              _tmpLoanType = null
            } else {
              _tmpLoanType = _stmt.getText(_columnIndexOfLoanType)
            }
          }
          _item =
              Event(_tmpId,_tmpTdate,_tmpTitle,_tmpType,_tmpPrice,_tmpIsRecive,_tmpCheckNumber,_tmpCustomerId,_tmpCustomerName,_tmpPloanType,_tmpPloanValue,_tmpPloanFromType,_tmpPloanFromTo,_tmpNoteTitle,_tmpBirthDate,_tmpInstallmentNumber,_tmpLoanType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getEventsOnce(query: SimpleSQLiteQuery): List<Event> {
    val _vararg_sql: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _internal_sql: String = _vararg_sql.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_internal_sql)
      try {
        _vararg_sql.getBindingFunction().invoke(_stmt)
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfTdate: Int = getColumnIndex(_stmt, "tdate")
        val _columnIndexOfTitle: Int = getColumnIndex(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
        val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "price")
        val _columnIndexOfIsRecive: Int = getColumnIndex(_stmt, "isRecive")
        val _columnIndexOfCheckNumber: Int = getColumnIndex(_stmt, "checkNumber")
        val _columnIndexOfCustomerId: Int = getColumnIndex(_stmt, "customerId")
        val _columnIndexOfCustomerName: Int = getColumnIndex(_stmt, "customerName")
        val _columnIndexOfPloanType: Int = getColumnIndex(_stmt, "ploanType")
        val _columnIndexOfPloanValue: Int = getColumnIndex(_stmt, "ploanValue")
        val _columnIndexOfPloanFromType: Int = getColumnIndex(_stmt, "ploanFromType")
        val _columnIndexOfPloanFromTo: Int = getColumnIndex(_stmt, "ploanFromTo")
        val _columnIndexOfNoteTitle: Int = getColumnIndex(_stmt, "noteTitle")
        val _columnIndexOfBirthDate: Int = getColumnIndex(_stmt, "birthDate")
        val _columnIndexOfInstallmentNumber: Int = getColumnIndex(_stmt, "installmentNumber")
        val _columnIndexOfLoanType: Int = getColumnIndex(_stmt, "loanType")
        val _result: MutableList<Event> = mutableListOf()
        while (_stmt.step()) {
          val _item: Event
          val _tmpId: Long
          if (_columnIndexOfId == -1) {
            _tmpId = 0L
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpTdate: String
          if (_columnIndexOfTdate == -1) {
            error("Missing value for a NON-NULL column 'tdate', found NULL value instead.")
          } else {
            _tmpTdate = _stmt.getText(_columnIndexOfTdate)
          }
          val _tmpTitle: String?
          if (_columnIndexOfTitle == -1) {
            _tmpTitle = null
          } else {
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
          }
          val _tmpType: String
          if (_columnIndexOfType == -1) {
            error("Missing value for a NON-NULL column 'type', found NULL value instead.")
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpPrice: String?
          if (_columnIndexOfPrice == -1) {
            _tmpPrice = null
          } else {
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null
            } else {
              _tmpPrice = _stmt.getText(_columnIndexOfPrice)
            }
          }
          val _tmpIsRecive: String?
          if (_columnIndexOfIsRecive == -1) {
            _tmpIsRecive = null
          } else {
            if (_stmt.isNull(_columnIndexOfIsRecive)) {
              _tmpIsRecive = null
            } else {
              _tmpIsRecive = _stmt.getText(_columnIndexOfIsRecive)
            }
          }
          val _tmpCheckNumber: String?
          if (_columnIndexOfCheckNumber == -1) {
            _tmpCheckNumber = null
          } else {
            if (_stmt.isNull(_columnIndexOfCheckNumber)) {
              _tmpCheckNumber = null
            } else {
              _tmpCheckNumber = _stmt.getText(_columnIndexOfCheckNumber)
            }
          }
          val _tmpCustomerId: String?
          if (_columnIndexOfCustomerId == -1) {
            _tmpCustomerId = null
          } else {
            if (_stmt.isNull(_columnIndexOfCustomerId)) {
              _tmpCustomerId = null
            } else {
              _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
            }
          }
          val _tmpCustomerName: String?
          if (_columnIndexOfCustomerName == -1) {
            _tmpCustomerName = null
          } else {
            if (_stmt.isNull(_columnIndexOfCustomerName)) {
              _tmpCustomerName = null
            } else {
              _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
            }
          }
          val _tmpPloanType: String?
          if (_columnIndexOfPloanType == -1) {
            _tmpPloanType = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanType)) {
              _tmpPloanType = null
            } else {
              _tmpPloanType = _stmt.getText(_columnIndexOfPloanType)
            }
          }
          val _tmpPloanValue: String?
          if (_columnIndexOfPloanValue == -1) {
            _tmpPloanValue = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanValue)) {
              _tmpPloanValue = null
            } else {
              _tmpPloanValue = _stmt.getText(_columnIndexOfPloanValue)
            }
          }
          val _tmpPloanFromType: String?
          if (_columnIndexOfPloanFromType == -1) {
            _tmpPloanFromType = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanFromType)) {
              _tmpPloanFromType = null
            } else {
              _tmpPloanFromType = _stmt.getText(_columnIndexOfPloanFromType)
            }
          }
          val _tmpPloanFromTo: String?
          if (_columnIndexOfPloanFromTo == -1) {
            _tmpPloanFromTo = null
          } else {
            if (_stmt.isNull(_columnIndexOfPloanFromTo)) {
              _tmpPloanFromTo = null
            } else {
              _tmpPloanFromTo = _stmt.getText(_columnIndexOfPloanFromTo)
            }
          }
          val _tmpNoteTitle: String?
          if (_columnIndexOfNoteTitle == -1) {
            _tmpNoteTitle = null
          } else {
            if (_stmt.isNull(_columnIndexOfNoteTitle)) {
              _tmpNoteTitle = null
            } else {
              _tmpNoteTitle = _stmt.getText(_columnIndexOfNoteTitle)
            }
          }
          val _tmpBirthDate: String?
          if (_columnIndexOfBirthDate == -1) {
            _tmpBirthDate = null
          } else {
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
          }
          val _tmpInstallmentNumber: String?
          if (_columnIndexOfInstallmentNumber == -1) {
            _tmpInstallmentNumber = null
          } else {
            if (_stmt.isNull(_columnIndexOfInstallmentNumber)) {
              _tmpInstallmentNumber = null
            } else {
              _tmpInstallmentNumber = _stmt.getText(_columnIndexOfInstallmentNumber)
            }
          }
          val _tmpLoanType: String?
          if (_columnIndexOfLoanType == -1) {
            _tmpLoanType = null
          } else {
            if (_stmt.isNull(_columnIndexOfLoanType)) {
              _tmpLoanType = null
            } else {
              _tmpLoanType = _stmt.getText(_columnIndexOfLoanType)
            }
          }
          _item =
              Event(_tmpId,_tmpTdate,_tmpTitle,_tmpType,_tmpPrice,_tmpIsRecive,_tmpCheckNumber,_tmpCustomerId,_tmpCustomerName,_tmpPloanType,_tmpPloanValue,_tmpPloanFromType,_tmpPloanFromTo,_tmpNoteTitle,_tmpBirthDate,_tmpInstallmentNumber,_tmpLoanType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun countEvents(query: SimpleSQLiteQuery): Flow<Long> {
    val _vararg_sql: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _internal_sql: String = _vararg_sql.sql
    return createFlow(__db, false, arrayOf("view_all_trans",
        "tb_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_internal_sql)
      try {
        _vararg_sql.getBindingFunction().invoke(_stmt)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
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
