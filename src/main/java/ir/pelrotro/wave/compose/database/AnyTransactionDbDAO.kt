/*
 * Declares Room reads over every transaction kind. Fixed queries cover the whole view and a day's
 * document count. The raw ones run SQL that the caller builds, and each raw Flow runs again only
 * when a table in its observedEntities changes.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.MapColumn
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.CategoryReport

import kotlinx.coroutines.flow.Flow

/**
 * Reads view_all_trans, the view over every kind of transaction. Most reads take caller-built SQL.
 */
@Dao
interface AnyTransactionDbDAO {
    /**
     * The Flow emits a new list whenever the tables behind the view change.
     */
    @Transaction
    @Query("SELECT * FROM view_all_trans")
    fun getViewAllTrans(): Flow<List<AnyTransaction>>

    /**
     * Counts the transactions and factors dated on the given day.
     */
    @Query("SELECT SUM(cnt) as cnt from ( SELECT  count(t_id) AS cnt FROM view_all_trans where  t_start_date = :today or t_final_date = :today UNION ALL SELECT count(id) AS cnt FROM tb_factor  where  date =:today)")
    fun countTodayDocs(today: String?): Long

    /**
     * Emits again on any change to cards, categories or transactions. The caller's SQL must return
     * the columns that AnyTransactionWithCardAndCat reads.
     */
    @RawQuery(observedEntities = [Card::class, Category::class, AnyTransaction::class])
    fun getTransactions(query: SimpleSQLiteQuery): Flow<List<AnyTransactionWithCardAndCat>>

    /**
     * Runs once and blocks, with nothing observed, so call it off the main thread.
     */
    @RawQuery
    fun getCardTransactions(query: SimpleSQLiteQuery): List<AnyTransactionWithCardAndCat>

    /**
     * Only changes to transactions trigger a new sum.
     */
    @RawQuery(observedEntities = [AnyTransaction::class])
    fun sumTransActions(query: SimpleSQLiteQuery): Flow<SumCategory>

    @RawQuery
    fun sumTransactionsForWidget(query: SimpleSQLiteQuery): SumCategory

    /**
     * The SQL must alias its columns type and cnt, and each row becomes one map entry.
     */
    @RawQuery
    fun countDateAllThings(query: SimpleSQLiteQuery): Map<@MapColumn(columnName = "type") String, @MapColumn(columnName = "cnt") Long>

    @RawQuery(observedEntities = [AnyTransaction::class, Category::class])
    fun sumCatsTransactions(query: SimpleSQLiteQuery): Flow<List<CategoryReport>>

    /**
     * Blocks and observes nothing; the query's result is read as a single Long.
     */
    @RawQuery
    fun debugRunQuery(query: SimpleSQLiteQuery): Long
}
