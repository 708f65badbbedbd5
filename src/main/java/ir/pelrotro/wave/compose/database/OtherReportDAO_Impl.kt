/*
 * Runs an SQL report query built by the caller and delivers the results as a Flow of OtherReport
 * lists. Each time the flow runs, first at collection and again whenever tb_customer changes, it
 * prepares the statement and binds the caller's arguments. It then finds six columns by name,
 * reads every result row into an OtherReport and closes the statement. A column that the query
 * does not return becomes null in every item instead of causing an error.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.OtherReport

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(
  "NAME_SHADOWING",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "ArrayInDataClass",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantQualifierName",
)
/**
 * Takes the RoomDatabase that every flow run uses to open its connection.
 */
public class OtherReportDAO_Impl(
  __db: RoomDatabase,
) : OtherReportDAO {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun getReport(query: SimpleSQLiteQuery): Flow<List<OtherReport>> {
    // The query is turned into a RoomRawQuery so its SQL and binding function can be reused on
    // every run of the flow.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // false means the query does not run inside a transaction. tb_customer is the only observed
    // table, so changes to other tables read by the SQL do not trigger a new emission.
    return createFlow(__db, false, arrayOf("tb_customer")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before the first step, or the placeholders stay unbound.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for a missing name, so the query must alias its columns
        // exactly, for example "… AS show_name".
        val _colIndexOfProductName: Int = getColumnIndex(_stmt, "show_name")
        val _colIndexOfPrdCost: Int = getColumnIndex(_stmt, "price")
        val _colIndexOfTel1: Int = getColumnIndex(_stmt, "tel_1")
        val _colIndexOfTel2: Int = getColumnIndex(_stmt, "tel_2")
        // count and amount are read with getLong. A real value such as 12.7 comes back as 12 under
        // SQLite's integer conversion.
        val _colIndexOfTotalCalcQ: Int = getColumnIndex(_stmt, "count")
        val _colIndexOfTotalCalc: Int = getColumnIndex(_stmt, "amount")
        val _result: MutableList<OtherReport> = mutableListOf()
        // A query with no rows yields an empty list, not null.
        while (_stmt.step()) {
          val _item: OtherReport
          val _tmpProduct_name: String?
          if (_colIndexOfProductName == -1 || _stmt.isNull(_colIndexOfProductName)) {
            _tmpProduct_name = null
          } else {
            _tmpProduct_name = _stmt.getText(_colIndexOfProductName)
          }
          val _tmpPrd_cost: String?
          if (_colIndexOfPrdCost == -1 || _stmt.isNull(_colIndexOfPrdCost)) {
            _tmpPrd_cost = null
          } else {
            _tmpPrd_cost = _stmt.getText(_colIndexOfPrdCost)
          }
          val _tmpTel_1: String?
          if (_colIndexOfTel1 == -1 || _stmt.isNull(_colIndexOfTel1)) {
            _tmpTel_1 = null
          } else {
            _tmpTel_1 = _stmt.getText(_colIndexOfTel1)
          }
          val _tmpTel_2: String?
          if (_colIndexOfTel2 == -1 || _stmt.isNull(_colIndexOfTel2)) {
            _tmpTel_2 = null
          } else {
            _tmpTel_2 = _stmt.getText(_colIndexOfTel2)
          }
          val _tmpTotalCalcQ: Long?
          if (_colIndexOfTotalCalcQ == -1 || _stmt.isNull(_colIndexOfTotalCalcQ)) {
            _tmpTotalCalcQ = null
          } else {
            _tmpTotalCalcQ = _stmt.getLong(_colIndexOfTotalCalcQ)
          }
          val _tmpTotalCalc: Long?
          if (_colIndexOfTotalCalc == -1 || _stmt.isNull(_colIndexOfTotalCalc)) {
            _tmpTotalCalc = null
          } else {
            _tmpTotalCalc = _stmt.getLong(_colIndexOfTotalCalc)
          }
          // The arguments are positional: name, price, tel_1, tel_2, count, amount.
          _item = OtherReport(_tmpProduct_name,_tmpPrd_cost,_tmpTel_1,_tmpTel_2,_tmpTotalCalcQ,_tmpTotalCalc)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The result reads need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
