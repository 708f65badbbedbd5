package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Tag

/**
 * Deletes the tb_note_tags row with the tag's id. A null id deletes nothing.
 */
internal class TagDeleteAdapter : EntityDeleteOrUpdateAdapter<Tag>() {
  protected override fun createQuery(): String =
      "DELETE FROM `tb_note_tags` WHERE `nt_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Tag) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
