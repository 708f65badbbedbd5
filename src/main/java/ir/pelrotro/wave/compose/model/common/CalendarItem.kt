package ir.pelrotro.wave.compose.model.common

import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

/**
 * One day cell of the calendar screen: the day ([num] is its day of month), how it is marked, and
 * which kinds of things fall on it.
 */
data class CalendarItem(
    val persianDate: PersianDate,
    val num: Int = persianDate.dayOfMonth,
    val isToday: Boolean = false,
    val isSelected: Boolean = false,
    /** Fridays, the weekly holiday. */
    val isHoliday: Boolean = false,
    val hasTrans: Boolean = false,
    val hasInvoice: Boolean = false,
    val hasNote: Boolean = false,
    val hasBirthday: Boolean = false,
)
