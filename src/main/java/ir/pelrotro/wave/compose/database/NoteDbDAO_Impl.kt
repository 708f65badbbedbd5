/*
 * Reads and writes notes, tags, note–tag links and linked customers in a SQLite database through
 * Room, as the implementation of NoteDbDAO. Writes go through insert, update and delete adapters
 * or hand-bound SQL, each run on a connection from performSuspending. Reads that return
 * NoteWithCustomerAndTags work in two passes over the same statement. The first pass collects
 * customer ids and note ids into LongSparseArray maps, the two private fetch helpers fill those
 * maps with batched IN queries, and the second pass builds each result from the row plus the
 * filled maps. getTags and getNotes return Flows that Room re-runs whenever one of their listed
 * tables changes.
 */
package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.RelationNoteTag
import ir.pelrotro.wave.compose.model.common.Tag

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Every public method obtains its connection from the RoomDatabase held in __db, so one instance
 * serves all callers. The adapter fields are created once and reused on every call.
 */
@Suppress("ktlint")
class NoteDbDAO_Impl(
    __db: RoomDatabase,
) : NoteDbDAO {
    /**
     * Assigned from the constructor parameter of the same name in init, because the parameter
     * shadows the property inside the class body.
     */
    private val __db: RoomDatabase

    /**
     * Single-entity inserts are delegated to these adapter objects. The delete and update adapters
     * below are used the same way, through handle on the connection passed in.
     */
    private val __insertAdapterOfNote: EntityInsertAdapter<Note> = NoteInsertAdapter()

    private val __insertAdapterOfTag: EntityInsertAdapter<Tag> = TagInsertAdapter()

    private val __insertAdapterOfRelationNoteTag: EntityInsertAdapter<RelationNoteTag> = RelationNoteTagInsertAdapter()

    private val __deleteAdapterOfNote: EntityDeleteOrUpdateAdapter<Note> = NoteDeleteAdapter()

    private val __deleteAdapterOfTag: EntityDeleteOrUpdateAdapter<Tag> = TagDeleteAdapter()

    private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<Note> = NoteUpdateAdapter()

    private val __updateAdapterOfTag: EntityDeleteOrUpdateAdapter<Tag> = TagUpdateAdapter()

    /**
     * The explicit this qualifier is what tells the property apart from the constructor parameter
     * that shares its name.
     */
    init {
        this.__db = __db
    }

    /**
     * The arguments false, true mean not read-only and run inside a transaction. The value
     * returned is the rowid that insertAndReturnId reports for the new note, which a caller can
     * then use as rlnt_note_id when linking tags.
     */
    override suspend fun insertNote(note: Note): Long =
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            __insertAdapterOfNote.insertAndReturnId(_connection, note)
        }

    /**
     * Runs as a writable transaction like insertNote, but gives nothing back to the caller, so the
     * new tag's id is not available here.
     */
    override suspend fun insertTag(tag: Tag) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTag.insert(_connection, tag)
        }
    }

    /**
     * Adds one row to the link table. Only the given RelationNoteTag is written; neither the note
     * nor the tag is checked or created here.
     */
    override suspend fun insertRelationNoteTag(rlNoteTag: RelationNoteTag) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfRelationNoteTag.insert(_connection, rlNoteTag)
        }
    }

    /**
     * The adapter's handle result, the number of affected rows, is dropped, so deleting a note
     * that is not stored finishes without any signal. Link rows in tb_rl_note_tag are not touched
     * by this method; deleteRelationNoteTag removes them by note id.
     */
    override suspend fun deleteNote(note: Note) {
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfNote.handle(_connection, note)
        }
    }

    /**
     * As with deleteNote, the affected-row count is dropped, and links that point to the tag are
     * left to deleteRelationTagNote.
     */
    override suspend fun deleteTag(tag: Tag) {
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfTag.handle(_connection, tag)
        }
    }

    /**
     * Each update runs in its own writable transaction, so a failure rolls back only that one
     * update.
     */
    override suspend fun updateNote(note: Note) {
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfNote.handle(_connection, note)
        }
    }

    /**
     * Writes a changed Tag through its update adapter. A tag that is not stored changes nothing
     * and raises no error.
     */
    override suspend fun updateTag(tag: Tag) {
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfTag.handle(_connection, tag)
        }
    }

    /**
     * Runs blocking on the calling thread, read-only (true) and inside a transaction (true), so
     * the note row, its customer and its tags are all read from one consistent snapshot. It
     * returns exactly one result and throws if no note has the id.
     */
    override fun getNoteById(id: Long): NoteWithCustomerAndTags =
        performBlocking(__db, true, true) { _connection ->
            val _sql: String = "SELECT * from tb_notes where n_id =?"
            // The use block closes the statement even when an exception escapes.
            // getColumnIndexOrThrow fails at once if the fixed SELECT * result lacks any expected
            // column.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfNId: Int = getColumnIndexOrThrow(_stmt, "n_id")
                val _columnIndexOfNIconColor: Int = getColumnIndexOrThrow(_stmt, "n_icon_color")
                val _columnIndexOfNIsdone: Int = getColumnIndexOrThrow(_stmt, "n_isdone")
                val _columnIndexOfNTitle: Int = getColumnIndexOrThrow(_stmt, "n_title")
                val _columnIndexOfNTxt: Int = getColumnIndexOrThrow(_stmt, "n_txt")
                val _columnIndexOfNShowdate: Int = getColumnIndexOrThrow(_stmt, "n_showdate")
                val _columnIndexOfNAdddate: Int = getColumnIndexOrThrow(_stmt, "n_adddate")
                val _columnIndexOfNIconName: Int = getColumnIndexOrThrow(_stmt, "n_icon_name")
                val _columnIndexOfNCustomerId: Int = getColumnIndexOrThrow(_stmt, "n_customer_id")
                // Both maps are keyed by id. Customer slots start as null placeholders and tag
                // slots start as empty lists. The fetch helpers fill them between the two passes.
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionTag: LongSparseArray<MutableList<Tag>> = LongSparseArray()
                // First pass: this only gathers keys and builds no objects. With one row for note
                // 4 whose n_customer_id is 9, the customer map ends as {9→null} and the tag map
                // ends as {4→[]}.
                while (_stmt.step()) {
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    // A null n_customer_id adds no key, so that note never triggers a customer
                    // lookup.
                    if (_tmpKey != null) {
                        _collectionCustomer.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfNId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfNId)
                    }
                    // The containsKey check keeps the first list for a note id, so a repeated id
                    // never replaces a list that later code relies on.
                    if (_tmpKey_1 != null) {
                        if (!_collectionTag.containsKey(_tmpKey_1)) {
                            _collectionTag.put(_tmpKey_1, arrayListOf<Tag>())
                        }
                    }
                }
                // Rewinds the statement so that the second pass below reads the same rows again.
                // Without this call, step would return false and the method would report an empty
                // result.
                _stmt.reset()
                // Must run before the second pass, which reads the customer map. After this call
                // each key holds a Customer, or stays null when tb_customer has no matching c_id.
                __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(
                    _connection,
                    _collectionCustomer,
                )
                // Appends every linked Tag into the empty list kept for its note id.
                __fetchRelationshiptbNoteTagsAsirPelrotroWaveComposeModelCommonTag(
                    _connection,
                    _collectionTag,
                )
                val _result: NoteWithCustomerAndTags
                // Only the first row is turned into the result. With n_id as the lookup column, at
                // most one row is expected.
                if (_stmt.step()) {
                    val _tmpCNoteEntity: Note
                    val _tmpCId: Long?
                    if (_stmt.isNull(_columnIndexOfNId)) {
                        _tmpCId = null
                    } else {
                        _tmpCId = _stmt.getLong(_columnIndexOfNId)
                    }
                    val _tmpIconColor: Int?
                    if (_stmt.isNull(_columnIndexOfNIconColor)) {
                        _tmpIconColor = null
                    } else {
                        // toInt keeps only the low 32 bits of the stored 64-bit integer, so values
                        // outside the Int range wrap. For example, 4294967297 becomes 1.
                        _tmpIconColor = _stmt.getLong(_columnIndexOfNIconColor).toInt()
                    }
                    val _tmpIsDone: Int?
                    if (_stmt.isNull(_columnIndexOfNIsdone)) {
                        _tmpIsDone = null
                    } else {
                        _tmpIsDone = _stmt.getLong(_columnIndexOfNIsdone).toInt()
                    }
                    val _tmpTitle: String
                    // n_title is read with no null check, which matches the non-nullable String it
                    // feeds into Note.
                    _tmpTitle = _stmt.getText(_columnIndexOfNTitle)
                    val _tmpTxt: String?
                    if (_stmt.isNull(_columnIndexOfNTxt)) {
                        _tmpTxt = null
                    } else {
                        _tmpTxt = _stmt.getText(_columnIndexOfNTxt)
                    }
                    val _tmpShowDate: String?
                    if (_stmt.isNull(_columnIndexOfNShowdate)) {
                        _tmpShowDate = null
                    } else {
                        _tmpShowDate = _stmt.getText(_columnIndexOfNShowdate)
                    }
                    val _tmpAddDate: String?
                    if (_stmt.isNull(_columnIndexOfNAdddate)) {
                        _tmpAddDate = null
                    } else {
                        _tmpAddDate = _stmt.getText(_columnIndexOfNAdddate)
                    }
                    val _tmpIcon: String?
                    if (_stmt.isNull(_columnIndexOfNIconName)) {
                        _tmpIcon = null
                    } else {
                        _tmpIcon = _stmt.getText(_columnIndexOfNIconName)
                    }
                    val _tmpCustomer_id: Long?
                    if (_stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpCustomer_id = null
                    } else {
                        _tmpCustomer_id = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    _tmpCNoteEntity =
                        Note(
                            _tmpCId,
                            _tmpIconColor,
                            _tmpIsDone,
                            _tmpTitle,
                            _tmpTxt,
                            _tmpShowDate,
                            _tmpAddDate,
                            _tmpIcon,
                            _tmpCustomer_id,
                        )
                    // The customer id is read again from the row to find this note's entry in the
                    // map filled by the first helper.
                    val _tmpCCustomerKey: Long?
                    if (_stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpCCustomerKey = null
                    } else {
                        _tmpCCustomerKey = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    // A null key gives a null customer. A key whose row was missing from
                    // tb_customer also gives null, because its placeholder was never replaced.
                    val _tmpShr_CCustomer: Customer?
                    if (_tmpCCustomerKey != null) {
                        _tmpShr_CCustomer = _collectionCustomer.get(_tmpCCustomerKey)
                    } else {
                        _tmpShr_CCustomer = null
                    }
                    val _tmpCCustomer: Customer?
                    _tmpCCustomer = _tmpShr_CCustomer
                    val _tmpCTagsKey: Long?
                    if (_stmt.isNull(_columnIndexOfNId)) {
                        _tmpCTagsKey = null
                    } else {
                        _tmpCTagsKey = _stmt.getLong(_columnIndexOfNId)
                    }
                    // Every non-null n_id got a list during the first pass, so a missing list here
                    // means the two passes disagree. That case raises an error rather than hiding
                    // it.
                    val _tmpShr_CTags: MutableList<Tag>?
                    if (_tmpCTagsKey != null) {
                        _tmpShr_CTags = _collectionTag.get(_tmpCTagsKey)
                        if (_tmpShr_CTags == null) {
                            error("Required value was null.")
                        }
                    } else {
                        // A note with a null id cannot have links, so it receives a fresh empty
                        // list that is not shared with the map.
                        _tmpShr_CTags = arrayListOf<Tag>()
                    }
                    val _tmpCTags: MutableList<Tag>
                    _tmpCTags = _tmpShr_CTags
                    _result =
                        NoteWithCustomerAndTags(
                            _tmpCCustomer,
                            _tmpCTags,
                            _tmpCNoteEntity,
                        )
                } else {
                    // Reached when no note has the requested id. error throws
                    // IllegalStateException, so callers must either handle that case or pass only
                    // ids that are known to exist.
                    error(
                        message =
                            "The query result was empty, but expected a single row to return a NON-NULL " +
                                "object of type <ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags>.",
                    )
                }
                _result
            }
        }

    /**
     * The first argument, false, means no transaction. The table array makes Room re-run the query
     * and emit a new list whenever tb_note_tags changes, so collectors see tags newest first after
     * each write.
     */
    override fun getTags(): Flow<List<Tag>> =
        createFlow(
            __db,
            false,
            arrayOf("tb_note_tags"),
        ) { _connection ->
            val _sql: String = "SELECT * from tb_note_tags order by nt_id desc "
            // One pass builds one Tag per row in query order. An empty table emits an empty list
            // rather than no value.
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfNtId: Int = getColumnIndexOrThrow(_stmt, "nt_id")
                val _columnIndexOfNtName: Int = getColumnIndexOrThrow(_stmt, "nt_name")
                val _columnIndexOfNtIcon: Int = getColumnIndexOrThrow(_stmt, "nt_icon")
                val _columnIndexOfNtColor: Int = getColumnIndexOrThrow(_stmt, "nt_color")
                val _result: MutableList<Tag> = mutableListOf<Tag>()
                while (_stmt.step()) {
                    val _item: Tag
                    val _tmpNtId: Long?
                    if (_stmt.isNull(_columnIndexOfNtId)) {
                        _tmpNtId = null
                    } else {
                        _tmpNtId = _stmt.getLong(_columnIndexOfNtId)
                    }
                    val _tmpNtName: String
                    // nt_name is read without a null check because Tag takes a non-null name.
                    _tmpNtName = _stmt.getText(_columnIndexOfNtName)
                    val _tmpNtIcon: String?
                    if (_stmt.isNull(_columnIndexOfNtIcon)) {
                        _tmpNtIcon = null
                    } else {
                        _tmpNtIcon = _stmt.getText(_columnIndexOfNtIcon)
                    }
                    val _tmpNtColor: Int?
                    if (_stmt.isNull(_columnIndexOfNtColor)) {
                        _tmpNtColor = null
                    } else {
                        // Same Long-to-Int narrowing as the note columns: only the low 32 bits are
                        // kept.
                        _tmpNtColor = _stmt.getLong(_columnIndexOfNtColor).toInt()
                    }
                    _item = Tag(_tmpNtId, _tmpNtName, _tmpNtIcon, _tmpNtColor)
                    _result.add(_item)
                }
                _result
            }
        }

    /**
     * Removes every link row for one note. Together with deleteNote, this clears a note and its
     * tag links; each call runs in its own transaction, so a caller needs both to complete to
     * leave no orphan links.
     */
    override suspend fun deleteRelationNoteTag(noteId: Long) {
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            val _sql: String = "delete  from tb_rl_note_tag where rlnt_note_id =? "
            // Only one step is needed because a DELETE returns no rows. The number of rows removed
            // is not reported.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, noteId)
                _stmt.step()
            }
        }
    }

    /**
     * Mirror of deleteRelationNoteTag keyed on the tag side: it removes every link that points to
     * the given tag id, whatever note holds it.
     */
    override suspend fun deleteRelationTagNote(tagId: Long) {
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            val _sql: String = "delete  from tb_rl_note_tag where rlnt_tag_id =? "
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, tagId)
                _stmt.step()
            }
        }
    }

    /**
     * Deletes all notes of one customer. Their tag links must be cleared first with
     * deleteNoteTagByCustomerID, since that statement finds its notes through tb_notes and matches
     * nothing once the notes are gone.
     */
    override suspend fun deleteNoteByCustomerID(id: Long?) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM tb_notes WHERE n_customer_id =?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // Binding NULL produces n_customer_id = NULL, which SQL never evaluates as true,
                // so a null id deletes no rows.
                if (id == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, id)
                }
                _stmt.step()
            }
        }
    }

    /**
     * The subquery picks the ids of the customer's notes, and every link row for those ids is
     * removed. For customer 9 owning notes 4 and 6, all rows with rlnt_note_id 4 or 6 are deleted.
     */
    override suspend fun deleteNoteTagByCustomerID(id: Long?) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM tb_rl_note_tag WHERE rlnt_note_id IN (select n_id from tb_notes where n_customer_id=?)"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // As in deleteNoteByCustomerID, a null id makes the inner comparison never true,
                // so nothing is removed.
                if (id == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, id)
                }
                _stmt.step()
            }
        }
    }

    /**
     * Accepts caller-built SQL with its bind arguments and maps each result row to a
     * NoteWithCustomerAndTags, using the same two-pass scheme as getNoteById but returning every
     * row.
     */
    override fun getNotes(query: SimpleSQLiteQuery): Flow<MutableList<NoteWithCustomerAndTags>> {
        // The query is converted once, outside the flow block, so each re-run of the Flow reuses
        // the same SQL text and binding function.
        val _rawStmt: RoomRawQuery =
            RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        // The Flow re-runs when any of these four tables changes, because each one feeds the
        // result: notes, the link table, tags and customers. The caller's SQL is not inspected for
        // which tables it reads.
        return createFlow(
            __db,
            false,
            arrayOf(
                "tb_customer",
                "tb_rl_note_tag",
                "tb_note_tags",
                "tb_notes",
            ),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_rawStmt.sql)
            // The statement is closed in finally, so an error while mapping rows does not leave it
            // open.
            try {
                _rawStmt.getBindingFunction().invoke(_stmt)
                // getColumnIndex returns -1 instead of throwing, so the caller's query may leave
                // out columns. Most missing note columns just become null in the Note.
                val _columnIndexOfNId: Int = getColumnIndex(_stmt, "n_id")
                val _columnIndexOfNIconColor: Int = getColumnIndex(_stmt, "n_icon_color")
                val _columnIndexOfNIsdone: Int = getColumnIndex(_stmt, "n_isdone")
                val _columnIndexOfNTitle: Int = getColumnIndex(_stmt, "n_title")
                val _columnIndexOfNTxt: Int = getColumnIndex(_stmt, "n_txt")
                val _columnIndexOfNShowdate: Int = getColumnIndex(_stmt, "n_showdate")
                val _columnIndexOfNAdddate: Int = getColumnIndex(_stmt, "n_adddate")
                val _columnIndexOfNIconName: Int = getColumnIndex(_stmt, "n_icon_name")
                val _columnIndexOfNCustomerId: Int = getColumnIndex(_stmt, "n_customer_id")
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionTag: LongSparseArray<MutableList<Tag>> = LongSparseArray()
                // First pass, same as in getNoteById. Over many notes, keys repeat for a shared
                // customer, and put simply overwrites the null placeholder with null again.
                while (_stmt.step()) {
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    if (_tmpKey != null) {
                        _collectionCustomer.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfNId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfNId)
                    }
                    if (_tmpKey_1 != null) {
                        if (!_collectionTag.containsKey(_tmpKey_1)) {
                            _collectionTag.put(_tmpKey_1, arrayListOf<Tag>())
                        }
                    }
                }
                // Rewind is required here as well: the second pass re-steps from the first row
                // after both maps have been filled.
                _stmt.reset()
                __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(
                    _connection,
                    _collectionCustomer,
                )
                __fetchRelationshiptbNoteTagsAsirPelrotroWaveComposeModelCommonTag(
                    _connection,
                    _collectionTag,
                )
                // Every row becomes one item in statement order, so any ORDER BY in the caller's
                // query fixes the order of the list.
                val _result: MutableList<NoteWithCustomerAndTags> = mutableListOf<NoteWithCustomerAndTags>()
                while (_stmt.step()) {
                    val _item: NoteWithCustomerAndTags
                    val _tmpCNoteEntity: Note
                    val _tmpCId: Long?
                    if (_columnIndexOfNId == -1 || _stmt.isNull(_columnIndexOfNId)) {
                        _tmpCId = null
                    } else {
                        _tmpCId = _stmt.getLong(_columnIndexOfNId)
                    }
                    val _tmpIconColor: Int?
                    if (_columnIndexOfNIconColor == -1 || _stmt.isNull(_columnIndexOfNIconColor)) {
                        _tmpIconColor = null
                    } else {
                        _tmpIconColor = _stmt.getLong(_columnIndexOfNIconColor).toInt()
                    }
                    val _tmpIsDone: Int?
                    if (_columnIndexOfNIsdone == -1 || _stmt.isNull(_columnIndexOfNIsdone)) {
                        _tmpIsDone = null
                    } else {
                        _tmpIsDone = _stmt.getLong(_columnIndexOfNIsdone).toInt()
                    }
                    val _tmpTitle: String
                    // n_title is the one note column that must be present. If the query leaves it
                    // out, the error is thrown on the first row read, which fails the Flow
                    // collection.
                    if (_columnIndexOfNTitle == -1) {
                        error("Missing value for a NON-NULL column 'n_title', found NULL value instead.")
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfNTitle)
                    }
                    val _tmpTxt: String?
                    if (_columnIndexOfNTxt == -1 || _stmt.isNull(_columnIndexOfNTxt)) {
                        _tmpTxt = null
                    } else {
                        _tmpTxt = _stmt.getText(_columnIndexOfNTxt)
                    }
                    val _tmpShowDate: String?
                    if (_columnIndexOfNShowdate == -1 || _stmt.isNull(_columnIndexOfNShowdate)) {
                        _tmpShowDate = null
                    } else {
                        _tmpShowDate = _stmt.getText(_columnIndexOfNShowdate)
                    }
                    val _tmpAddDate: String?
                    if (_columnIndexOfNAdddate == -1 || _stmt.isNull(_columnIndexOfNAdddate)) {
                        _tmpAddDate = null
                    } else {
                        _tmpAddDate = _stmt.getText(_columnIndexOfNAdddate)
                    }
                    val _tmpIcon: String?
                    if (_columnIndexOfNIconName == -1 || _stmt.isNull(_columnIndexOfNIconName)) {
                        _tmpIcon = null
                    } else {
                        _tmpIcon = _stmt.getText(_columnIndexOfNIconName)
                    }
                    val _tmpCustomer_id: Long?
                    if (_columnIndexOfNCustomerId == -1 || _stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpCustomer_id = null
                    } else {
                        _tmpCustomer_id = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    _tmpCNoteEntity =
                        Note(
                            _tmpCId,
                            _tmpIconColor,
                            _tmpIsDone,
                            _tmpTitle,
                            _tmpTxt,
                            _tmpShowDate,
                            _tmpAddDate,
                            _tmpIcon,
                            _tmpCustomer_id,
                        )
                    // After the Note is built, the customer and tag keys are read from the row
                    // again so that they match the maps filled by the helpers.
                    val _tmpCCustomerKey: Long?
                    if (_stmt.isNull(_columnIndexOfNCustomerId)) {
                        _tmpCCustomerKey = null
                    } else {
                        _tmpCCustomerKey = _stmt.getLong(_columnIndexOfNCustomerId)
                    }
                    val _tmpShr_CCustomer: Customer?
                    if (_tmpCCustomerKey != null) {
                        _tmpShr_CCustomer = _collectionCustomer.get(_tmpCCustomerKey)
                    } else {
                        _tmpShr_CCustomer = null
                    }
                    val _tmpCCustomer: Customer?
                    _tmpCCustomer = _tmpShr_CCustomer
                    val _tmpCTagsKey: Long?
                    if (_stmt.isNull(_columnIndexOfNId)) {
                        _tmpCTagsKey = null
                    } else {
                        _tmpCTagsKey = _stmt.getLong(_columnIndexOfNId)
                    }
                    val _tmpShr_CTags: MutableList<Tag>?
                    if (_tmpCTagsKey != null) {
                        // Throws if the note id had no list made in the first pass, keeping the
                        // two passes consistent.
                        _tmpShr_CTags = _collectionTag.get(_tmpCTagsKey)
                        if (_tmpShr_CTags == null) {
                            error("Required value was null.")
                        }
                    } else {
                        _tmpShr_CTags = arrayListOf<Tag>()
                    }
                    val _tmpCTags: MutableList<Tag>
                    _tmpCTags = _tmpShr_CTags
                    _item =
                        NoteWithCustomerAndTags(
                            _tmpCCustomer,
                            _tmpCTags,
                            _tmpCNoteEntity,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                // Closes the statement for this run only. Each re-run of the Flow prepares a fresh
                // statement from the same SQL.
                _stmt.close()
            }
        }
    }

    /**
     * Runs the caller's SQL and returns the first column of the first row as a Long, or 0 when the
     * query gives no row. The arguments true, false mean a read-only connection with no
     * transaction.
     */
    override suspend fun deleteNoteByCustomerID(query: SimpleSQLiteQuery): Long {
        val _rawStmt: RoomRawQuery =
            RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_rawStmt.sql)
            try {
                _rawStmt.getBindingFunction().invoke(_stmt)
                val _result: Long
                // Only the first row is read. For a query such as a COUNT, this returns the count;
                // a query that matches nothing returns 0.
                if (_stmt.step()) {
                    val _tmp: Long
                    // getLong reads column 0 by position, so the value must come first in the
                    // caller's SELECT list.
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Fills a map of customer id to Customer in place. On entry every value is a null placeholder;
     * on return each key that matches a tb_customer row holds a new Customer, and the rest stay
     * null.
     */
    private fun __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(
        _connection: SQLiteConnection,
        _map: LongSparseArray<Customer?>,
    ) {
        // An empty key set would need an IN () clause, so the helper returns early with the map
        // unchanged.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
        if (_map.size() > 999) {
            // The second argument, false, marks the values as single objects rather than lists.
            // Each chunk comes back through this same method, and its results are merged into
            // _map.
            recursiveFetchLongSparseArray(
                _map,
                false,
            ) { _tmpMap -> __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _tmpMap) }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs` FROM `tb_customer` WHERE `c_id` IN (",
        )
        val _inputSize: Int = _map.size()
        // Writes one ? per key, separated by commas. For three keys the clause reads IN (?,?,?),
        // and the loop below binds the keys in keyAt order starting at index 1.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0..<_map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // If c_id is missing from the result, no row could be matched to a key, so the method
            // returns and leaves every placeholder null. The finally block still closes the
            // statement.
            val _columnIndexOfCId: Int = getColumnIndex(_stmt, "c_id")
            if (_columnIndexOfCId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_columnIndexOfCId)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_columnIndexOfCId)
                }
                if (_tmpKey != null) {
                    // The containsKey check skips rows whose id was not requested. After the
                    // check, put replaces the placeholder for that id.
                    if (_map.containsKey(_tmpKey)) {
                        val _item_1: Customer
                        // Customer is built empty and then filled field by field. The numeric
                        // indexes below follow the column order of the SELECT above, so changing
                        // that list means changing every index.
                        _item_1 = Customer()
                        val _tmp: Long?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0)
                        }
                        _item_1.id = _tmp
                        val _tmp_1: String?
                        if (_stmt.isNull(1)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(1)
                        }
                        _item_1.subscriptCode = _tmp_1
                        val _tmp_2: String?
                        if (_stmt.isNull(2)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getText(2)
                        }
                        _item_1.name = _tmp_2
                        val _tmp_3: String?
                        if (_stmt.isNull(3)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(3)
                        }
                        _item_1.father = _tmp_3
                        val _tmp_4: String?
                        if (_stmt.isNull(4)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getText(4)
                        }
                        _item_1.meliCode = _tmp_4
                        val _tmp_5: String?
                        if (_stmt.isNull(5)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getText(5)
                        }
                        _item_1.adrs1 = _tmp_5
                        val _tmp_6: String?
                        if (_stmt.isNull(6)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _stmt.getText(6)
                        }
                        _item_1.adrs2 = _tmp_6
                        val _tmp_7: String?
                        if (_stmt.isNull(7)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _stmt.getText(7)
                        }
                        _item_1.tel1 = _tmp_7
                        val _tmp_8: String?
                        if (_stmt.isNull(8)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _stmt.getText(8)
                        }
                        _item_1.tel2 = _tmp_8
                        val _tmp_9: String?
                        if (_stmt.isNull(9)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _stmt.getText(9)
                        }
                        _item_1.fax = _tmp_9
                        val _tmp_10: String?
                        if (_stmt.isNull(10)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = _stmt.getText(10)
                        }
                        _item_1.mail = _tmp_10
                        val _tmp_11: String?
                        if (_stmt.isNull(11)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _stmt.getText(11)
                        }
                        _item_1.birthDate = _tmp_11
                        val _tmp_12: String?
                        if (_stmt.isNull(12)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _stmt.getText(12)
                        }
                        _item_1.accountnumber = _tmp_12
                        val _tmp_13: String?
                        if (_stmt.isNull(13)) {
                            _tmp_13 = null
                        } else {
                            _tmp_13 = _stmt.getText(13)
                        }
                        _item_1.economicnumbers = _tmp_13
                        val _tmp_14: String?
                        if (_stmt.isNull(14)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = _stmt.getText(14)
                        }
                        _item_1.registrationnumber = _tmp_14
                        val _tmp_15: String?
                        if (_stmt.isNull(15)) {
                            _tmp_15 = null
                        } else {
                            _tmp_15 = _stmt.getText(15)
                        }
                        _item_1.showName = _tmp_15
                        val _tmp_16: String?
                        if (_stmt.isNull(16)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _stmt.getText(16)
                        }
                        _item_1.jobTitle = _tmp_16
                        val _tmp_17: String?
                        if (_stmt.isNull(17)) {
                            _tmp_17 = null
                        } else {
                            _tmp_17 = _stmt.getText(17)
                        }
                        _item_1.shopName = _tmp_17
                        val _tmp_18: String?
                        if (_stmt.isNull(18)) {
                            _tmp_18 = null
                        } else {
                            _tmp_18 = _stmt.getText(18)
                        }
                        _item_1.loc1 = _tmp_18
                        val _tmp_19: String?
                        if (_stmt.isNull(19)) {
                            _tmp_19 = null
                        } else {
                            _tmp_19 = _stmt.getText(19)
                        }
                        _item_1.loc2 = _tmp_19
                        val _tmp_20: Int?
                        if (_stmt.isNull(20)) {
                            _tmp_20 = null
                        } else {
                            // isBuyer, isSeller and isVisitor are the only Int fields here and are
                            // narrowed from Long with toInt. All other customer columns are read
                            // as text.
                            _tmp_20 = _stmt.getLong(20).toInt()
                        }
                        _item_1.isBuyer = _tmp_20
                        val _tmp_21: Int?
                        if (_stmt.isNull(21)) {
                            _tmp_21 = null
                        } else {
                            _tmp_21 = _stmt.getLong(21).toInt()
                        }
                        _item_1.isSeller = _tmp_21
                        val _tmp_22: Int?
                        if (_stmt.isNull(22)) {
                            _tmp_22 = null
                        } else {
                            _tmp_22 = _stmt.getLong(22).toInt()
                        }
                        _item_1.isVisitor = _tmp_22
                        val _tmp_23: String?
                        if (_stmt.isNull(23)) {
                            _tmp_23 = null
                        } else {
                            _tmp_23 = _stmt.getText(23)
                        }
                        _item_1.frst_cash = _tmp_23
                        val _tmp_24: String?
                        if (_stmt.isNull(24)) {
                            _tmp_24 = null
                        } else {
                            _tmp_24 = _stmt.getText(24)
                        }
                        _item_1.website = _tmp_24
                        val _tmp_25: String?
                        if (_stmt.isNull(25)) {
                            _tmp_25 = null
                        } else {
                            _tmp_25 = _stmt.getText(25)
                        }
                        _item_1.picAdrs = _tmp_25
                        // Overwrites the null placeholder. Other maps that hold the same key read
                        // the customer through this map in the second pass of the calling query.
                        _map.put(_tmpKey, _item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends to the prepared list for each note id every Tag linked to it in tb_rl_note_tag. Note
     * ids with no links keep their empty list.
     */
    private fun __fetchRelationshiptbNoteTagsAsirPelrotroWaveComposeModelCommonTag(
        _connection: SQLiteConnection,
        _map: LongSparseArray<MutableList<Tag>>,
    ) {
        // Same early return as the customer helper: no keys means no query and no changes.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
        if (_map.size() > 999) {
            // The second argument, true, marks the values as lists, so each chunk's tags are
            // merged into the lists of the full map.
            recursiveFetchLongSparseArray(
                _map,
                true,
            ) { _tmpMap -> __fetchRelationshiptbNoteTagsAsirPelrotroWaveComposeModelCommonTag(_connection, _tmpMap) }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The join returns one row per link. Columns 0 to 3 are the tag fields, and column 4 is
        // the linking note id, which is used as the map key.
        _stringBuilder.append(
            "SELECT `tb_note_tags`.`nt_id` AS `nt_id`,`tb_note_tags`.`nt_name` AS `nt_name`,`tb_note_tags`.`nt_icon` AS `nt_icon`,`tb_note_tags`.`nt_color` AS `nt_color`,_junction.`rlnt_note_id` FROM `tb_rl_note_tag` AS _junction INNER JOIN `tb_note_tags` ON (_junction.`rlnt_tag_id` = `tb_note_tags`.`nt_id`) WHERE _junction.`rlnt_note_id` IN (",
        )
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0..<_map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // Rows arrive in whatever order SQLite returns them. For note 4 linked to tags 10 and
            // 11, two rows add two Tags to the list for key 4.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(4)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(4)
                }
                if (_tmpKey != null) {
                    // A note id that was not requested has no list here, and its row is skipped.
                    val _tmpShr_CTags: MutableList<Tag>? = _map.get(_tmpKey)
                    if (_tmpShr_CTags != null) {
                        val _item_1: Tag
                        val _tmpNtId: Long?
                        if (_stmt.isNull(0)) {
                            _tmpNtId = null
                        } else {
                            _tmpNtId = _stmt.getLong(0)
                        }
                        val _tmpNtName: String
                        // nt_name is read without a null check because Tag needs a non-null name.
                        _tmpNtName = _stmt.getText(1)
                        val _tmpNtIcon: String?
                        if (_stmt.isNull(2)) {
                            _tmpNtIcon = null
                        } else {
                            _tmpNtIcon = _stmt.getText(2)
                        }
                        val _tmpNtColor: Int?
                        if (_stmt.isNull(3)) {
                            _tmpNtColor = null
                        } else {
                            _tmpNtColor = _stmt.getLong(3).toInt()
                        }
                        _item_1 = Tag(_tmpNtId, _tmpNtName, _tmpNtIcon, _tmpNtColor)
                        _tmpShr_CTags.add(_item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    companion object {
        /**
         * Returns an empty list: no type converter classes are needed by this DAO.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
    }
}
