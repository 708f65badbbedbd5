/*
 * Date-picking composables that open a dialog and pass the chosen day to a callback as a
 * year-month-day string. DatePickerButton and DatePickerAny each keep their own open flag in
 * remembered state. Each sets the flag to true on click and always composes DatePicker with that
 * same flag. DatePicker picks the Material 3 dialog or a Jalali dialog from the stored calendar
 * setting and the API level. Both routes format the result the same way. The Material 3 route
 * clears the flag on dismiss or confirm, and the Jalali dialog receives the flag object itself.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.material3.ExperimentalMaterial3Api
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EditCalendar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePicker as M3DatePicker
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.getSelectedDate
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.setSelectedDate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.jalaliToGregorian
import ir.huri.jcal.JalaliCalendar
import java.time.Instant
import java.time.ZoneId
import java.util.GregorianCalendar

/**
 * Shows the title above the date in one centred text and opens DatePicker on click. The picked
 * value is not stored here, so the caller must pass it back through date for the label to change.
 */
@Composable
fun DatePickerButton(
    title: String,
    date: String?,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    enabled: Boolean = true,
    modifier: Modifier = Modifier.fillMaxWidth(),
    vector: ImageVector = Icons.Rounded.EditCalendar,
    onChangedDate: (String) -> Unit,
) {


    val context = LocalContext.current
    val calendarType = Setting(context).calendarType
    // Remembered so the open flag survives recomposition. DatePicker reads and clears this same
    // MutableState object.
    val openDialog = remember {
        mutableStateOf(false)
    }

    Button(
        onClick = remember(openDialog) {
            {
                openDialog.value = true
            }
        },

        modifier = modifier.padding(0.dp), enabled = enabled,
        shape = RoundedCornerShape(12.dp)
    ) {

        Icon(
            imageVector = vector ,
            contentDescription = null,
            Modifier.size(ButtonDefaults.IconSize)
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
         // A null or blank date shows the not_specified string under the title. The newline puts
         // the title and the value on two lines.
         DateText(
            if (date == null || date.isBlank()) {
                "$title\n${stringResource(R.string.not_specified)}"
            } else {
               "$title\n${date}"
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = style
        )
    }
    // Composed on every pass, not only when open; on the Material 3 route DatePicker checks the
    // flag itself.
    DatePicker(openDialog, onChangedDate = onChangedDate)

}

/**
 * Shows a platform or Jalali picker and turns the pick into a string. The calendar parameter seeds
 * the starting day and defaults to the current time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(
    openDialog: MutableState<Boolean>,
    calendar: GregorianCalendar = GregorianCalendar(),
    onChangedDate: (String) -> Unit
) {


    val context = LocalContext.current
    val calendarType = Setting(context).calendarType

    // The Material 3 route uses java.time types (Instant, ZoneId, LocalDate), which are available
    // from API 26 (O). Below that level, or when the Jalali setting is chosen, the Jalali dialog
    // is used.
    if (calendarType != BaseContract.CalendarType.Jalali && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    ) {
        if (openDialog.value) {
            // Created only inside the open branch, so the state is dropped when the dialog closes
            // and each opening starts fresh.
            val state = rememberDatePickerState()

            // Converts the calendar's instant to a local date in the device time zone before
            // selecting it.
            state.setSelectedDate(
                Instant.ofEpochMilli(calendar.timeInMillis).atZone(ZoneId.systemDefault())
                    .toLocalDate()
            )

            DatePickerDialog(
                onDismissRequest = remember(openDialog) { { openDialog.value = false } },
                confirmButton = {
                    Button(
                        onClick = remember(openDialog, state, onChangedDate) {
                            {
                                // The flag is cleared first, so a null selection still closes the
                                // dialog but never calls onChangedDate.
                                openDialog.value = false
                                val date = state.getSelectedDate()
                                if (date != null) {
                                    // The month is written one less than the picked month and
                                    // zero-padded. For 5 March 2024, monthValue is 3, so the month
                                    // becomes "02", the day "05", and the callback gets
                                    // "2024-02-05". Only results of 10 and 11 skip the padding.
                                    val month =
                                        if ((date.monthValue - 1) > 9) "${(date.monthValue - 1)}" else "0${(date.monthValue - 1)}"
                                    val day =
                                        if (date.dayOfMonth > 9) "${date.dayOfMonth}" else "0${date.dayOfMonth}"
                                    onChangedDate.invoke("${date.year}-${month}-${day}")
                                }
                            }
                        }
                    ) {
                        Text(text = stringResource(R.string.confirm))
                    }
                },
            ) {
                M3DatePicker(
                    state = state
                )
            }

        }
    } else {
        // Seeds the Jalali dialog with the same starting day, converted from the Gregorian
        // calendar.
        val jalaliCalendar = JalaliCalendar(calendar)
        // All dialog colours come from the current MaterialTheme colour scheme.
        val unselectedContainerColor = MaterialTheme.colorScheme.secondaryContainer
        val borderColor = MaterialTheme.colorScheme.secondary
        val containerColor = MaterialTheme.colorScheme.background
        val headerContentColor = MaterialTheme.colorScheme.onBackground
        val dayTextColor = MaterialTheme.colorScheme.onBackground
        val weekdayTextColor = MaterialTheme.colorScheme.onBackground
        val dayWithEventColor = MaterialTheme.colorScheme.onBackground

        val selectedContainerColor: Color = MaterialTheme.colorScheme.primary
        val todayColor: Color = MaterialTheme.colorScheme.secondary
        val monthSelectorColor = MaterialTheme.colorScheme.secondary

        // Falls back to the default family when bodySmall sets no font family.
        val font = MaterialTheme.typography.bodySmall.fontFamily ?: FontFamily.Default
        // This branch is composed whatever the flag's value, and the flag object itself is handed
        // to JalaliDatePickerDialog.
        JalaliDatePickerDialog(
            openDialog,
            jalaliCalendar,
            onChange = remember{ { } },
            onChangedDate = remember(onChangedDate) {
                {
                    // The result is read as year, month and day at indices 0, 1 and 2.
                    val result = jalaliToGregorian(it.year, it.month, it.day)
                    // Uses the same formatting as the Material 3 route, with result[1] lowered by
                    // one, so both routes give the callback the same string shape.
                    val month =
                        if ((result[1] - 1) > 9) "${(result[1] - 1)}" else "0${(result[1] - 1)}"
                    val day = if (result[2] > 9) "${result[2]}" else "0${result[2]}"
                    onChangedDate.invoke("${result[0]}-${month}-${day}")
                }
            },
            containerColor = containerColor,
            buttonContentColor = headerContentColor,
            unselectedContainerColor = unselectedContainerColor,
            borderColor = borderColor,
            dayTextColor = dayTextColor,
            weekdayTextColor = weekdayTextColor,
            selectedContainerColor = selectedContainerColor,
            todayColor = todayColor,
            monthSelectorColor = monthSelectorColor,
            dayWithEventColor = dayWithEventColor,
            fontFamily = font,
        )
    }

}

/**
 * Turns any content into a trigger for DatePicker by wrapping it in a clickable Box with its own
 * open flag.
 */
@Composable
fun DatePickerAny(
    modifier: Modifier = Modifier,
    onChangedDate: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    val openDialog = remember {
        mutableStateOf(false)
    }
    Box(
        modifier = modifier.clickable{
            openDialog.value = true
        }
    ){
        content.invoke()
    }
    // Works the same way as in DatePickerButton: the flag set by the Box click is the one
    // DatePicker reads.
    DatePicker(openDialog, onChangedDate = onChangedDate)


}
