package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.util.setDate
import ir.pelrotro.wave.compose.util.toThisYear

import java.util.Calendar
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stock entries and exits screen: one pager page per year that has movements, in the calendar
 * the user chose, oldest first; the current year always has a page.
 */
@HiltViewModel
class EntryExitProductVM @Inject constructor(
    private val inoutRepository: InoutRepository
) : ViewModel() {

    /** The calendar the years are counted in; the screen sets it from the settings. */
    var calendarType: BaseContract.CalendarType? = null

    /** One day of each year shown, oldest first. */
    val dates = mutableStateListOf<Calendar>()

    private var yearsJob: Job? = null

    /** Follows the movement dates and keeps [dates] to one entry per year. */
    fun findAllYears() {
        yearsJob?.cancel()
        yearsJob = viewModelScope.launch(Dispatchers.IO) {
            inoutRepository.findAllYears()
                .distinctUntilChanged()
                .collect { movementDates ->
                    val years = yearsOf(movementDates)
                    withContext(Dispatchers.Main) {
                        dates.clear()
                        dates.addAll(years)
                    }
                }
        }
    }

    /** One calendar per distinct year of [movementDates] and of today, ordered by year. */
    private fun yearsOf(movementDates: List<String>): List<Calendar> {
        val calendars = movementDates.map { Calendar.getInstance().setDate(it) } + Calendar.getInstance()
        // a year is known by its first day in the chosen calendar
        return calendars
            .distinctBy { toThisYear(it, calendarType)[0] }
            .sortedBy { toThisYear(it, calendarType)[0] }
    }
}
