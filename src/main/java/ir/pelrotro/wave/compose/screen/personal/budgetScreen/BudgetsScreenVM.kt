/*
 * Lists every budget, split into running and archived, each summed over its own current period.
 * search follows all budgets and, on every change, works out each budget's period with
 * budgetPeriod at step 0. It then asks the repository for that budget's sum before publishing both
 * lists.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.roomRepository.BudgetRepository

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
class BudgetsScreenVM @Inject constructor(
    private val budgetRepository: BudgetRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BudgetsUiState())
    val uiState: StateFlow<BudgetsUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    fun updateShowHelpDialog(value: Boolean) = _uiState.update { it.copy(showHelpDialog = value) }

    /**
     * Follows the budgets: each is summed over its current period and put in the running or the
     * archived list.
     */
    fun search() {
        // Cancelled first, so calling search again leaves a single collector.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            budgetRepository.getAllBudget()
                .distinctUntilChanged()
                .collect { budgets ->
                    val summed = budgets.map {
                        val (from, to) = budgetPeriod(it.budget)
                        budgetRepository.withSum(it, from, to)
                    }
                    _uiState.update { state ->
                        state.copy(
                            runBudgetList = summed.filter { it.budget.bdgt_is_archive == 0 },
                            archivedBudgetList = summed.filter { it.budget.bdgt_is_archive != 0 },
                        )
                    }
                }
        }
    }
}
