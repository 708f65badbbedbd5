/*
 * Stores and reads Card rows in the tb_creditcard table of a Room database, implementing
 * CardDbDAO. Writes go through three entity adapters inside suspending write transactions. Lookups
 * either run blocking read-only transactions that return at most one value, or return Flows that
 * rerun their query whenever tb_creditcard changes. Every Card-reading method resolves the same
 * twelve columns by name, walks the rows with step(), and passes each row's values by position to
 * the Card constructor. The only shared state is the database handle and the adapters, which are
 * all set once in init.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.Card

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Each method works through a Room helper and closes its prepared statement in a finally block, so
 * no statement outlives the call that prepared it. Nothing is cached, so every call queries the
 * table again.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CardDbDAO_Impl(
  __db: RoomDatabase,
) : CardDbDAO {
  /**
   * This handle is passed to every performSuspending, performBlocking and createFlow call, and
   * every connection and transaction comes from it.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insertCard.
   */
  private val __insertAdapterOfCard: EntityInsertAdapter<Card>

  /**
   * Used only by deleteCard.
   */
  private val __deleteAdapterOfCard: EntityDeleteOrUpdateAdapter<Card>

  /**
   * Used only by updateCard.
   */
  private val __updateAdapterOfCard: EntityDeleteOrUpdateAdapter<Card>
  /**
   * The three adapters are built once here, before any DAO method can run, and the fields are
   * never reassigned.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCard = CardInsertAdapter()
    this.__deleteAdapterOfCard = CardDeleteAdapter()
    this.__updateAdapterOfCard = CardUpdateAdapter()
  }

  /**
   * Runs as a writable transaction (read-only false, transaction true) and returns the row id that
   * insertAndReturnId reports for the new row.
   */
  public override suspend fun insertCard(card: Card): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCard.insertAndReturnId(_connection, card)
  }

  /**
   * Uses the same writable transaction as insertCard. The value that handle returns is dropped, so
   * the caller cannot tell whether any row was removed.
   */
  public override suspend fun deleteCard(card: Card): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCard.handle(_connection, card)
    // The explicit Unit makes the lambda's value match the declared return type, instead of
    // whatever handle returns.
    Unit
  }

  /**
   * Mirrors deleteCard, but rewrites the stored row from card's fields; whether any row changed is
   * not reported back.
   */
  public override suspend fun updateCard(card: Card): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCard.handle(_connection, card)
    Unit
  }

  /**
   * Returns a cold Flow: nothing is queried until it is collected, and then the full list is
   * emitted again each time tb_creditcard is modified.
   */
  public override fun getCards(): Flow<List<Card>> {
    // Rows are sorted by cardOrder; rows with equal cardOrder come back in an order the query does
    // not fix. An empty table yields an empty list, not an error.
    val _sql: String = "SELECT * from tb_creditcard order by cardOrder"
    // The true argument runs each query pass inside a transaction. The table-name array is what
    // the invalidation tracker watches, so changes to other tables never trigger a new emission.
    return createFlow(__db, true, arrayOf("tb_creditcard")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, not position, so the column order of SELECT * does not
        // matter. A renamed or dropped column makes getColumnIndexOrThrow throw before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        // Rows are appended in the order step() yields them, which is cardOrder order from the
        // query.
        val _result: MutableList<Card> = mutableListOf()
        // Each step() advances one row and returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          val _item: Card
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          // name, card_number and bankName are read without an isNull check, unlike the nullable
          // columns below.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          // cvv2 is read as a Long and narrowed with toInt(), which keeps only the low 32 bits, so
          // a stored 4294967297 comes back as 1. SQLite reports a NULL integer column as 0.
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          // Each nullable column is checked with isNull first, so SQL NULL becomes Kotlin null
          // rather than a text value.
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
          }
          val _tmpFrstSharj: String?
          if (_stmt.isNull(_columnIndexOfFrstSharj)) {
            _tmpFrstSharj = null
          } else {
            _tmpFrstSharj = _stmt.getText(_columnIndexOfFrstSharj)
          }
          val _tmpHaveDasteChk: Int
          // haveDasteChk is narrowed from Long to Int the same way as cvv2, so a NULL stored there
          // also reads as 0.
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
          // Arguments are positional and must follow the Card constructor's parameter order
          // exactly. If Card's parameters were reordered without changing this call, values of the
          // same type, such as two Strings, would land in the wrong properties without any error.
          _item =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
          _result.add(_item)
        }
        // The finished list is the lambda's value, and createFlow emits it; the finally block
        // closes the statement first.
        _result
      } finally {
        // Closing here releases the statement both on normal return and when getColumnIndexOrThrow
        // or step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Blocks the calling thread until the query finishes. Unlike the other single-row lookups, a
   * missing id is an error rather than null.
   */
  public override fun getCardById(id: Long): Card {
    val _sql: String = "SELECT * from tb_creditcard where id =?"
    // The arguments mean read-only true and transaction true; the lambda's value becomes the
    // method's return value.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are numbered from 1, so the single ? takes index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        val _result: Card
        // Only the first row is read; if more rows matched, they would be ignored.
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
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
          _result =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
        } else {
          // error() throws IllegalStateException, so getCardById(99) fails when no row has id 99
          // instead of returning a placeholder Card.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.common.Card>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the matching card with the lowest cardOrder, or null when none matches.
   */
  public override fun getCardFromBank(bankName: String): Card? {
    // LIKE ignores case for ASCII letters, and any % or _ inside bankName acts as a wildcard, so
    // "Ba%" matches every bankName starting with Ba.
    val _sql: String = "SELECT * from tb_creditcard where bankName like ? order by cardOrder"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bankName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        // When several rows match, only the first in cardOrder order becomes the result; the rest
        // are discarded.
        val _result: Card?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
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
          _result =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
        } else {
          // An empty result is reported as null rather than an exception, unlike getCardById.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Follows the same single-row pattern as getCardFromBank, but the query has no ORDER BY. When
   * several rows match, the query does not fix which one is returned.
   */
  public override fun getCardFromCardNumber(cardNumber: String): Card? {
    // With LIKE, a cardNumber without wildcards matches only that exact value (ASCII letters
    // ignoring case), while one containing % can match many numbers.
    val _sql: String = "SELECT * from tb_creditcard where card_number like ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cardNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        // A null result here means no card_number matched the pattern.
        val _result: Card?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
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
          _result =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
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
   * Returns the first row where both card_number and bankName match their patterns, or null. When
   * several rows match, the query does not fix which one is picked.
   */
  public override fun getCardFromBankAndCardNumber(bankName: String, cardNumber: String): Card? {
    val _sql: String = "SELECT * from tb_creditcard where card_number like ? AND bankName like ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding follows the order of the placeholders in the SQL, not the parameter list.
        // card_number is the first ?, so cardNumber goes to index 1 even though bankName is
        // declared first; swapping them would compare card numbers against the bank name.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cardNumber)
        // bankName fills the second ?, the one compared with the bankName column.
        _argIndex = 2
        _stmt.bindText(_argIndex, bankName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        val _result: Card?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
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
          _result =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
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
   * Follows the same pattern as getCardFromBankAndCardNumber, with accountnumber in place of
   * card_number. A card whose accountnumber is NULL never matches, because NULL LIKE anything is
   * not true.
   */
  public override fun getCardFromBankAndAccountNumber(bankName: String, accountNumber: String):
      Card? {
    val _sql: String = "SELECT * from tb_creditcard where accountnumber like ? AND bankName like ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // accountNumber is bound first because accountnumber is the first placeholder in the WHERE
        // clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, accountNumber)
        _argIndex = 2
        _stmt.bindText(_argIndex, bankName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardNumber: Int = getColumnIndexOrThrow(_stmt,
            "card_number")
        val _columnIndexOfCvv2: Int = getColumnIndexOrThrow(_stmt, "cvv2")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt,
            "expire_date")
        val _columnIndexOfPass: Int = getColumnIndexOrThrow(_stmt, "pass")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt,
            "accountnumber")
        val _columnIndexOfFrstSharj: Int = getColumnIndexOrThrow(_stmt,
            "frstSharj")
        val _columnIndexOfHaveDasteChk: Int = getColumnIndexOrThrow(_stmt,
            "haveDasteChk")
        val _columnIndexOfShaba: Int = getColumnIndexOrThrow(_stmt, "shaba")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt,
            "bankName")
        val _columnIndexOfCardOrder: Int = getColumnIndexOrThrow(_stmt,
            "cardOrder")
        val _result: Card?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpire_date: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpire_date = null
          } else {
            _tmpExpire_date = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountNumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountNumber)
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
          _result =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpire_date,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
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
   * Returns the largest id in tb_creditcard, which is a row id, not a card_number value.
   */
  public override fun getLastCardNumber(): Long {
    // Ordering by id descending with limit 1 picks the highest id; with ids 3, 7 and 5 the result
    // is 7.
    val _sql: String = "select id from tb_creditcard order by id desc limit 1"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // An empty table yields 0 instead of throwing.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the total of frstSharj over all rows as a Long.
   */
  public override fun getAllTotalFirstSharje(): Long {
    // On an empty table, sum() still returns one row holding NULL, so the else branch below does
    // not handle that case; getLong reads that NULL as 0. SQLite's sum also counts text that does
    // not look like a number as 0.
    val _sql: String = "SELECT sum(frstSharj) frstSharj from tb_creditcard"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // If sum() produces a real number, getLong truncates it toward zero, so 12.7 becomes 12.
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
   * Runs a query built by the caller and streams a map from correctedType text to price, emitted
   * again whenever tb_creditcard changes. The query must return columns named correctedType and
   * price, or getColumnIndexOrThrow throws while the Flow is collected.
   */
  public override fun analyzeCard(query: SimpleSQLiteQuery): Flow<Map<String, Double>> {
    // The query is converted once, when analyzeCard is called. Every rerun of the Flow then
    // prepares the same SQL text and applies the same binding function.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // The false argument runs each pass outside a transaction, unlike getCards. Only writes to
    // tb_creditcard trigger a rerun, so a query that also reads other tables will not refresh when
    // only those tables change.
    return createFlow(__db, false, arrayOf("tb_creditcard")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before the first step(); the binding function fills each ? from
        // the query's own argument list.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfCorrectedType: Int = getColumnIndexOrThrow(_stmt,
            "correctedType")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _result: MutableMap<String, Double> = mutableMapOf()
        while (_stmt.step()) {
          val _value: Double
          val _key: String
          _key = _stmt.getText(_columnIndexOfCorrectedType)
          // A NULL price aborts the whole emission with IllegalStateException instead of skipping
          // the row, so every row the query yields needs a non-NULL price.
          if (_stmt.isNull(_columnIndexOfPrice)) {
            error("The column(s) of the map value object of type 'Double' are NULL but the map's value type argument expect it to be NON-NULL")
          }
          _value = _stmt.getDouble(_columnIndexOfPrice)
          // Only the first value seen for each key is kept: rows (Food, 10.0) then (Food, 4.0)
          // give Food=10.0, so row order decides which value wins for duplicate keys.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        // mutableMapOf returns a LinkedHashMap, so keys come out in the order they first appeared
        // in the result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converters this DAO depends on. The list is empty because every Card field read
   * here is a Long, Int or String taken directly from a column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
