/*
 * Room DAO whose suspend insert, update and delete each write one tb_inout_prd row, while every
 * read returns a Flow that Room runs again after a write to a table it observes. The fixed @Query
 * methods take bound parameters. The @RawQuery methods take SQL built by the caller, and Room maps
 * each result row's columns by name onto the returned model, so that SQL must select columns that
 * match those fields.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.InOutProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithSum
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ReportProductUsed

import kotlinx.coroutines.flow.Flow

/**
 * Stock inputs and outputs of products (tb_inout_prd).
 */
@Dao
interface InoutDbDAO {
    @Insert
    suspend fun insertInputOutput(inOutProduct: InOutProduct)

    @Delete
    suspend fun deleteInputOutput(inOutProduct: InOutProduct)

    @Update
    suspend fun updateInputOutput(inOutProduct: InOutProduct)

    /**
     * Room expands :id into one bound placeholder for each element of the array.
     */
    @Query("SELECT * FROM tb_product WHERE id in (:id)")
    fun findProductsByID(id: Array<String>): Flow<List<Product>>

    /**
     * Emits null whenever no product has this id.
     */
    @Query("SELECT * FROM tb_product WHERE id=:id")
    fun findProductByID(id: String): Flow<Product?>

    /**
     * Yields each distinct inout_date value in ascending text order, under the alias year.
     */
    @Query("SELECT  inout_date as year from tb_inout_prd group by inout_date order by inout_date asc")
    fun findYears(): Flow<List<String>>

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM tb_inout_prd WHERE inout_prd_id=:productID")
    suspend fun deleteInPutOutputByProductID(productID: Long): Int

    /**
     * Only changes to the InvoiceRow and InOutProduct tables make this flow run the query again.
     */
    @RawQuery(observedEntities = [InvoiceRow::class, InOutProduct::class])
    fun findUsedProducts(query: SimpleSQLiteQuery): Flow<List<ReportProductUsed>>

    @RawQuery(observedEntities = [Product::class, InOutProduct::class])
    fun findInputOutputProducts(query: SimpleSQLiteQuery): Flow<List<InOutProductWithProduct>>

    /**
     * Built from the first row of the result, and emits null when the query returns no rows.
     */
    @RawQuery(observedEntities = [Product::class, InOutProduct::class])
    fun findInputOutputProduct(query: SimpleSQLiteQuery): Flow<InOutProductWithProduct?>

    @RawQuery(observedEntities = [Product::class, InOutProduct::class])
    fun findLastFavInputOut(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<List<InOutProductWithSum>>
}
