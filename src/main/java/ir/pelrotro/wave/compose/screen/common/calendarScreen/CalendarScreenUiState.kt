/*
 * Holds the calendar screen's display state as one immutable value: the shown month and its day
 * cells, lists of invoices, transactions, notes and customers, and a selected date with its events
 * and tab index.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen

import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.CalendarItem
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CalendarEvent
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

/**
 * Every field has a default, so the no-argument instance starts with expandMode false, slctdPDate
 * null, empty lists and the TRANSACTIONS tab index; since all fields are val, changes come from
 * copy().
 */
data class CalendarScreenUiState(
    val expandMode: Boolean = false,
    val showMonthPDate: PersianDate = PersianDate(),
    val showMonthDays: List<CalendarItem> = listOf(),
    val invoicesList: List<InvoiceWithRemain> = listOf(),
    val transactionsList: List<AnyTransactionWithCardAndCat> = listOf(),
    val notesList: List<NoteWithCustomerAndTags> = listOf(),
    val birthdaysList: List<Customer> = listOf(),
    val slctdGDate: String = "",
    val slctdPDate: PersianDate? = null,
    val slctdEvents: List<CalendarEvent> = listOf(),
    val slctdTabIndex: Int = TabTypes.TRANSACTIONS.index,
)
