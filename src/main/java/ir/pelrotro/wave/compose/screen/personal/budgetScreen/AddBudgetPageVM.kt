/*
 * Keeps the add/edit budget form in one StateFlow that the screen reads, and the setters change it
 * one field at a time. The card list is followed for the view model's whole life. setBudget fills
 * the form once from a stored budget, and setCategory resolves a picked category id. Adding,
 * updating and removing run the repository call on IO and return the Job, so a caller can join it
 * before leaving the screen.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository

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
class AddBudgetPageVM @Inject constructor(
    private val budgetRepository: BudgetRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddBudgetUiState())
    val uiState: StateFlow<AddBudgetUiState> = _uiState.asStateFlow()

    /**
     * Held by the view model so its coroutines can show snackbars. showSnack launches each message
     * separately because showSnackbar suspends until that snackbar is dismissed.
     */
    val snackbarHostState = SnackbarHostState()

    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.IO) { snackbarHostState.showSnackbar(message) }
    }

    init {
        // Collects until the view model is cleared. distinctUntilChanged drops re-emitted equal
        // lists, so the state is not copied needlessly.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    /**
     * update retries its copy if another coroutine, such as the card collector, changed the state
     * in the meantime, so neither change is lost.
     */
    fun updateAmount(value: String) = _uiState.update { it.copy(amount = value) }
    fun updateCntAllCard(value: Boolean) = _uiState.update { it.copy(cntAllCard = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateMode(value: Int) = _uiState.update { it.copy(mode = value) }
    fun updatePeriodCustomFrom(value: String?) = _uiState.update { it.copy(periodCustomFrom = value) }
    fun updatePeriodCustomTo(value: String?) = _uiState.update { it.copy(periodCustomTo = value) }
    fun updateIsFavorite(value: Boolean) = _uiState.update { it.copy(isFavorite = value) }
    fun updateIsArchive(value: Boolean) = _uiState.update { it.copy(isArchive = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    /** Takes the category of the id the category picker gives; null clears it. */
    fun setCategory(id: Int?) {
        // Clearing the category needs no lookup, so it is set at once.
        if (id == null) {
            _uiState.update { it.copy(category = null) }
            return
        }
        // The looked-up category arrives only after the IO read; until then the state keeps the
        // previous one.
        viewModelScope.launch(Dispatchers.IO) {
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /** Fills the form with the stored budget, to edit it. */
    fun setBudget(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes one snapshot, so later changes to the stored budget do not refill the
            // form.
            val item = budgetRepository.getBudget(id).first()
            val budget = item.budget
            _uiState.update {
                // Overwrites every form field except cardList and showRemoveDialog. The flags map
                // 1 to true and any other value to false; for example, bdgt_is_fav 0 gives false.
                // A null description becomes an empty string.
                it.copy(
                    editBudget = item,
                    amount = budget.bdgt_amount,
                    category = item.category,
                    // a card id of 0 or below counts every account
                    cntAllCard = item.card == null || budget.bdgt_card_id <= 0,
                    card = item.card,
                    mode = budget.bdgt_mode,
                    periodCustomFrom = budget.bdgt_from_date,
                    periodCustomTo = budget.bdgt_to_date,
                    isFavorite = budget.bdgt_is_fav == 1,
                    isArchive = budget.bdgt_is_archive == 1,
                    desc = budget.bdgt_desc ?: "",
                )
            }
        }
    }

    /** Saves a new budget. */
    fun addBudget(budget: Budget): Job = viewModelScope.launch {
        // Starts on the view model's main dispatcher and switches to IO only for the write, so the
        // returned Job completes when the write does.
        withContext(Dispatchers.IO) { budgetRepository.addBudget(budget) }
    }

    /** Saves the edited budget. */
    fun updateBudget(budget: Budget): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { budgetRepository.updateBudget(budget) }
    }

    fun removeBudget(budget: Budget): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { budgetRepository.deleteBudget(budget) }
    }
}
