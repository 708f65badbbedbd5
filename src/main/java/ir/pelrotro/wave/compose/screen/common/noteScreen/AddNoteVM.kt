package ir.pelrotro.wave.compose.screen.common.noteScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Adds or edits a note (AddNote): its text, dates, icon, customer and tags. */
@HiltViewModel
class AddNoteVM @Inject constructor(
    private val noteRepository: NoteRepository,
    private val customerRepository: CustomerRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddNoteUiState())
    val uiState: StateFlow<AddNoteUiState> = _uiState.asStateFlow()

    fun updateTitle(value: String) = _uiState.update { it.copy(title = value) }

    fun updateDescription(value: String) = _uiState.update { it.copy(description = value) }

    fun updateIsDone(value: Boolean) = _uiState.update { it.copy(isDone = value) }

    fun updateShowDate(value: String) = _uiState.update { it.copy(showDate = value) }

    fun updateAddDate(value: String) = _uiState.update { it.copy(addDate = value) }

    fun updateSelectedIcon(name: String, color: Int) =
        _uiState.update { it.copy(slctdIconName = name, slctdIconColor = color) }

    fun updateShowIconSelector(value: Boolean) = _uiState.update { it.copy(showIconSelector = value) }

    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    fun updateShowCustomerMenu(value: Boolean) = _uiState.update { it.copy(showCustomerMenu = value) }

    fun updateShowHashtagMenu(value: Boolean) = _uiState.update { it.copy(showHashtagMenu = value) }

    /** Attaches the customer (null detaches it) and closes the customer menu. */
    fun updateSelectedCustomer(value: Customer?) =
        _uiState.update { it.copy(slctdCustomer = value, showCustomerMenu = false) }

    /** Attaches the customer with this id, as the customer picker reports it. */
    fun updateSelectedCustomer(customerId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            customerRepository.findCustomerById(customerId)?.let { updateSelectedCustomer(it) }
        }
    }

    /** Selects the tag, or unselects it when it is already selected. */
    fun updateSelectedTags(tag: Tag) = _uiState.update {
        it.copy(slctdTags = if (it.slctdTags.any { t -> t.id == tag.id }) it.slctdTags.filter { t -> t.id != tag.id } else it.slctdTags + tag)
    }

    fun removeSelectedTag(tag: Tag) = _uiState.update { it.copy(slctdTags = it.slctdTags.filter { t -> t.id != tag.id }) }

    /** Saves a new tag and selects it on this note. */
    fun addAttach(tag: Tag) {
        viewModelScope.launch(Dispatchers.IO) {
            noteRepository.addTag(tag.copy(id = null))
            // the tag list is newest first, so the new tag is the first of its name
            noteRepository.getTags().first().firstOrNull { it.name == tag.name }?.let { saved ->
                _uiState.update { it.copy(slctdTags = it.slctdTags + saved) }
            }
        }
    }

    /** Deletes the tag from every note and from this one. */
    fun removeAttach(tag: Tag) {
        removeSelectedTag(tag)
        viewModelScope.launch(Dispatchers.IO) { noteRepository.deleteTag(tag) }
    }

    /** Saves the tag's new name; a selected tag on this note takes the new name too. */
    fun editAttach(tag: Tag) {
        _uiState.update { it.copy(slctdTags = it.slctdTags.map { t -> if (t.id == tag.id) tag else t }) }
        viewModelScope.launch(Dispatchers.IO) { noteRepository.updateTag(tag) }
    }

    /** Loads the note into the form for editing. */
    fun selectNote(noteId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val n = noteRepository.getNoteById(noteId)
            _uiState.update {
                it.copy(
                    editNote = n,
                    title = n.note.title,
                    description = n.note.description.orEmpty(),
                    isDone = n.note.isdone == 1,
                    showDate = n.note.showdate ?: it.showDate,
                    addDate = n.note.adddate ?: it.addDate,
                    slctdCustomer = n.customer,
                    slctdTags = n.tags,
                    slctdIconName = n.note.icon_name ?: it.slctdIconName,
                    slctdIconColor = n.note.icon_color ?: it.slctdIconColor,
                )
            }
        }
    }

    /** Saves a new note with the selected tags. */
    fun addNote(note: NoteWithCustomerAndTags): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { noteRepository.addNote(note.note, note.tags.mapNotNull { it.id }) }
    }

    /** Saves the edited note; its tags become the selected ones. */
    fun updateNote(note: NoteWithCustomerAndTags): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { noteRepository.updateNote(note.note, note.tags.mapNotNull { it.id }) }
    }

    fun removeNote(note: NoteWithCustomerAndTags): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { noteRepository.deleteNote(note.note) }
    }
}
