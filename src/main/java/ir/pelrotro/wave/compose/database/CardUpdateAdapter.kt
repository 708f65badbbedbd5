/*
 * Supplies the UPDATE statement and bindings that Room runs to write a changed Card over its
 * stored row.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Card

/**
 * Binds the 12 SET values in column order, then id again for the WHERE clause.
 */
internal class CardUpdateAdapter : EntityDeleteOrUpdateAdapter<Card>() {
  /**
   * OR ABORT means a constraint break fails the update and undoes its change.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `tb_creditcard` SET `id` = ?,`name` = ?,`card_number` = ?,`cvv2` = ?,`expire_date` = ?,`pass` = ?,`accountnumber` = ?,`frstSharj` = ?,`haveDasteChk` = ?,`shaba` = ?,`bankName` = ?,`cardOrder` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Card) {
    // SET id takes the card's own id, which is the same value as the WHERE key, so the key stays
    // the same.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.card_number)
    statement.bindLong(4, entity.cvv2.toLong())
    val _tmpExpire_date: String? = entity.expire_date
    if (_tmpExpire_date == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpExpire_date)
    }
    val _tmpPass: String? = entity.pass
    if (_tmpPass == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpPass)
    }
    val _tmpAccountnumber: String? = entity.accountnumber
    if (_tmpAccountnumber == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpAccountnumber)
    }
    // Stored in frstSharj, as in CardInsertAdapter.
    val _tmpFirstCharge: String? = entity.firstCharge
    if (_tmpFirstCharge == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpFirstCharge)
    }
    statement.bindLong(9, entity.haveDasteChk.toLong())
    val _tmpShaba: String? = entity.shaba
    if (_tmpShaba == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpShaba)
    }
    statement.bindText(11, entity.bankName)
    statement.bindLong(12, entity.cardOrder.toLong())
    // Position 13 is the WHERE key. A card whose id matches no row updates nothing.
    statement.bindLong(13, entity.id)
  }
}
