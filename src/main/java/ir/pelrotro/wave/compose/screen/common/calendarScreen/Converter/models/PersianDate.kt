package ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models

/** The calendar screen's Persian date is the app's one date class, so values pass between parts. */
typealias PersianDate = ir.pelrotro.wave.CalendarPart.core.models.PersianDate
