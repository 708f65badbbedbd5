/*
 * Shows an optional date string as right-aligned text. If the parsed date falls on the current or
 * the next calendar day, the text becomes the localized today or tomorrow label instead. DateItem
 * draws nothing for null and passes the string to getTitle. getTitle reads string resources, so it
 * must itself be composable.
 */
package ir.pelrotro.wave.compose.component.event

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A composable function that displays the date. If the date represents today or tomorrow, it appears
 * like that, otherwise, a simple date component is shown.
 *
 * @param _date The nullable _date to be displayed.
 */
@Composable
fun DateItem(_date: String?) {
    // A null date emits no composable at all.
    _date?.let { date ->
        val title = getTitle(date)
        DateText(
            text = title, modifier = Modifier.padding(horizontal = 12.dp),
            fontWeight = FontWeight.W400, textAlign = TextAlign.End
        )
    }
}

@Composable
private fun getTitle(_date: String): String {
    // Starts as the raw string, so any date that is neither today nor tomorrow is shown unchanged.
    var title = _date

    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val dateSplit = _date.split("-")
    // The middle field is treated as the month and increased by one before parsing, so a month
    // part of 4 is parsed as month 5. Fewer than three dash-separated parts, or a non-numeric
    // month, throws here instead of falling back to the raw string.
    val dateStr = dateSplit[0] + "-" + (dateSplit[1].toInt() + 1) + "-" + dateSplit[2]

    // parse throws ParseException on text it cannot read. The default lenient parser rolls an
    // out-of-range month such as 13 into the following year.
    val date = format.parse(dateStr)
    date?.let {

        //Today Date
        val todayCalendar: Calendar = Calendar.getInstance()
        //Tomorrow Date
        val tomorrowCalendar: Calendar = Calendar.getInstance()
        // Adding to DAY_OF_MONTH also rolls over month and year boundaries, so the last day of a
        // year yields the first day of the next.
        tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1)
        //Date Passed
        val dateDataCalendar: Calendar = Calendar.getInstance()

        dateDataCalendar.time = date

        // Day, month and year are compared field by field, so the time of day held by each
        // Calendar does not affect the match.
        if (dateDataCalendar.get(Calendar.DAY_OF_MONTH) ==
            todayCalendar.get(Calendar.DAY_OF_MONTH) && dateDataCalendar.get(Calendar.MONTH) ==
            todayCalendar.get(Calendar.MONTH) && dateDataCalendar.get(Calendar.YEAR) ==
            todayCalendar.get(Calendar.YEAR)
        ) {
            title = stringResource(R.string.today)
        }
        else if (dateDataCalendar.get(Calendar.DAY_OF_MONTH) ==
            tomorrowCalendar.get(Calendar.DAY_OF_MONTH) && dateDataCalendar.get(Calendar.MONTH) ==
            tomorrowCalendar.get(Calendar.MONTH) && dateDataCalendar.get(Calendar.YEAR) ==
            tomorrowCalendar.get(Calendar.YEAR)
        ) {
            title = stringResource(R.string.tomorrow)
        }
        else {
            // Other dates keep the raw string
        }
    }
    return title
}
