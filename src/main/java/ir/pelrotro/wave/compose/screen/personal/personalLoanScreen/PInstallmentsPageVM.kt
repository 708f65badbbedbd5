/*
 * Shows one person-to-person loan with the amounts given back on it, and lets the return state of
 * a loan that is not money be switched. setPLoanInstallments starts a single collection that joins
 * the loan and installment flows and rewrites the state whenever either changes. updateReturnState
 * changes the state at once and writes the loan on IO, after which the collection brings the
 * stored row back.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

@HiltViewModel
class PInstallmentsPageVM @Inject constructor(
    private val personalLoanRepository: PersonalLoanRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(PInstallmentsUiState())
    val uiState: StateFlow<PInstallmentsUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    private var loanJob: Job? = null

    /** Follows the loan and the amounts given back on it, so the remainder stays current. */
    fun setPLoanInstallments(loanId: Long) {
        // Cancelling the earlier collection first keeps only one loan followed, so calling again
        // with another id switches the screen instead of mixing two loans.
        loanJob?.cancel()
        loanJob = viewModelScope.launch(Dispatchers.IO) {
            // combine emits once both flows have produced a value, then again on each new value
            // from either flow.
            personalLoanRepository.getPLoan(loanId)
                .combine(personalLoanRepository.getPLoanInstallments(loanId)) { loan, installments -> loan to installments }
                .collect { (loan, installments) ->
                    _uiState.update {
                        // A missing loan gives an empty type and not returned.
                        it.copy(
                            editPLoan = loan,
                            ploanType = loan?.pLoan?.type ?: "",
                            returnedState = loan?.pLoan?.returnState == RETURNED,
                            installments = installments,
                        )
                    }
                }
        }
    }

    /**
     * Marks the loan returned or not. Only loans of things are marked by hand; a money loan's
     * state follows the amounts given back.
     */
    fun updateReturnState(returned: Boolean) {
        // Nothing happens while no loan is loaded or when the loan is money.
        val loan = uiState.value.editPLoan?.pLoan ?: return
        if (loan.type == BaseContract.PersonalLoanType.T_MONEY.value) return
        // The state changes before the write so the screen answers at once.
        _uiState.update { it.copy(returnedState = returned) }
        viewModelScope.launch(Dispatchers.IO) {
            personalLoanRepository.updatePLoan(
                loan.copy(returnState = if (returned) RETURNED else BaseContract.PersonalLoanReturnStaus.S_NO_RETURN.value)
            )
        }
    }

    private companion object {
        val RETURNED = BaseContract.PersonalLoanReturnStaus.S_RETUREND.value
    }
}
