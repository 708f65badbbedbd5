/*
 * Shows one budget over one period at a time. setBudget follows the stored budget, and on each
 * emission loadPeriod runs. loadPeriod works out the period's dates with budgetPeriod, fills the
 * date text and days left, and restarts collection of that period's rows. Those rows are summed
 * into budget.sumTrans and progress, and setDate moves one period back or forward. budgetJob and
 * transJob are each cancelled before being replaced, so at most one collector of each kind writes
 * the state.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.util.calendarToString

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class BudgetTransactionsScreenVM @Inject constructor(
    private val budgetRepository: BudgetRepository,
    private val anyTransactionRepository: AnyTransactionRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BudgetTransactionsUiState())
    val uiState: StateFlow<BudgetTransactionsUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    private var budgetJob: Job? = null
    private var transJob: Job? = null

    /** Follows the budget and lists its rows over its current period. */
    @Suppress("UNUSED_PARAMETER")
    fun setBudget(id: Long, context: Context) {
        // Cancelling first keeps a previously followed budget from writing into the state after a
        // switch.
        budgetJob?.cancel()
        budgetJob = viewModelScope.launch(Dispatchers.IO) {
            budgetRepository.getBudget(id)
                .distinctUntilChanged()
                .collect { budget ->
                    val step = if (_uiState.value.budget?.budget?.bdgt_id == budget.budget.bdgt_id)
                        _uiState.value.dateLong else 0L
                    // Set before loadPeriod because the rows collector copies sumTrans into
                    // it.budget; if set later, the sum would attach to the older budget.
                    _uiState.update { it.copy(budget = budget) }
                    loadPeriod(budget, step)
                }
        }
    }

    /** Moves to the next period (next) or the previous one; a custom budget has only one. */
    fun setDate(next: Boolean) {
        val budget = _uiState.value.budget ?: return
        if (budget.budget.bdgt_mode == BUDGET_CUSTOM) return
        // For example, dateLong 0 with next false loads step -1, which is the previous Jalali
        // month for a monthly budget.
        loadPeriod(budget, _uiState.value.dateLong + if (next) 1 else -1)
    }

    private fun loadPeriod(budget: BudgetWithCardAndCat, step: Long) {
        val (from, to) = budgetPeriod(budget.budget, step.toInt())
        // A daily period has from equal to to and shows one date; any other period shows both
        // dates joined by " - ".
        _uiState.update {
            it.copy(
                dateLong = step,
                fromDate = from,
                toDate = to,
                dateString = if (from == to) Extra.Milady2Persian(from)
                else Extra.Milady2Persian(from) + " - " + Extra.Milady2Persian(to),
                leftTrans = daysLeft(from, to),
            )
        }
        // Cancels the previous period's query so its rows cannot overwrite the new period's list.
        transJob?.cancel()
        transJob = viewModelScope.launch(Dispatchers.IO) {
            anyTransactionRepository.getBudgetTransactions(
                budget.budget.bdgt_cat_id, budget.budget.bdgt_card_id, from, to
            )
                .distinctUntilChanged()
                .collect { rows ->
                    val sum = sumRows(rows)
                    // progress uses the amount of the budget passed in, while sumTrans goes onto
                    // whatever budget the state holds at that moment.
                    _uiState.update {
                        it.copy(
                            transactionsList = rows,
                            budget = it.budget?.copy(sumTrans = sum),
                            progress = spentShare(sum, budget.budget.bdgt_amount),
                        )
                    }
                }
        }
    }

    companion object {
        /** Money in (rec) and out (pay) of the rows. */
        internal fun sumRows(rows: List<AnyTransactionWithCardAndCat>): SumCategory {
            var rec = 0L
            var pay = 0L
            for (row in rows) {
                // The price text is parsed as a decimal and truncated, so "1500.7" counts as 1500
                // and unparseable text as 0. A type ending in "+" adds to rec, one ending in "-"
                // adds to pay, and any other type is skipped.
                val price = row.transaction.price.toDoubleOrNull()?.toLong() ?: 0L
                if (row.transaction.type.endsWith("+")) rec += price
                else if (row.transaction.type.endsWith("-")) pay += price
            }
            return SumCategory(rec, pay)
        }

        /** The share of the amount spent, pay less rec; 0 when nothing is spent or no amount is set. */
        internal fun spentShare(sum: SumCategory, amount: String): Float {
            // For example, amount "1000" with rec 200 and pay 700 gives 0.5. Pay 1500 with no rec
            // gives 1.5, since there is no upper bound, and more money in than out gives 0.
            val total = amount.toDoubleOrNull() ?: return 0f
            if (total <= 0) return 0f
            return ((sum.pay - sum.rec) / total).toFloat().coerceAtLeast(0f)
        }

        /** Days from today, or the period's start if later, to its last day, both counted; 0 once past. */
        private fun daysLeft(from: String, to: String): Long {
            if (to.isBlank()) return 0L
            val today = Extra.StringToCalendar(calendarToString(), false)
            val start = if (from.isBlank()) today else Extra.StringToCalendar(from, false)
            val begin = if (start.after(today)) start else today
            val end = Extra.StringToCalendar(to, false)
            // Math.round absorbs days of 23 or 25 hours, and the +1 counts both ends. So a period
            // ending today leaves 1, one that ended yesterday leaves 0, and older ones are clamped
            // at 0.
            return (Math.round((end.timeInMillis - begin.timeInMillis) / 86_400_000.0) + 1).coerceAtLeast(0L)
        }
    }
}
