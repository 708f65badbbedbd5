/*
 * Room DAO for notes, their tags and the note-tag links, with single-row writes, a relation
 * lookup, an observed tag list and a caller-built note query. Link rows in tb_rl_note_tag are
 * removed by their own queries, so clearing a note, a tag or a customer's notes takes an extra
 * call for the links.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.RelationNoteTag
import ir.pelrotro.wave.compose.model.common.Tag

import kotlinx.coroutines.flow.Flow

/**
 * Notes (tb_notes), their tags (tb_note_tags) and the note-tag links (tb_rl_note_tag).
 */
@Dao
interface NoteDbDAO {
    /**
     * Returns the rowid SQLite gives the inserted row.
     */
    @Insert
    suspend fun insertNote(note: Note): Long

    @Insert
    suspend fun insertTag(tag: Tag)

    /**
     * Links one note to one tag, so both ids must already be known.
     */
    @Insert
    suspend fun insertRelationNoteTag(rlNoteTag: RelationNoteTag)

    /**
     * Its statement touches tb_notes only, so the note's links are cleared with
     * deleteRelationNoteTag.
     */
    @Delete
    suspend fun deleteNote(note: Note)

    @Delete
    suspend fun deleteTag(tag: Tag)

    @Update
    suspend fun updateNote(note: Note)

    @Update
    suspend fun updateTag(tag: Tag)

    @Transaction
    @Query("SELECT * from tb_notes where n_id =:id")
    fun getNoteById(id: Long): NoteWithCustomerAndTags

    /**
     * Re-emits the whole list, highest id first, whenever tb_note_tags changes.
     */
    @Query("SELECT * from tb_note_tags order by nt_id desc ")
    fun getTags(): Flow<List<Tag>>

    @Query("delete  from tb_rl_note_tag where rlnt_note_id =:noteId ")
    suspend fun deleteRelationNoteTag(noteId: Long)

    @Query("delete  from tb_rl_note_tag where rlnt_tag_id =:tagId ")
    suspend fun deleteRelationTagNote(tagId: Long)

    /**
     * A null id gives n_customer_id = NULL, which matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM tb_notes WHERE n_customer_id =:id")
    suspend fun deleteNoteByCustomerID(id: Long?)

    /**
     * Call before deleteNoteByCustomerID: it finds the links through the customer's notes.
     */
    @Query("DELETE FROM tb_rl_note_tag WHERE rlnt_note_id IN (select n_id from tb_notes where n_customer_id=:id)")
    suspend fun deleteNoteTagByCustomerID(id: Long?)

    /**
     * The SQL comes from the caller, so its tables cannot be read from it at build time;
     * observedEntities makes the Flow re-run when any of these four tables changes.
     */
    @RawQuery(observedEntities = [Customer::class, RelationNoteTag::class, Tag::class, Note::class])
    fun getNotes(query: SimpleSQLiteQuery): Flow<MutableList<NoteWithCustomerAndTags>>

    /**
     * Runs the caller's statement and returns its first column, or 0 when it yields no row.
     */
    @RawQuery
    suspend fun deleteNoteByCustomerID(query: SimpleSQLiteQuery): Long
}
