/*
 * Shows one loan and its installments sorted by number, following the loan in the database so that
 * edits made on other pages appear here. Each setLoan cancels the previous collection, so only the
 * latest loan id feeds the state.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.roomRepository.LoanRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class InstallmentScreenVM @Inject constructor(
    private val loanRepository: LoanRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(InstallmentScreenUiState())
    val uiState: StateFlow<InstallmentScreenUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    private var loanJob: Job? = null

    /** Follows the loan, so a paid or edited installment shows when the user comes back. */
    fun setLoan(loanId: Long) {
        // Without this cancel, two collectors for different loans could take turns overwriting the
        // state.
        loanJob?.cancel()
        loanJob = viewModelScope.launch(Dispatchers.IO) {
            loanRepository.getLoan(loanId).collect { loan ->
                _uiState.update {
                    // A null loan, for example one that has been deleted, yields no editLoan and
                    // an empty installment list.
                    it.copy(editLoan = loan, installments = loan?.installments?.sortedBy { i -> i.number }.orEmpty())
                }
            }
        }
    }
}
