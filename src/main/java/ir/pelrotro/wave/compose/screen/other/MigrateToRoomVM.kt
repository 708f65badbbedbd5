package ir.pelrotro.wave.compose.screen.other

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.roomRepository.NoteRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Where the move of the old database into Room stands; error holds the failure's message. */
data class MigrateToRoomUiState(
    val running: Boolean = false,
    val done: Boolean = false,
    val error: String? = null,
)

/**
 * The migration screen: SplashScreenActivity.migrateDb leaves the old database ready for Room,
 * and the first read through a repository opens it, which runs Room's migrations.
 */
@HiltViewModel
class MigrateToRoomVM @Inject constructor(
    private val noteRepository: NoteRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MigrateToRoomUiState())
    val uiState: StateFlow<MigrateToRoomUiState> = _uiState.asStateFlow()

    /** Opens the database (once at a time) and reports done or the error. */
    fun migrate() {
        if (_uiState.value.running) return
        _uiState.update { MigrateToRoomUiState(running = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching { noteRepository.getTags().first() }
            _uiState.update {
                MigrateToRoomUiState(done = result.isSuccess, error = result.exceptionOrNull()?.let { it.message ?: it.toString() })
            }
        }
    }
}
