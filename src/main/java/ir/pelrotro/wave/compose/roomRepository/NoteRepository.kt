package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.compose.database.NoteDbDAO
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.RelationNoteTag
import ir.pelrotro.wave.compose.model.common.Tag

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Notes (tb_notes), their tags (tb_note_tags) and which note carries which tag (tb_rl_note_tag).
 */
class NoteRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val noteDbDAO: NoteDbDAO,
) {

    /**
     * Notes with their customer and tags. search matches the title, the text or the customer's
     * name; customerId, tagId and showDate (the day the note is shown on) narrow the list.
     * byShowDate orders by the date the note is shown on, otherwise by the date it was added;
     * newest first either way.
     */
    fun getNotes(
        search: String? = null,
        customerId: Long? = null,
        tagId: Long? = null,
        byShowDate: Boolean = true,
        showDate: String? = null,
    ): Flow<MutableList<NoteWithCustomerAndTags>> {
        val conds = mutableListOf<String>()
        val args = mutableListOf<Any?>()
        if (!search.isNullOrBlank()) {
            conds += "(n.n_title LIKE '%' || ? || '%' OR n.n_txt LIKE '%' || ? || '%' OR c.showName LIKE '%' || ? || '%')"
            repeat(3) { args += search.trim() }
        }
        if (customerId != null) {
            conds += "n.n_customer_id = ?"
            args += customerId
        }
        if (tagId != null) {
            conds += "n.n_id IN (SELECT rlnt_note_id FROM tb_rl_note_tag WHERE rlnt_tag_id = ?)"
            args += tagId
        }
        if (!showDate.isNullOrBlank()) {
            conds += "substr(n.n_showdate, 1, 10) = ?"
            args += showDate
        }
        val where = if (conds.isEmpty()) "" else " WHERE " + conds.joinToString(" AND ")
        val order = if (byShowDate) "n.n_showdate" else "n.n_adddate"
        val sql = "SELECT n.* FROM tb_notes n LEFT JOIN tb_customer c ON c.c_id = n.n_customer_id" +
            where + " ORDER BY $order DESC, n.n_id DESC"
        return noteDbDAO.getNotes(SimpleSQLiteQuery(sql, args.toTypedArray()))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    fun getNoteById(id: Long): NoteWithCustomerAndTags = noteDbDAO.getNoteById(id)

    /** Saves a new note with its tags; returns its id. */
    suspend fun addNote(note: Note, tagIds: List<Long> = emptyList()): Long {
        val id = noteDbDAO.insertNote(note.copy(id = null))
        for (tagId in tagIds.distinct()) noteDbDAO.insertRelationNoteTag(RelationNoteTag(noteId = id, tagId = tagId))
        return id
    }

    /** Saves the note; with tagIds given, they replace the note's tags. */
    suspend fun updateNote(note: Note, tagIds: List<Long>? = null) {
        noteDbDAO.updateNote(note)
        val id = note.id ?: return
        if (tagIds != null) {
            noteDbDAO.deleteRelationNoteTag(id)
            for (tagId in tagIds.distinct()) noteDbDAO.insertRelationNoteTag(RelationNoteTag(noteId = id, tagId = tagId))
        }
    }

    suspend fun setNoteDone(note: Note, done: Boolean) = noteDbDAO.updateNote(note.copy(isdone = if (done) 1 else 0))

    /** Deletes the note and its tag links; the tags stay. */
    suspend fun deleteNote(note: Note) {
        note.id?.let { noteDbDAO.deleteRelationNoteTag(it) }
        noteDbDAO.deleteNote(note)
    }

    /** Deletes every note of a customer, with their tag links. */
    suspend fun deleteCustomerNotes(customerId: Long) {
        noteDbDAO.deleteNoteTagByCustomerID(customerId)
        noteDbDAO.deleteNoteByCustomerID(customerId)
    }

    fun getTags(): Flow<List<Tag>> = noteDbDAO.getTags().flowOn(Dispatchers.IO).conflate()

    suspend fun addTag(tag: Tag) = noteDbDAO.insertTag(tag)

    suspend fun updateTag(tag: Tag) = noteDbDAO.updateTag(tag)

    /** Deletes the tag and takes it off every note. */
    suspend fun deleteTag(tag: Tag) {
        tag.id?.let { noteDbDAO.deleteRelationTagNote(it) }
        noteDbDAO.deleteTag(tag)
    }
}
