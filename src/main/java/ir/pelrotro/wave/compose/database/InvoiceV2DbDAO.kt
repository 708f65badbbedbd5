/*
 * Declares Room's data access for the invoices and invoice_items tables, plus one join over
 * tb_factor and tb_factor_row. Deletion is soft: the delete queries set deleted = 1 and stamp
 * updated, and the rows stay in the table. getInvoiceById and getItemsByInvoiceId skip deleted
 * rows, but the relation, number and count reads do not filter on deleted. Inserts use REPLACE, so
 * writing an existing key overwrites the row. The raw-query methods run SQL built by the caller.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceV2WithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.SQLiteNowFormatted

import kotlinx.coroutines.flow.Flow

@Dao
interface InvoiceV2DbDAO {
    /**
     * Room matches the row to change by the entity's primary key.
     */
    @Update
    suspend fun updateInvoice(invoice: InvoiceV2)

    /**
     * The Flow re-emits when the tables behind InvoiceV2WithRowsAndReceives change, while its rows
     * are mapped as InvoiceWithPerson. Transaction keeps each parent and its related rows
     * consistent with one another.
     */
    @Transaction
        @RawQuery(
            observedEntities = [InvoiceV2WithRowsAndReceives::class]
        )
        fun getInvoice(query: SimpleSQLiteQuery): Flow<List<InvoiceWithPerson>>

    /**
     * Returns the SQLite row id. With REPLACE, an existing row with the same key is deleted and
     * the new row is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoice(invoice: InvoiceV2): Long

    /**
     * Soft delete: the invoice row stays, and only deleted and updated change.
     */
    @Query("UPDATE invoices SET updated = :dateTime, deleted = 1 WHERE id = :id")
    suspend fun deleteInvoiceById(id: Long, dateTime: String)

    /**
     * The timestamp defaults to SQLiteNowFormatted unless the caller passes one.
     */
    @Query("UPDATE invoices SET payable_remaining = :payableRemaining, updated = :datetime WHERE id = :id")
    suspend fun updateInvoiceRemaining(
        id: Long,
        payableRemaining: String,
        datetime: String = SQLiteNowFormatted
    )
    /**
     * Returns null when no invoice has this id. A soft-deleted invoice is still returned.
     */
    @Transaction
    @Query("SELECT * FROM invoices WHERE id = :id")
    suspend fun getInvoiceWithPersonById(id: Long): InvoiceWithPerson?

    @Transaction
    @Query("SELECT * FROM invoices WHERE customer_id = :personID")
    fun getInvoiceByPersonId(personID: Long): List<InvoiceV2WithRowsAndReceives>

    /**
     * Implicit join with one result row per tb_factor_row of the invoice. It returns an empty list
     * when the invoice has no rows.
     */
    @Transaction
    @Query(
        "select * FROM tb_factor,tb_factor_row where " +
                "tb_factor.id=tb_factor_row.factor_id AND tb_factor.id = :invoiceId"
    )
    fun getInvoiceRowsWithPrd(invoiceId: Int): List<InvoiceItemWithProduct>

    /**
     * An invoice is identified by the pair of number and type, so the same factor_number can exist
     * once for each isSellInvoice value.
     */
    @Transaction
    @Query("SELECT * FROM invoices WHERE factor_number = :code And isSellInvoice = :invoiceType")
    fun getInvoiceByNumber(
        code: Long,
        invoiceType: Int
    ): InvoiceV2WithRowsAndReceives?

    @Query("UPDATE invoice_items SET updated = :dateTime, deleted = 1 WHERE invoice_id = :id")
    suspend fun deleteInvoiceRowsByPersonID(id: Long?, dateTime: String)

    /**
     * Items whose keys already exist are replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<InvoiceItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateItem(item: InvoiceItem)

    /**
     * Returns null both when the id is missing and when the invoice is soft-deleted.
     */
    @Query("select * from invoices where id = :id AND deleted != 1")
    suspend fun getInvoiceById(id: Long): InvoiceV2?

    @Query("select * from invoice_items where invoice_id = :invoiceId AND deleted != 1")
    suspend fun getItemsByInvoiceId(invoiceId: Long): List<InvoiceItem>

    /**
     * Only the invoices are marked. Their invoice_items are not touched by this statement. A null
     * id compares customer_id = NULL and matches nothing.
     */
    @Query("UPDATE invoices SET updated = :dateTime, deleted = 1 WHERE customer_id = :id")
    suspend fun deleteInvoiceByPersonID(id: Long?, dateTime: String)

    @Query("UPDATE invoice_items SET updated = :dateTime, deleted = 1 WHERE invoice_id = :invoiceId")
    suspend fun deleteItemsByInvoiceId(invoiceId: Long, dateTime: String)

    @Query("UPDATE invoice_items SET updated = :dateTime, deleted = 1 WHERE id = :id")
    suspend fun deleteItemsById(id: Long, dateTime: String)

    /**
     * There is no WHERE clause, so every invoice row gets the new updated value. Everything after
     * -- is an SQL comment.
     */
    @Query("UPDATE invoices SET updated = :datetime --insert current SQLite local datetime yyyy-mm-dd hh:MM:ss ")
    suspend fun updateAllCalculate(datetime: String = SQLiteNowFormatted)

    /**
     * The caller's SQL must produce columns that Room can map to the String keys and Double
     * values. The Flow re-runs the query when observed tables change.
     */
    @RawQuery()
    fun sumInvoice(query: SimpleSQLiteQuery): Flow<Map<String, Double>>

    @RawQuery()
    fun sumRecive(query: SimpleSQLiteQuery): Flow<Double?>

    /**
     * Runs the query once and returns at most one value, with no Flow.
     */
    @RawQuery()
    fun sumReciveNoFlow(query: SimpleSQLiteQuery): String?

    @Query("SELECT MAX(factor_number) +1  FROM invoices WHERE isSellInvoice = :invoiceType LIMIT 1")
    fun largestInvoiceV2NumberPlus1(invoiceType: Int): String

    /**
     * Counts every row, soft-deleted ones included.
     */
    @Query("SELECT COUNT(*) FROM invoices")
    fun countAllInvoice(): Long

}
