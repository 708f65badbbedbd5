package ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models

/** The calendar screen's Gregorian date is the app's one date class, so values pass between parts. */
typealias CivilDate = ir.pelrotro.wave.CalendarPart.core.models.CivilDate
