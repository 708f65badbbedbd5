/*
 * Declares Room access to budgets. Single rows are inserted, updated and deleted with suspend
 * calls. Budgets can be deleted in bulk or moved by category or card. A blocking call sums what a
 * budget's categories took in and paid out over a date range, and two observable reads return one
 * budget or a list built from caller SQL.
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

import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

import kotlinx.coroutines.flow.Flow

@Dao
interface BudgetDbDAO {
    @Insert
    suspend fun insertBudget(budget: Budget): Long

    @Delete
    suspend fun deleteBudget(budget: Budget)

    @Update
    suspend fun updateBudget(budget: Budget)

    /**
     * Sums the budget's category and its direct children between the two dates, as rec and pay.
     */
    @Transaction
    @Query(
        "SELECT  \n" +
            "CAST(ifnull(sum(CASE WHEN t_type LIKE \"%+\" THEN t_price END),0)as TEXT) as rec,CAST(ifnull(sum(CASE WHEN t_type LIKE \"%-\" THEN t_price END),0)as TEXT) as pay\n" +
            "from tb_budget  \n" +
            "left join  view_all_trans as tran on tran.t_cat_id in (select category_id from tb_cat  where category_fatherCatID=tb_budget.bdgt_cat_id or category_id=tb_budget.bdgt_cat_id) and  tran.t_final_date>=:from AND tran.t_final_date<=:toDate   WHERE bdgt_id = :id"
    )
    /**
     * The LEFT JOIN keeps the budget row when no transaction matches, and ifnull turns an empty
     * sum into 0, so rec and pay come back as text and never as null. Example: within the range, a
     * "+" transaction of 500 and a "-" one of 200 give rec 500 and pay 200, both as text.
     */
    fun sumBudget(
        id: Long,
        from: String,
        toDate: String,
    ): SumCategory

    @Transaction
    @Query("SELECT * from tb_budget where bdgt_id =:id")
    fun getBudget(id: Long): Flow<BudgetWithCardAndCat>

    @Query("DELETE FROM tb_budget WHERE bdgt_cat_id = :catId")
    suspend fun deleteCatBudgets(catId: Long)

    @Query("DELETE FROM tb_budget WHERE bdgt_card_id = :cardId")
    suspend fun deleteCardBudgets(cardId: Long)

    /**
     * Moves every budget of the old card to the new one; budgets on other cards stay as they are.
     */
    @Query("UPDATE  tb_budget SET bdgt_card_id=:newCardId WHERE bdgt_card_id = :oldCardId")
    suspend fun moveCardBudgets(oldCardId: Long, newCardId: Long)

    /**
     * Emits again when cards, categories, budgets or transactions change.
     */
    @RawQuery(observedEntities = [Card::class, Category::class, Budget::class, AnyTransaction::class])
    fun getAllBudget(query: SimpleSQLiteQuery): Flow<List<BudgetWithCardAndCat>>
}
