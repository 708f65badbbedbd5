/*
 * Backs the page that pays a run of a loan's installments at once. setLoan loads the loan with its
 * installments sorted by number and sets the range from the first unpaid one to the last. The user
 * then narrows the end and picks card, category, description and pay date, and the caller saves
 * each installment through updateInstallment. The card list is streamed into the state for the
 * ViewModel's life.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.util.calendarToString

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class PayAllInstallmentPageVM @Inject constructor(
    private val loanRepository: LoanRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
    @Suppress("unused") private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    /**
     * payDate starts as today, so a payment made the same day needs no date change.
     */
    private val _uiState = MutableStateFlow(PayAllInstallmentUiState(payDate = calendarToString()))
    val uiState: StateFlow<PayAllInstallmentUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    /**
     * toInstallment is a 1-based position in the sorted list, like firstNotPayedInstallment.
     */
    fun updateToInstallment(value: Int) = _uiState.update { it.copy(toInstallment = value) }
    fun updateCalcAsTrans(value: Boolean) = _uiState.update { it.copy(calcAsTrans = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updatePayDate(value: String?) = _uiState.update { it.copy(payDate = value) }

    fun setCategory(id: Int?) {
        if (id == null) {
            _uiState.update { it.copy(category = null) }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /**
     * Loads the loan with its installments in number order. The range starts at the first unpaid
     * installment (1 when all are paid) and runs to the last one.
     */
    fun setLoan(loanId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val loan = loanRepository.getLoan(loanId).first() ?: return@launch
            val sorted = loan.copy(installments = loan.installments.sortedBy { it.number })
            // Positions count within the sorted list, not by the stored number field. Example:
            // five installments with the first two paid give firstNotPayedInstallment 3 and
            // toInstallment 5. When all are paid, indexOfFirst returns -1 and the start becomes 1.
            val firstUnpaid = sorted.installments.indexOfFirst { it.paystatus != 1 }
            _uiState.update {
                it.copy(
                    loan = sorted,
                    firstNotPayedInstallment = if (firstUnpaid < 0) 1 else firstUnpaid + 1,
                    toInstallment = sorted.installments.size,
                )
            }
        }
    }

    fun updateInstallment(installment: Installment): Job = viewModelScope.launch {
        // Writes one installment; a caller paying several calls it once per installment and can
        // join each Job.
        withContext(Dispatchers.IO) { loanRepository.updateInstallment(installment) }
    }
}
