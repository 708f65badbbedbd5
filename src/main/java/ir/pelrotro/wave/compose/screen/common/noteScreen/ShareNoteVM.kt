package ir.pelrotro.wave.compose.screen.common.noteScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.roomRepository.NoteRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The note tags shared by the note screens' parts (the tag menu lists them all). */
@HiltViewModel
class ShareNoteVM @Inject constructor(
    noteRepository: NoteRepository,
) : ViewModel() {

    /** Every tag, newest first, kept in step with the database while the view model lives. */
    val tagList: StateFlow<List<Tag>> =
        noteRepository.getTags().stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
}
