/*
 * Keeps the events screen state in one StateFlow and loads events for a date window derived from
 * the current civil date. The toggle methods each copy one flag into the state. search reads those
 * flags, chooses the bounds and keeps collecting the repository flow into the events list, so it
 * must be called again after a flag changes.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.roomRepository.EventRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CivilDate

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EventScreenVM @Inject constructor(
    private val repository: EventRepository,
    private val receiveRepository: ReceiveRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(EventScreenUiState())
    val uiState: StateFlow<EventScreenUiState> = _uiState.asStateFlow()
    /**
     * Collection started by the latest search, replaced on each call.
     */
    private var job: Job? = null
    fun updateShowDropMenu(value: Boolean) {
        _uiState.update { it.copy(showDropMenu = value) }
    }

    fun updateShowAllEvent(value: Boolean) {
        _uiState.update { it.copy(showAllEvent = value) }
    }
    fun updateShowPastEvent(value: Boolean) {
        _uiState.update { it.copy(showPastEvent = value) }
    }
    private fun updateEventsList(value: List<Event>) {
        _uiState.update { it.copy(events = value) }
    }
    fun search(){
        // Stops the previous collection so an older query cannot overwrite the list.
        job?.cancel()
        job=viewModelScope.launch(Dispatchers.IO) {
            // Flags are read once here, so later toggles take effect only on the next search.
            val uiState=_uiState.value
            val m=Extra.getFromToNextMonth(CivilDate())
            // Showing past events passes null instead of m[0], and showing all events passes null
            // instead of m[1].
            val from=if(uiState.showPastEvent)null else m[0]
            val to=if (uiState.showAllEvent)null else m[1]
            // distinctUntilChanged skips emissions equal to the previous list.
            repository.getEvents(from, to).distinctUntilChanged()
                .collect{
                updateEventsList(it)
                // An emission with an empty list closes the drop menu.
                if (it.isEmpty()) updateShowDropMenu(false)
            }
        }
    }
}
