/*
 * Binds a Note to an UPDATE of tb_notes. Placeholders 1 to 9 set every column, n_id included, and
 * placeholder 10 picks the row, both taken from entity.id, so the key stays the same and every
 * other column is overwritten, nulls included. A null id binds NULL to the WHERE clause, which
 * matches no row, so nothing is updated. UPDATE OR ABORT stops the statement on a constraint
 * conflict.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Note

/**
 * Updates the tb_notes row with the note's id: the 9 SET values, then id for the WHERE clause.
 */
internal class NoteUpdateAdapter : EntityDeleteOrUpdateAdapter<Note>() {
  /**
   * The SET list and the bind indices must stay aligned, so adding a column means a new
   * placeholder before WHERE and moving the id to index 11.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `tb_notes` SET `n_id` = ?,`n_icon_color` = ?,`n_isdone` = ?,`n_title` = ?,`n_txt` = ?,`n_showdate` = ?,`n_adddate` = ?,`n_icon_name` = ?,`n_customer_id` = ? WHERE `n_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Note) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    val _tmpIcon_color: Int? = entity.icon_color
    if (_tmpIcon_color == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpIcon_color.toLong())
    }
    val _tmpIsdone: Int? = entity.isdone
    if (_tmpIsdone == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpIsdone.toLong())
    }
    // Bound with no null branch, since bindText takes a non-null String.
    statement.bindText(4, entity.title)
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpDescription)
    }
    val _tmpShowdate: String? = entity.showdate
    if (_tmpShowdate == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpShowdate)
    }
    val _tmpAdddate: String? = entity.adddate
    if (_tmpAdddate == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpAdddate)
    }
    val _tmpIcon_name: String? = entity.icon_name
    if (_tmpIcon_name == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpIcon_name)
    }
    val _tmpCustomer_id: Long? = entity.customer_id
    if (_tmpCustomer_id == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpCustomer_id)
    }
    // Read again for the WHERE clause, which is placeholder 10, after the nine SET values.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpId_1)
    }
  }
}
