package ir.pelrotro.wave.compose.component

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.getMonthName
import ir.pelrotro.wave.compose.util.gregorianToJalali
import java.util.Calendar
import java.util.Locale

private val storedDateIn = Regex("""(\d{4})-(\d{1,2})-(\d{1,2})""")

/**
 * [text] with each stored date in it ("2025-02-20", zero-based month) written in the calendar of
 * [type]: "1403/12/30" in Jalali, "2025/03/20" in Gregorian. Other text is left as it is.
 */
fun formatDatesIn(text: String, type: BaseContract.CalendarType?): String =
    storedDateIn.replace(text) { m ->
        val (y, mo, d) = m.destructured
        val year = y.toInt()
        val month = mo.toInt() + 1
        val day = d.toInt()
        if (month !in 1..12 || day !in 1..31) return@replace m.value
        if (type == BaseContract.CalendarType.Gregorian) {
            String.format(Locale.ENGLISH, "%d/%02d/%02d", year, month, day)
        } else {
            val j = gregorianToJalali(year, month, day)
            String.format(Locale.ENGLISH, "%d/%02d/%02d", j[0], j[1], j[2])
        }
    }

/**
 * A text holding dates: each stored date in [text] is shown in the calendar the user chose. With
 * [separator] the text is split there and each part goes on a line of its own (a date and its
 * time on two lines, say).
 */
@Composable
fun DateText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    separator: String? = null,
) {
    val type = Setting(LocalContext.current).calendarType
    val shown = formatDatesIn(text, type).let {
        if (separator.isNullOrEmpty()) it else it.split(separator).joinToString("\n")
    }
    Text(
        text = shown,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = style,
        maxLines = maxLines,
    )
}

/**
 * The month and year [currentDate] falls in, in the calendar the user chose ("اسفند 1403"),
 * after [text] when one is given.
 */
@Composable
fun DateMonthText(
    currentDate: Calendar,
    text: String = "",
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    val type = Setting(LocalContext.current).calendarType
    val year = if (type == BaseContract.CalendarType.Gregorian) currentDate.get(Calendar.YEAR)
    else gregorianToJalali(
        currentDate.get(Calendar.YEAR),
        currentDate.get(Calendar.MONTH) + 1,
        currentDate.get(Calendar.DAY_OF_MONTH)
    )[0]
    val month = "${getMonthName(currentDate, type)} $year"
    Text(text = if (text.isBlank()) month else "$text $month", modifier = modifier, style = style)
}
