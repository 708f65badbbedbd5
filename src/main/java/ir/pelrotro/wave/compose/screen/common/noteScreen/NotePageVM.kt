package ir.pelrotro.wave.compose.screen.common.noteScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The notes list (NoteScreen): filtered by text, customer and tag, split into open and done. */
@HiltViewModel
class NotePageVM @Inject constructor(
    private val noteRepository: NoteRepository,
    private val customerRepository: CustomerRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotePageUiState())
    val uiState: StateFlow<NotePageUiState> = _uiState.asStateFlow()
    private var searchJob: Job? = null

    fun updateSearchState(value: String) = _uiState.update { it.copy(searchState = value) }

    fun updateSelectedCustomer(value: Customer?) = _uiState.update { it.copy(selectedCustomer = value) }

    fun updateSelectedTag(value: Tag?) = _uiState.update { it.copy(selectedTag = value) }

    fun updateSortState(value: String) = _uiState.update { it.copy(sortState = value) }

    fun updateShowSortMenu(value: Boolean) = _uiState.update { it.copy(showSortMenu = value) }

    /** Filters by the customer with this id; an id with no customer leaves the filter off. */
    fun setCustomerById(customerId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            updateSelectedCustomer(customerRepository.findCustomerById(customerId))
        }
    }

    /** Saves the note's done flag; the running search moves it to the other tab. */
    fun updateDoneNote(note: Note) {
        viewModelScope.launch(Dispatchers.IO) {
            noteRepository.updateNote(note)
        }
    }

    /**
     * Follows the notes that pass the current filters. Only the latest search collects, so an
     * older filter's results never overwrite a newer one's.
     */
    fun search() {
        val state = _uiState.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            noteRepository.getNotes(
                search = state.searchState,
                customerId = state.selectedCustomer?.id,
                tagId = state.selectedTag?.id,
                byShowDate = state.sortState != DataStoreKeys.NoteOrders.ORDER_BY_ADD_DATE.name,
            ).distinctUntilChanged().collect { notes ->
                val (done, run) = notes.partition { it.note.isdone == 1 }
                _uiState.update { it.copy(runNoteList = run, doneNoteList = done) }
            }
        }
    }
}
