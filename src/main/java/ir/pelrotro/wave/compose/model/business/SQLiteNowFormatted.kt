package ir.pelrotro.wave.compose.model.business

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current local date and time as "yyyy-MM-dd HH:mm:ss", the form SQLite's
 * datetime('now', 'localtime') gives. Latin digits are used whatever the default locale.
 */
fun getSQLiteNowFormatted(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())

/**
 * Read again on every access, so a default parameter using it takes the time of the call.
 */
@get:JvmName("sqliteNowFormatted")
val SQLiteNowFormatted: String
    get() = getSQLiteNowFormatted()
