/*
 * Binds the id, note id and tag id of a RelationNoteTag to a prepared INSERT, so Room can write
 * note-tag links.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.RelationNoteTag

/**
 * Inserts one note-tag link into tb_rl_note_tag.
 */
internal class RelationNoteTagInsertAdapter : EntityInsertAdapter<RelationNoteTag>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `tb_rl_note_tag` (`rlnt_id`,`rlnt_note_id`,`rlnt_tag_id`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RelationNoteTag) {
    val _tmpId: Long? = entity.id
    // A null id binds NULL, so SQLite assigns the next autoincrement id; an id that already exists
    // makes OR ABORT fail the insert.
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    statement.bindLong(2, entity.noteId)
    statement.bindLong(3, entity.tagId)
  }
}
