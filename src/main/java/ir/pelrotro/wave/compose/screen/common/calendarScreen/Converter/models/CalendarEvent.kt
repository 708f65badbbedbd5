package ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models

/** Something that falls on a calendar day (a note, cheque, installment, birthday), by its title. */
data class CalendarEvent(
    val title: String,
    val date: PersianDate? = null,
)
