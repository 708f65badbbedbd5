package ir.pelrotro.wave.compose.di

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

import ir.pelrotro.wave.AccountingPart.obj_adapter.obj_loan
import ir.pelrotro.wave.InvoicePart.obj_adapter.obj_customer
import ir.pelrotro.wave.NotifPart.obj_adapter.NotifLineModel
import ir.pelrotro.wave.NotifPart.obj_adapter.obj_note
import ir.pelrotro.wave.NotifPart.obj_adapter.obj_noteTag
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.EventType
import ir.pelrotro.wave.compose.roomRepository.EventRepository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The older View-based screens' access to the app's database: the Room database's tables (tb_notes,
 * tb_note_tags, tb_rl_note_tag, tb_customer, tb_loan, tb_banksms, ...), read and written in the
 * forms those screens use. Room keeps the connection open, so open and close only mark where a
 * caller's work begins and ends.
 *
 * The companion holds the schema steps of the database from before Room (versions below 47), which
 * SplashScreenActivity.migrateDb runs on an old "tb_app" file before Room takes it on at 42. The old
 * schema and these steps are not in this tree: each step fails with a plain message rather than
 * leaving an old file half-changed. A database Room wrote (version 50 and above) never comes there.
 */
class DBAdapter(context: Context?) {

    private val room = AppModule.provideAppDatabase(context!!.applicationContext)
    private val db: SupportSQLiteDatabase get() = room.openHelper.writableDatabase

    fun open(): DBAdapter = this

    fun close() {}

    // ---- notes ----

    /**
     * Notes done (isDone 1) or not, whose title or text holds search; customerId and tagId narrow
     * them unless -1. order is an ORDER BY clause over tb_notes' columns (Setting.orderNotesQuery).
     */
    fun findNotes(search: String, isDone: Int, customerId: Int, order: String, tagId: Long): List<obj_note> {
        val args = mutableListOf<Any>(isDone, search.trim(), search.trim())
        var sql = "SELECT * FROM tb_notes WHERE ifnull(n_isdone, 0) = ? AND (n_title LIKE '%' || ? || '%' OR ifnull(n_txt, '') LIKE '%' || ? || '%')"
        if (customerId != -1) { sql += " AND n_customer_id = ?"; args += customerId }
        if (tagId != -1L) { sql += " AND n_id IN (SELECT rlnt_note_id FROM tb_rl_note_tag WHERE rlnt_tag_id = ?)"; args += tagId }
        return db.query("$sql ORDER BY $order", args.toTypedArray()).use { c -> generateSequence { if (c.moveToNext()) note(c) else null }.toList() }
    }

    fun getNote(id: Int): obj_note? =
        db.query("SELECT * FROM tb_notes WHERE n_id = ?", arrayOf<Any>(id)).use { c -> if (c.moveToFirst()) note(c) else null }

    /** Saves a new note with its customer and tags (a tag named for the first time is added). */
    fun insertNote(note: obj_note): Long {
        val id = db.insert("tb_notes", SQLiteDatabase.CONFLICT_NONE, values(note))
        saveTags(id, note.tags)
        return id
    }

    /** Saves note over the note with id; its tags replace the old ones. */
    fun updateNote(note: obj_note, id: Int) {
        db.update("tb_notes", SQLiteDatabase.CONFLICT_NONE, values(note), "n_id = ?", arrayOf<Any>(id))
        db.delete("tb_rl_note_tag", "rlnt_note_id = ?", arrayOf<Any>(id))
        saveTags(id.toLong(), note.tags)
    }

    /** Deletes the note and its tag links; the tags stay. */
    fun deleteNote(id: Int) {
        db.delete("tb_rl_note_tag", "rlnt_note_id = ?", arrayOf<Any>(id))
        db.delete("tb_notes", "n_id = ?", arrayOf<Any>(id))
    }

    /** The tags whose name starts with prefix. */
    fun findTags(prefix: String): List<obj_noteTag> =
        db.query("SELECT nt_id, nt_name FROM tb_note_tags WHERE nt_name LIKE ? || '%' ORDER BY nt_name", arrayOf<Any>(prefix)).use { c ->
            generateSequence { if (c.moveToNext()) obj_noteTag(c.getString(1)).apply { nt_id = c.getLong(0) } else null }.toList()
        }

    private fun values(note: obj_note) = ContentValues().apply {
        put("n_title", note.n_title)
        put("n_txt", note.n_txt)
        put("n_adddate", note.n_adddate)
        put("n_showdate", note.n_showdate)
        put("n_isdone", note.n_isdone)
        put("n_icon_color", note.n_icon_color)
        put("n_icon_name", note.n_icon_name)
        put("n_customer_id", note.customer?.c_id?.toLong())
    }

