/*
 * Room prepares the UPDATE from createQuery and calls bind once per Tag; because both nt_id
 * placeholders get the same id, the row's key is rewritten to itself, and a null id updates no
 * row, since nt_id = NULL is never true in SQL.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Tag

/**
 * Updates the tb_note_tags row with the tag's id: the 4 SET values, then id for the WHERE clause.
 */
internal class TagUpdateAdapter : EntityDeleteOrUpdateAdapter<Tag>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `tb_note_tags` SET `nt_id` = ?,`nt_name` = ?,`nt_icon` = ?,`nt_color` = ? WHERE `nt_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Tag) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    statement.bindText(2, entity.name)
    val _tmpIcon: String? = entity.icon
    if (_tmpIcon == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpIcon)
    }
    val _tmpColor: Int? = entity.color
    if (_tmpColor == null) {
      statement.bindNull(4)
    } else {
      // The color widens from Int to Long because SQLite integers are bound through bindLong; a
      // null color is stored as NULL, not 0.
      statement.bindLong(4, _tmpColor.toLong())
    }
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpId_1)
    }
  }
}
