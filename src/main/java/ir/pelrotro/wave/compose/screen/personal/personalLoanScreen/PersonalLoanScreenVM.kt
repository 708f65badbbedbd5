package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.LoanLender
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class PersonalLoanScreenVM @Inject constructor(
    private val personalLoanRepository: PersonalLoanRepository,
    private val customerRepository: CustomerRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(PersonalLoanScreenUiState())
    val uiState: StateFlow<PersonalLoanScreenUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null
    // The filters the running search follows; search() with the same filters keeps it.
    private var searchKey: List<Any?>? = null

    fun updateSearchState(value: String) = _uiState.update { it.copy(searchState = value) }
    // The list follows the lender at once: the screen searches again only when the text or tabs change.
    fun updateSelectedLender(value: LoanLender?) {
        _uiState.update { it.copy(selectedLender = value) }
        search()
    }
    fun updateSearchNotReturnState(value: Boolean) = _uiState.update { it.copy(searchNotReturnState = value) }
    fun updateShowStatisticsDialog(value: Boolean) = _uiState.update { it.copy(showStatisticsDialog = value) }

    /** Tab 0 shows all loans, 1 the borrowed ones, 2 the lent ones. */
    fun updateFilterTab(value: Int) = _uiState.update {
        it.copy(filterTab = value, searchBorrowedState = value != 2, searchLentState = value != 1)
    }

    fun selectCustomerLender(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val customer = customerRepository.getCustomerByIdNullable(id) ?: return@launch
            _uiState.update {
                it.copy(selectedLender = LoanLender(customer.showName ?: customer.name ?: "", null, customer))
            }
            search()
        }
    }

    /**
     * Follows the loans that pass the filters: the lender (a customer, or a typed name), lent or
     * borrowed, not yet returned when asked, and the search text in the lender's name, the value
     * or the description. Calling it again with unchanged filters does nothing.
     */
    fun search() {
        val state = uiState.value
        val lender = state.selectedLender
        val key = listOf(
            lender, state.searchState.trim(), state.searchBorrowedState, state.searchLentState,
            state.searchNotReturnState,
        )
        if (key == searchKey && searchJob?.isActive == true) return
        searchKey = key
        val giveLoan = when {
            state.searchLentState && !state.searchBorrowedState -> 1
            state.searchBorrowedState && !state.searchLentState -> 0
            else -> null
        }
        val word = state.searchState.trim()
        val notReturnedOnly = state.searchNotReturnState == true
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            personalLoanRepository.getPLoans(lender?.customer?.id, giveLoan).collect { loans ->
                val found = loans.filter {
                    (lender == null || lender.customer != null || it.getLender().name == lender.name) &&
                        (!notReturnedOnly || it.pLoan.returnState == BaseContract.PersonalLoanReturnStaus.S_NO_RETURN.value) &&
                        (word.isEmpty() || it.getLender().name.contains(word) || it.pLoan.value.contains(word) ||
                            (it.pLoan.desc ?: "").contains(word))
                }
                _uiState.update { it.copy(pLoanList = found) }
            }
        }
    }

    /** Fills the statistics dialog: what is still owed to the user and by the user. */
    @Suppress("UNUSED_PARAMETER")
    fun onRptClick(context: Context) {
        val loans = uiState.value.pLoanList
        val lent = loans.filter { it.pLoan.giveLoan == 1 }
        val borrowed = loans.filter { it.pLoan.giveLoan == 0 }
        fun left(list: List<PersonalLoanWithInstallment>) =
            list.fold(BigDecimal.ZERO) { sum, l -> sum + (l.getLeftPrice().toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        val text = "تعداد: ${loans.size}\n" +
            "طلب (قرض داده): ${lent.size} مورد، مانده ${Extra.seRaghmBandi(left(lent).toPlainString())}\n" +
            "بدهی (قرض گرفته): ${borrowed.size} مورد، مانده ${Extra.seRaghmBandi(left(borrowed).toPlainString())}"
        _uiState.update { it.copy(pLoansStatistics = text) }
    }
}
