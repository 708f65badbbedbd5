/*
 * Room DAO over tb_Invoices and tb_Invoice_Rows that saves invoices and rows, loads invoices with
 * their rows and receives, computes caller-built aggregates and deletes by customer, invoice or
 * id. The @RawQuery methods run SQL the caller assembles, and observedEntities = [Invoice::class]
 * makes their Flows query again when the Invoice table changes. Reads that load related rows are
 * marked @Transaction so the parent and child queries see the same data.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.MapColumn
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceCosts
import ir.pelrotro.wave.compose.model.business.InvoiceProfit
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.ReportCustomerInvoiceReceives
import kotlinx.coroutines.flow.Flow

/**
 * use InvoiceV2DbDAO
 */
@Deprecated("use InvoiceV2DbDAO")
@Dao
interface InvoiceDbDAO {

    /**
     * Upsert inserts, or updates on a primary key conflict; the returned row id is -1 when an
     * existing row was updated.
     */
    @Transaction
    @Upsert
    suspend fun insertInvoice(invoice: Invoice): Long

    @Upsert
    suspend fun insertInvoiceRow(invoice: InvoiceRow): Long

    @Update
    suspend fun updateInvoice(invoice: Invoice)


    /**
     * Returns null when no invoice has this id.
     */
    @Transaction
    @Query("select * from tb_Invoices where id=:id")
    fun getInvoiceById(id: Int): InvoiceWithRowsAndReceives?

    @Transaction
    @Query("select * from tb_Invoices where customerId=:customerID")
    fun getInvoiceByCustomerId(customerID: Long): List<InvoiceWithRowsAndReceives>

    @Transaction
    @Query("select * from tb_Invoice_Rows where refInvoice=:invoiceId")
    fun getInvoiceRows(invoiceId: Int): List<InvoiceRow>

    @Transaction
    @Query("select * from tb_Invoice_Rows where refInvoice=:invoiceId")
    fun getInvoiceRowsWithPrd(invoiceId: Int): List<InvoiceRowWithProduct>

    /**
     * Returns null when the id matches no row.
     */
    @Transaction
    @Query("select * from tb_Invoices where id=:id")
    fun getInvoiceWithRemain(id: Long): InvoiceWithRemain?

    @Transaction
    @RawQuery(observedEntities = [Invoice::class])
    fun getInvoice(query: SimpleSQLiteQuery): Flow<List<InvoiceWithRemain>>

    /**
     * The raw SQL must alias its key column as cc and its value column as value, because the map
     * is built from those names.
     */
    @RawQuery(observedEntities = [Invoice::class])
    fun sumInvoice(query: SimpleSQLiteQuery): Flow<Map<@MapColumn(columnName = "cc") String, @MapColumn(columnName = "value") Long>>

    @RawQuery(observedEntities = [Invoice::class])
    fun sumBedehakr(query: SimpleSQLiteQuery): Flow<Long>

    /**
     * Nullable because SQLite returns NULL for SUM over zero rows.
     */
    @RawQuery(observedEntities = [Invoice::class])
    fun sumRecive(query: SimpleSQLiteQuery): Flow<Long?>

    @RawQuery(observedEntities = [Invoice::class])
    fun sumTotalInvoice(query: SimpleSQLiteQuery): Flow<Long>

    /**
     * Plain blocking call with no Flow, so it reads the count once.
     */
    @Query("select count(*) from tb_Invoices")
    fun countAllInvoice(): Long

    @RawQuery(observedEntities = [Invoice::class])
    fun countInvoice(query: SimpleSQLiteQuery): Flow<Long>

    @RawQuery(observedEntities = [Invoice::class])
    fun findA3(query: SimpleSQLiteQuery): Flow<List<InvoiceProfit>>

    @RawQuery(observedEntities = [Invoice::class])
    fun findAllCustomerFactorsWithReceive(query: SimpleSQLiteQuery): Flow<MutableList<ReportCustomerInvoiceReceives>>


    /**
     * Returns how many rows were changed, 0 when no row has oldID.
     */
    @Query("UPDATE tb_Invoice_Rows SET productId = :newID WHERE productId = :oldID ")
    suspend fun updateRowProductIdByProductId(newID: Long, oldID: Long): Int

    @RawQuery(observedEntities = [Invoice::class])
    fun sumInvoiceCosts(query: SimpleSQLiteQuery): Flow<InvoiceCosts>


    /**
     * A null id binds as NULL, and customerID = NULL matches no row, so nothing is deleted.
     */
    @Query("delete from tb_Invoices where customerID=:id")
    suspend fun deleteInvoiceByCustomerID(id: Long?)

    @Query("delete from tb_Invoice_Rows where customerID=:id")
    suspend fun deleteInvoiceRowsByCustomerID(id: Long?)

    @Query("delete from tb_Invoice_Rows where refInvoice=:invoiceId")
    suspend fun deleteInvoiceRowsByInvoiceID(invoiceId: Int?)


    @Query("delete from tb_Invoices where id =:id")
    suspend fun deleteInvoiceById(id: Int)


    /**
     * Picks the highest InvoiceNumber for the type by sorting descending and keeping one row.
     */
    @Query("SELECT InvoiceNumber FROM tb_Invoices WHERE InvoiceType=:isSell ORDER BY InvoiceNumber DESC LIMIT 1")
    fun largestInvoiceNumberPlus1(isSell: Int): String

    /**
     * Matches both number and type, so a sale and a purchase may share one number.
     */
    @Query("select * from tb_Invoices where InvoiceNumber=:invoiceNumber and InvoiceType=:isSell")
    @Transaction
    fun getInvoiceByNumber(invoiceNumber: Long, isSell: Int): InvoiceWithRowsAndReceives?


}
