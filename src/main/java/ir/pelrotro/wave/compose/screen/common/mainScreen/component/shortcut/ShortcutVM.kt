package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The home shortcuts: the customers pinned as shortcuts, the SMS count and the saved banks. */
@HiltViewModel
class ShortcutVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ShortcutUiState())
    val uiState: StateFlow<ShortcutUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            bankSmsRepository.countSms().distinctUntilChanged().collect { count ->
                _uiState.update { it.copy(smsCount = count) }
            }
        }
    }

    fun updateEditMode(value: Boolean) = _uiState.update { it.copy(editMode = value) }

    fun getAllBanksCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val count = bankSmsRepository.getAllBanksCount()
            _uiState.update { it.copy(banksCount = count) }
        }
    }

    /**
     * Adds the customer of a shortcut to the list; [onNotFound] runs when no customer has that id
     * any more (it was deleted), so the caller can drop the shortcut.
     */
    fun addCustomer(customerId: Long, onNotFound: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val customer = customerRepository.findCustomerById(customerId)
            if (customer == null) withContext(Dispatchers.Main) { onNotFound() }
            else _uiState.update {
                if (it.customerList.any { c -> c.id == customerId }) it.copy(inited = true)
                else it.copy(customerList = it.customerList + customer, inited = true)
            }
        }
    }

    /** [addCustomer] for each id; [onNotFound] gets each id with no customer. */
    fun addCustomers(customerIds: List<Long>, onNotFound: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val (found, missing) = customerIds.map { it to customerRepository.findCustomerById(it) }
                .partition { it.second != null }
            _uiState.update { s ->
                val new = found.mapNotNull { it.second }.filter { c -> s.customerList.none { it.id == c.id } }
                s.copy(customerList = s.customerList + new, inited = true)
            }
            // the callers edit their shortcut lists, so the ids are handed over on the main thread
            withContext(Dispatchers.Main) { missing.forEach { onNotFound(it.first) } }
        }
    }
}