    private fun saveTags(noteId: Long, tags: List<obj_noteTag>?) {
        for (tag in tags.orEmpty()) {
            val tagId = db.query("SELECT nt_id FROM tb_note_tags WHERE nt_name = ?", arrayOf<Any>(tag.nt_name.orEmpty())).use { c ->
                if (c.moveToFirst()) c.getLong(0) else null
            } ?: db.insert("tb_note_tags", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("nt_name", tag.nt_name) })
            db.insert("tb_rl_note_tag", SQLiteDatabase.CONFLICT_NONE,
                ContentValues().apply { put("rlnt_note_id", noteId); put("rlnt_tag_id", tagId) })
        }
    }

    private fun note(c: Cursor) = obj_note().apply {
        n_id = c.getInt(c.getColumnIndexOrThrow("n_id"))
        n_title = c.getString(c.getColumnIndexOrThrow("n_title"))
        n_txt = c.getString(c.getColumnIndexOrThrow("n_txt"))
        n_adddate = c.getString(c.getColumnIndexOrThrow("n_adddate"))
        n_showdate = c.getString(c.getColumnIndexOrThrow("n_showdate"))
        n_isdone = c.getInt(c.getColumnIndexOrThrow("n_isdone"))
        n_icon_color = c.getInt(c.getColumnIndexOrThrow("n_icon_color"))
        n_icon_name = c.getString(c.getColumnIndexOrThrow("n_icon_name"))
        val customerColumn = c.getColumnIndexOrThrow("n_customer_id")
        customer = if (c.isNull(customerColumn)) null else getCustomer(c.getInt(customerColumn))
        tags = db.query("SELECT nt_id, nt_name FROM tb_note_tags INNER JOIN tb_rl_note_tag ON rlnt_tag_id = nt_id WHERE rlnt_note_id = ?",
            arrayOf<Any>(n_id)).use { t ->
            ArrayList(generateSequence { if (t.moveToNext()) obj_noteTag(t.getString(1)).apply { nt_id = t.getLong(0) } else null }.toList())
        }
    }

    // ---- customers ----

    fun getCustomer(id: Int): obj_customer? =
        db.query("SELECT c_id, showName, tel1, picAdrs FROM tb_customer WHERE c_id = ?", arrayOf<Any>(id)).use { c ->
            if (c.moveToFirst()) customer(c) else null
        }

    /** The customers whose shown name holds search, by name. */
    fun findCustomers(search: String): List<obj_customer> =
        db.query("SELECT c_id, showName, tel1, picAdrs FROM tb_customer WHERE ifnull(showName, '') LIKE '%' || ? || '%' ORDER BY showName",
            arrayOf<Any>(search.trim())).use { c -> generateSequence { if (c.moveToNext()) customer(c) else null }.toList() }

    private fun customer(c: Cursor) = obj_customer().apply {
        c_id = c.getInt(0)
        showName = c.getString(1)
        tel1 = c.getString(2)
        picAdrs = c.getString(3)
    }

    // ---- loans ----

    /**
     * Bank loans with their installments whose type or description holds search; cardId and
     * customerId (the lender) narrow them unless -1.
     */
    fun findLoans(search: String, cardId: Int, customerId: Int): ArrayList<obj_loan> {
        val loans = runBlocking { room.loanDao().getLoans().first() }
        return ArrayList(loans.filter {
            (search.isBlank() || it.loan.type.contains(search) || it.loan.desc.orEmpty().contains(search)) &&
                (cardId == -1 || it.loan.card_id == cardId) &&
                (customerId == -1 || (it.loan.lenderType == BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER.value &&
                    it.loan.lender == customerId.toString()))
        }.map { obj_loan(it) })
    }

    // ---- events and counts ----

    /** What falls due between the dates (cheques, personal loans, notes, installments, birthdays), one list a day. */
    fun getPeriodicNotif(from: String, to: String): List<List<NotifLineModel>> =
        EventRepository(room.eventDao()).getEventsOnce(from, to).groupBy { it.tdate.take(10) }.values.map { day ->
            day.map { event ->
                NotifLineModel().apply {
                    tdate = event.tdate.take(10)
                    title = listOfNotNull(event.title?.takeIf { it.isNotBlank() }, event.customerName).joinToString(" - ")
                        .ifEmpty { event.type }
                    id = event.id
                    type = if (event.type == EventType.BIRTHDAY.name) null else event.type.lowercase()
                }
            }
        }

    fun CountPeriodicNotif(from: String, to: String): Long = EventRepository(room.eventDao()).getEventsOnce(from, to).size.toLong()

    /** Bank SMS received and not deleted. */
    fun CountSmsBank(): Int = db.query("SELECT count(id) FROM tb_banksms WHERE msg_delete_at IS NULL").use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    fun CountAllFactors(): Int = room.invoiceV2DbDAO().countAllInvoice().toInt()

    companion object {
        private fun missing(step: String): Nothing =
            throw UnsupportedOperationException("pre-Room database step $step is not in this build")

        @JvmStatic
        fun migrateTo41(db: SQLiteDatabase, prevVersion: Int): Unit = missing("$prevVersion->41")

        @JvmStatic
        fun migrate41_42(db: SQLiteDatabase, progress: Any?): Unit = missing("41->42")

        @JvmStatic
        fun migrate42_43(db: SQLiteDatabase, progress: Any?): Unit = missing("42->43")

        @JvmStatic
        fun migrate44_45(db: SQLiteDatabase, progress: Any?): Unit = missing("44->45")

        @JvmStatic
        fun migrate45_46(db: SQLiteDatabase, progress: Any?): Unit = missing("45->46")

        @JvmStatic
        fun migrate46_47(db: SQLiteDatabase, progress: Any?): Unit = missing("46->47")
    }
}
