package ir.pelrotro.wave.compose.util

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import java.util.Calendar
import java.util.Locale

// Dates are stored as "year-month-day" with a zero-based month ("2025-02-20" is 20 March 2025),
// as calendarToString writes them; a time may follow after a space ("2025-02-20 14:05").

private val storedDate = Regex("""^\s*(\d{4})-(\d{1,2})-(\d{1,2})(?:\s+(\d{1,2}):(\d{1,2})(?::(\d{1,2}))?)?""")

private val jalaliMonths = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
)
private val gregorianMonths = listOf(
    "ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
    "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر",
)

/**
 * Sets this calendar to a stored date and time ("2025-02-20 14:05", seconds optional) and returns
 * it. Without a time the clock is left as it was; text that is not a stored date changes nothing.
 */
fun Calendar.setDateTime(dateTime: String): Calendar {
    val m = storedDate.find(dateTime) ?: return this
    val (y, mo, d, h, mi, s) = m.destructured
    set(y.toInt(), mo.toInt(), d.toInt())
    if (h.isNotEmpty()) {
        set(Calendar.HOUR_OF_DAY, h.toInt())
        set(Calendar.MINUTE, mi.toInt())
        set(Calendar.SECOND, s.toIntOrNull() ?: 0)
        set(Calendar.MILLISECOND, 0)
    }
    return this
}

/** Sets this calendar to a stored date ("2025-02-20"), keeping its time, and returns it. */
fun Calendar.setDate(date: String): Calendar = setDateTime(date.trim().substringBefore(' '))

/**
 * This calendar's date as stored ("2025-02-20", zero-based month). With [forSqlite] it is instead
 * SQLite's datetime('now','localtime') form with the real month and seconds ("2025-03-20
 * 14:05:09"), the form the tables' "updated" columns hold.
 */
fun Calendar.format(forSqlite: Boolean = false): String =
    if (forSqlite) String.format(
        Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",
        get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH),
        get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE), get(Calendar.SECOND)
    ) else calendarToString(this)

/** This calendar's date in the Jalali calendar, "1403/12/30". */
fun Calendar.toJalali(): String {
    val j = gregorianToJalali(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
    return String.format(Locale.ENGLISH, "%d/%02d/%02d", j[0], j[1], j[2])
}

/** This calendar's time of day, "14:05". */
fun Calendar.dateTime(): String =
    String.format(Locale.ENGLISH, "%02d:%02d", get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))

/** Gregorian year, month (1-12) and day to Jalali {year, month (1-12), day}. */
fun gregorianToJalali(gy: Int, gm: Int, gd: Int): IntArray {
    val daysBefore = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666L + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
        gd + daysBefore[gm - 1]
    var jy = -1595L + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    if (days > 365) {
        jy += (days - 1) / 365
        days = (days - 1) % 365
    }
    val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
    val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
    return intArrayOf(jy.toInt(), jm.toInt(), jd.toInt())
}

/** Jalali year, month (1-12) and day to Gregorian {year, month (1-12), day}. */
fun jalaliToGregorian(jy: Int, jm: Int, jd: Int): IntArray {
    val y = jy + 1595L
    var days = -355668L + 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + jd +
        if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
    var gy = 400 * (days / 146097)
    days %= 146097
    if (days > 36524) {
        days--
        gy += 100 * (days / 36524)
        days %= 36524
        if (days >= 365) days++
    }
    gy += 4 * (days / 1461)
    days %= 1461
    if (days > 365) {
        gy += (days - 1) / 365
        days = (days - 1) % 365
    }
    var gd = (days + 1).toInt()
    val leap = (gy % 4 == 0L && gy % 100 != 0L) || gy % 400 == 0L
    val monthDays = intArrayOf(31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    var gm = 0
    while (gm < 12 && gd > monthDays[gm]) {
        gd -= monthDays[gm]
        gm++
    }
    return intArrayOf(gy.toInt(), gm + 1, gd)
}

/** The day of the month [cal] falls on, in the calendar of [type] (Jalali unless Gregorian). */
fun getDayMonth(cal: Calendar, type: BaseContract.CalendarType?): String =
    if (type == BaseContract.CalendarType.Gregorian) cal.get(Calendar.DAY_OF_MONTH).toString()
    else cal.jalali()[2].toString()

/** The Persian name of the month [cal] falls in, in the calendar of [type]. */
fun getMonthName(cal: Calendar, type: BaseContract.CalendarType?): String =
    if (type == BaseContract.CalendarType.Gregorian) gregorianMonths[cal.get(Calendar.MONTH)]
    else jalaliMonths[cal.jalali()[1] - 1]

/**
 * The first and last day (stored form) of the month [cal] falls in, in the calendar of [type]: for
 * 20 March 2025 that is Esfand 1403, ["2025-01-19", "2025-02-20"] in Jalali and
 * ["2025-02-01", "2025-02-31"] in Gregorian.
 */
fun toThisMonth(cal: Calendar, type: BaseContract.CalendarType?): List<String> {
    if (type == BaseContract.CalendarType.Gregorian) {
        val first = (cal.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val last = (cal.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        return listOf(calendarToString(first), calendarToString(last))
    }
    val j = cal.jalali()
    val first = fromJalali(j[0], j[1], 1)
    val last = (if (j[1] == 12) fromJalali(j[0] + 1, 1, 1) else fromJalali(j[0], j[1] + 1, 1))
        .apply { add(Calendar.DAY_OF_MONTH, -1) }
    return listOf(calendarToString(first), calendarToString(last))
}

/** The first and last day (stored form) of the year [cal] falls in, in the calendar of [type]. */
fun toThisYear(cal: Calendar, type: BaseContract.CalendarType?): List<String> {
    if (type == BaseContract.CalendarType.Gregorian) {
        val y = cal.get(Calendar.YEAR)
        return listOf("$y-00-01", "$y-11-31")
    }
    val jy = cal.jalali()[0]
    val last = fromJalali(jy + 1, 1, 1).apply { add(Calendar.DAY_OF_MONTH, -1) }
    return listOf(calendarToString(fromJalali(jy, 1, 1)), calendarToString(last))
}

private fun Calendar.jalali(): IntArray =
    gregorianToJalali(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))

private fun fromJalali(jy: Int, jm: Int, jd: Int): Calendar {
    val g = jalaliToGregorian(jy, jm, jd)
    return Calendar.getInstance().apply { set(g[0], g[1] - 1, g[2]) }
}
