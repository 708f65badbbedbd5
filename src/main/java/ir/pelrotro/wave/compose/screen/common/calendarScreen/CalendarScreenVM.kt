/*
 * Keeps all screen state in one CalendarScreenUiState flow, which each method rewrites with copy.
 * selectPersianDate moves the selection, rebuilds the month grid when the month changes and
 * reloads the day's lists. changeShowMonth and selectMonthByIndex only move the shown month and
 * rebuild its grid through setMonthDays. Loads run on the IO dispatcher, and dayJob and monthJob
 * cancel the previous load first, so a slow earlier load cannot write over a newer one.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.CalendarItem
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.DateConverter
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CalendarEvent
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The calendar screen: the days of the shown Persian month with what falls on each, and the
 * transactions, invoices, notes and birthdays of the selected day. Days are read in the stored
 * form of dates ("yyyy-MM-dd" with a zero-based month).
 */
@HiltViewModel
class CalendarScreenVM @Inject constructor(
    private val anyTransactionRepository: AnyTransactionRepository,
    private val noteRepository: NoteRepository,
    private val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CalendarScreenUiState())
    val uiState: StateFlow<CalendarScreenUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    private var dayJob: Job? = null
    private var monthJob: Job? = null

    fun updateExpandMode(value: Boolean) = _uiState.update { it.copy(expandMode = value) }

    fun selectTab(index: Int) = _uiState.update { it.copy(slctdTabIndex = index) }

    /** Selects the day, shows its month and loads what falls on it. */
    fun selectPersianDate(date: PersianDate, ctx: Context) {
        // Compares only year and month. When month 5 is shown, picking day 10 of month 6 gives
        // true, and picking another day of month 5 gives false.
        val monthChanged = _uiState.value.showMonthPDate.let { it.year != date.year || it.month != date.month }
        val gDate = storedDate(date)
        _uiState.update {
            // The existing cells are marked again at once, so the selection shows before any
            // reload. When the month changed, setMonthDays replaces them.
            it.copy(
                slctdPDate = date,
                slctdGDate = gDate,
                showMonthPDate = if (monthChanged) PersianDate(date.year, date.month, 1) else it.showMonthPDate,
                showMonthDays = it.showMonthDays.map { d -> d.copy(isSelected = d.persianDate == date) },
            )
        }
        // Runs after the update because setMonthDays reads showMonthPDate from the current state.
        if (monthChanged) setMonthDays(ctx)
        dayJob?.cancel()
        dayJob = viewModelScope.launch(Dispatchers.IO) {
            // Each flow is read once with first(), so these lists do not follow later database
            // changes until a day is selected again.
            val transactions = anyTransactionRepository.getTransactions(fromDate = gDate, toDate = gDate).first()
            val invoices = invoiceRepository.getInvoices(fromDate = gDate, toDate = gDate).first()
            val notes = noteRepository.getNotes(showDate = gDate).first()
            // The month is the stored zero-based one and goes to the birthday query as it is:
            // "2023-02-21" gives month 2 and day 21.
            val (month, day) = gDate.split("-").let { it[1].toInt() to it[2].toInt() }
            val birthdays = customerRepository.findBirthdaysCustomerOnce(month, day)
            // Notes come first among the events, then birthdays, each birthday titled with the
            // customer's showName or else its name.
            val events = notes.map { CalendarEvent(it.note.title, date) } +
                birthdays.map { CalendarEvent(ctx.getString(R.string.birthday_of, it.showName ?: it.name.orEmpty()), date) }
            _uiState.update {
                it.copy(
                    transactionsList = transactions,
                    invoicesList = invoices,
                    notesList = notes,
                    birthdaysList = birthdays,
                    slctdEvents = events,
                )
            }
        }
    }

    /** Shows the next month ([next]) or the one before. */
    fun changeShowMonth(next: Boolean, ctx: Context) {
        // Moves the shown month one step while the selection stays. setMonthDays then reads the
        // new month from the state.
        _uiState.update { it.copy(showMonthPDate = it.showMonthPDate.rollMonthWithChecks(1, next, true)) }
        setMonthDays(ctx)
    }

    /** Shows the month at [index] (0 for Farvardin) of the shown year. */
    fun selectMonthByIndex(index: Int, ctx: Context) {
        // PersianDate months start at 1, so index 11 gives month 12.
        _uiState.update { it.copy(showMonthPDate = PersianDate(it.showMonthPDate.year, index + 1, 1)) }
        setMonthDays(ctx)
    }

    /** Builds the shown month's day cells, each marked with the kinds of things that fall on it. */
    @Suppress("UNUSED_PARAMETER")
    fun setMonthDays(ctx: Context) {
        val month = _uiState.value.showMonthPDate
        monthJob?.cancel()
        monthJob = viewModelScope.launch(Dispatchers.IO) {
            val today = PersianDate()
            // One countDateAllThings query runs for each day of the month. A kind missing from the
            // counts map counts as zero.
            val days = (1..DateConverter.jalaliMonthLength(month.year, month.month)).map { d ->
                val date = PersianDate(month.year, month.month, d)
                val counts = anyTransactionRepository.countDateAllThings(storedDate(date))
                CalendarItem(
                    persianDate = date,
                    isToday = date == today,
                    isSelected = date == _uiState.value.slctdPDate,
                    isHoliday = date.dayOfWeek == 7,
                    hasTrans = (counts["trans"] ?: 0) > 0,
                    hasInvoice = (counts["invoice"] ?: 0) > 0,
                    hasNote = (counts["note"] ?: 0) > 0,
                    hasBirthday = (counts["birthday"] ?: 0) > 0,
                )
            }
            // The grid is replaced in a single update once every day's counts are read, so a
            // cancelled build leaves the old grid in place.
            _uiState.update { it.copy(showMonthDays = days) }
        }
    }

    /** Tells how many transactions, invoices, notes and birthdays the selected day holds. */
    fun showMoreOptions() {
        // The state is read before launching, so the counts are those of the lists already loaded
        // at the tap.
        val s = _uiState.value
        viewModelScope.launch {
            snackbarHostState.showSnackbar(
                String.format(
                    "%d تراکنش، %d فاکتور، %d یادداشت و %d تولد در این روز",
                    s.transactionsList.size, s.invoicesList.size, s.notesList.size, s.birthdaysList.size,
                )
            )
        }
    }

    private companion object {
        /** The date in the stored form: "yyyy-MM-dd", the month counted from 00. */
        fun storedDate(date: PersianDate): String {
            val c = DateConverter.persianToCivil(date)
            // Locale.ENGLISH keeps ASCII digits whatever the device language, so the string
            // matches stored dates. month - 1 gives the zero-based month: Gregorian 21 March 2023
            // becomes "2023-02-21".
            return String.format(java.util.Locale.ENGLISH, "%04d-%02d-%02d", c.year, c.month - 1, c.dayOfMonth)
        }
    }
}
