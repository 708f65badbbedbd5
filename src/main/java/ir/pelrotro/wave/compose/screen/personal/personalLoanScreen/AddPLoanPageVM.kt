/*
 * Backs the form that adds, edits or removes a person-to-person loan. One AddPLoanUiState in a
 * StateFlow holds the fields, and each update function replaces one of them. setPLoan,
 * setLenderCustomer and setCategory read the database on the IO dispatcher and copy the result in
 * when it arrives. The card list is followed from init for as long as the view model lives.
 * addPLoan, updatePLoan and removePLoan each return their Job so the caller can wait for the
 * write, and addPLoan also hands back the new row id.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanFromType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanType
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository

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
class AddPLoanPageVM @Inject constructor(
    private val personalLoanRepository: PersonalLoanRepository,
    private val cardRepository: CardRepository,
    private val customerRepository: CustomerRepository,
    private val catRepository: CatRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(AddPLoanUiState())
    val uiState: StateFlow<AddPLoanUiState> = _uiState.asStateFlow()

    /** The picture of a lent thing is kept under this name until the loan has an id. */
    val tmpNamePng = "Ploan_tmp.png"

    val snackbarHostState = SnackbarHostState()
    /**
     * Each message gets its own coroutine on Main, because showSnackbar suspends until the
     * snackbar is dismissed and would otherwise hold up the caller.
     */
    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.Main) { snackbarHostState.showSnackbar(message) }
    }

    init {
        // Runs for the view model's lifetime; distinctUntilChanged drops a card list equal to the
        // one before it, so the state is not rewritten with the same cards.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    fun updateIsLent(value: Boolean) = _uiState.update { it.copy(isLent = value) }
    fun updateLenderType(value: PersonalLoanFromType) = _uiState.update { it.copy(lenderType = value) }
    fun updateLenderOtherOrCId(value: String) = _uiState.update { it.copy(lenderOtherOrCId = value) }
    fun updateLenderCustomer(value: Customer?) = _uiState.update { it.copy(lenderCustomer = value) }
    fun updateType(value: PersonalLoanType) = _uiState.update { it.copy(type = value) }
    fun updateValue(value: String) = _uiState.update { it.copy(value = value) }
    fun updateCalcAsTrans(value: Boolean) = _uiState.update { it.copy(calcAsTrans = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateCategory(value: Category?) = _uiState.update { it.copy(category = value) }
    fun updateStartDate(value: String) = _uiState.update { it.copy(startDate = value) }
    fun updateReturnDate(value: String) = _uiState.update { it.copy(returnDate = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    /** The other side is this customer; the loan stores the customer's id. */
    fun setLenderCustomer(id: Int?) {
        // A null id clears both the customer and the id text at once, without reading the
        // database.
        if (id == null) {
            _uiState.update { it.copy(lenderCustomer = null, lenderOtherOrCId = "") }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val customer = customerRepository.getCustomerByIdNullable(id.toLong())
            // When no customer has this id, both fields end up empty as for a null id, so the form
            // never shows an id without its customer. For example, finding customer 5 gives
            // lenderOtherOrCId "5".
            _uiState.update {
                it.copy(lenderCustomer = customer, lenderOtherOrCId = customer?.id?.toString() ?: "")
            }
        }
    }

    /**
     * A null id clears the category at once. Otherwise the read runs on IO, and if two calls
     * overlap, the update that finishes last wins.
     */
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

    fun setPLoan(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first value of the loan flow is taken, so later changes to the stored loan
            // do not reach the form; a missing loan leaves the state as it was.
            val item = personalLoanRepository.getPLoan(id).first() ?: return@launch
            val loan = item.pLoan
            // Stored values become form values. giveLoan 1 means lent and calculateAstrans 1 ticks
            // the flag. A fromType or type matching no enum entry falls back to FROM_OTHER or
            // T_MONEY, and null returnDate or desc becomes an empty string.
            _uiState.update {
                it.copy(
                    editPLoan = item,
                    isLent = loan.giveLoan == 1,
                    lenderType = PersonalLoanFromType.entries.firstOrNull { t -> t.value == loan.fromType }
                        ?: PersonalLoanFromType.FROM_OTHER,
                    lenderOtherOrCId = loan.from,
                    lenderCustomer = item.customer,
                    type = PersonalLoanType.entries.firstOrNull { t -> t.value == loan.type }
                        ?: PersonalLoanType.T_MONEY,
                    value = loan.value,
                    calcAsTrans = loan.calculateAstrans == 1,
                    card = item.card,
                    category = item.category,
                    startDate = loan.date,
                    returnDate = loan.returnDate ?: "",
                    desc = loan.desc ?: "",
                )
            }
        }
    }

    /** Saves a new loan and hands its id to onAdded on the main thread. */
    fun addPLoan(pLoan: PersonalLoan, onAdded: (Long) -> Unit): Job = viewModelScope.launch {
        // The new id is known only after the IO write completes. onAdded then runs back in
        // viewModelScope, which is where a caller can first use that id, for example for the
        // picture kept under tmpNamePng.
        val id = withContext(Dispatchers.IO) { personalLoanRepository.addPLoan(pLoan) }
        onAdded(id)
    }

    fun updatePLoan(pLoan: PersonalLoan): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { personalLoanRepository.updatePLoan(pLoan) }
    }

    /**
     * Only the inner pLoan row is handed to the repository for deletion.
     */
    fun removePLoan(pLoan: PersonalLoanWithInstallment): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { personalLoanRepository.deletePLoan(pLoan.pLoan) }
    }
}
