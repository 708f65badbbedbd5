package ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter

/** The calendar screen's date converter is the app's one converter. */
typealias DateConverter = ir.pelrotro.wave.CalendarPart.helpers.DateConverter
