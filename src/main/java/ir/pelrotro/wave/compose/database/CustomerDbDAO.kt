/*
 * Declares, through Room annotations, the reads and writes on tb_customer plus report reads built
 * from caller-supplied SQL. Methods returning Flow re-emit when an observed table changes, while
 * the rest run once on the calling thread and return plain values.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.CustomeCodeStatus
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.Customer

import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDbDAO {
    /**
     * REPLACE deletes any conflicting row and inserts this one; the returned Long is the new
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: Customer): Long


    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCustomer(customer: Customer)

    @Delete
    suspend fun deleteCustomer(customer: Customer)


    @Query("Select * from tb_customer order by id desc")
    fun getAllVisitor(): Flow<List<Customer>>

    @Query("Select * from tb_customer  order by fullname asc")
    fun getCustomers(): Flow<List<Customer>>

    /**
     * Room expands the list into one placeholder per element; an empty list matches no customer.
     */
    @Query("Select * from tb_customer where id in(:id) order by fullname asc")
    fun getListCustomersByListID(id: List<Long>): Flow<List<Customer>>

    /**
     * Re-runs only when tb_customer changes, whatever other tables the raw SQL reads.
     */
    @RawQuery(observedEntities = [Customer::class])
    fun getCustomers(query: SimpleSQLiteQuery): Flow<List<Customer>>

    /**
     * With a non-null return type, an id with no row makes the call fail; getCustomerByIdNullable
     * returns null instead.
     */
    @Query("SELECT * FROM tb_customer WHERE id= :id")
    fun getCustomerById(id: Long): Customer

    @Query("SELECT * FROM tb_customer WHERE id= :id")
    fun getCustomerByIdNullable(id: Long): Customer?




    @RawQuery
    fun getCustomersByQuery(query: SimpleSQLiteQuery): List<Customer>

    @RawQuery(observedEntities = [Customer::class])
    fun getCustomersByQueryFlow(query: SimpleSQLiteQuery): Flow<List<Customer>>

    @RawQuery(observedEntities = [Customer::class])
    fun fetchCustomerBirth(query: SimpleSQLiteQuery): Flow<List<Customer>>


    @Query("SELECT count(id) from tb_customer")
    fun countCustomers(): Long


    @Deprecated("findInvoiceV2Price")
    @Query("SELECT count(*) from tb_customer where flag_id like '%' || :id || '%'")
    fun findInvoicePrice(id: Int): Double

    /**
     * Counts customers whose flag_id contains the text of id anywhere, returned as a Double.
     */
    @Query("SELECT count(*) from tb_customer where flag_id like '%' || :id || '%'")
    fun findInvoiceV2Price(id: Int): Double



    @RawQuery
    fun getA5Report(query: SimpleSQLiteQuery):List<BedBesReport>

    /**
     * Re-emits only when the table of AnyTransaction changes.
     */
    @RawQuery(observedEntities = [AnyTransaction::class])
    fun getA5ReportFlow(query: SimpleSQLiteQuery) : Flow<List<BedBesReport>>


    @RawQuery(observedEntities = [CustomerDetailInvoice::class])
    fun findAddDetailCustomerInvoice(query: SimpleSQLiteQuery): List<CustomerDetailInvoice>

    /**
     * last_code is the subscriptCode of the row with the highest c_id; max_code is the largest
     * subscriptCode compared as an integer. Both fall back to '0'. Codes '9' and '10' give
     * max_code 10, where text ordering would pick '9'.
     */
    @Query("SELECT CAST(ifnull((select subscriptCode from tb_customer order by c_id DESC limit 1),'0') AS TEXT) as last_code,CAST(ifnull((SELECT MAX(CAST(subscriptCode AS INTEGER)) FROM tb_customer),'0') AS TEXT) as max_code")
    fun fetchCustomerLastStatus(): Flow<List<CustomeCodeStatus>>




}
