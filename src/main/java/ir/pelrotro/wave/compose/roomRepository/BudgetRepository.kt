package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.compose.database.BudgetDbDAO
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Spending budgets (tb_budget) with their card and category.
 */
class BudgetRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val budgetDbDAO: BudgetDbDAO,
) {

    /**
     * Budgets, favourites first and then newest first. archived picks the archived (true) or the
     * running (false) ones; null gives both.
     */
    fun getAllBudget(archived: Boolean? = null): Flow<List<BudgetWithCardAndCat>> {
        val where = if (archived == null) "" else " WHERE bdgt_is_archive = ?"
        val args: Array<Any?> = if (archived == null) emptyArray() else arrayOf(if (archived) 1 else 0)
        val query = SimpleSQLiteQuery(
            "SELECT * FROM tb_budget$where ORDER BY bdgt_is_fav DESC, bdgt_id DESC", args
        )
        return budgetDbDAO.getAllBudget(query).flowOn(Dispatchers.IO).conflate()
    }

    fun getBudget(id: Long): Flow<BudgetWithCardAndCat> =
        budgetDbDAO.getBudget(id).flowOn(Dispatchers.IO).conflate()

    /**
     * Money in (rec) and spent (pay) between the dates under the budget's category and its direct
     * children. Throws for an id with no budget.
     */
    fun sumBudget(id: Long, from: String, to: String): SumCategory = budgetDbDAO.sumBudget(id, from, to)

    /** The budget with its sums over the period from..to. */
    fun withSum(budget: BudgetWithCardAndCat, from: String, to: String): BudgetWithCardAndCat {
        val id = budget.budget.bdgt_id ?: return budget
        return budget.copy(sumTrans = sumBudget(id, from, to))
    }

    /** Returns the new budget's id. */
    suspend fun addBudget(budget: Budget): Long = budgetDbDAO.insertBudget(budget)

    suspend fun updateBudget(budget: Budget) = budgetDbDAO.updateBudget(budget)

    suspend fun deleteBudget(budget: Budget) = budgetDbDAO.deleteBudget(budget)

    /** Removes the budgets of a category that is being deleted. */
    suspend fun deleteCatBudgets(catId: Long) = budgetDbDAO.deleteCatBudgets(catId)
}
