package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Note

/**
 * Deletes the tb_notes row with the note's id. A null id deletes nothing.
 */
internal class NoteDeleteAdapter : EntityDeleteOrUpdateAdapter<Note>() {
  protected override fun createQuery(): String =
      "DELETE FROM `tb_notes` WHERE `n_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Note) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
