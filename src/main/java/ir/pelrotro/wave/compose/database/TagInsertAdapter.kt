/*
 * Room prepares the statement from createQuery and calls bind once for each Tag, filling the four
 * placeholders in the column order the SQL lists.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Tag

/**
 * Inserts a Tag into tb_note_tags. A null id lets SQLite assign one.
 */
internal class TagInsertAdapter : EntityInsertAdapter<Tag>() {
  /**
   * OR ABORT makes a duplicate nt_id or other constraint failure fail this insert with an error
   * instead of replacing the existing row.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `tb_note_tags` (`nt_id`,`nt_name`,`nt_icon`,`nt_color`) VALUES (?,?,?,?)"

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
      statement.bindLong(4, _tmpColor.toLong())
    }
  }
}
