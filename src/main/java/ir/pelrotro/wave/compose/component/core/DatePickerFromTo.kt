/*
 * Shows a start and end date with preset range buttons, and reports every change through callbacks
 * to the caller, which holds the date strings. On first composition, a one-time effect fills in
 * both dates from the chosen default when either one is missing. The first row of buttons sets
 * both dates at once to a preset range. The second row lets the user pick each end separately.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * The caller owns fromDate and toDate. Nothing changes on screen until the caller feeds the values
 * passed to the callbacks back in as new arguments.
 */
@Composable
fun DatePickerFromTo(
    fromDate: String?,
    toDate: String?,
    onFromDateChange: ((String?) -> Unit),
    onToDateChange: ((String?) -> Unit),
    defaultDates: DefaultDate = DefaultDate.Month
) {
    // Keyed on Unit, so this runs once per time the component enters composition. Dates that
    // become empty later are not filled again.
    LaunchedEffect(Unit) {
        if (fromDate.isNullOrEmpty() || toDate.isNullOrEmpty()) {
            // Cases match on level, so a defaultDates whose level equals none of these four leaves
            // both dates untouched.
            when (defaultDates.level) {
                DefaultDate.Today.level -> {
                    onFromDateChange.invoke(calendarToString())
                    onToDateChange.invoke(calendarToString())
                }

                DefaultDate.Month.level -> {
                    onFromDateChange.invoke(Extra.fromToThisMonth[0])
                    onToDateChange.invoke(Extra.fromToThisMonth[1])
                }

                DefaultDate.Year.level -> {
                    onFromDateChange.invoke(Extra.fromToThisYear[0])
                    onToDateChange.invoke(Extra.fromToThisYear[1])
                }

                // Both callbacks receive null. The pickers below then show an empty string for
                // each date.
                DefaultDate.Infinite.level -> {
                    onFromDateChange.invoke(null)
                    onToDateChange.invoke(null)
                }
            }

        }

    }
    // The four preset buttons each take weight 1f, so they split the row width equally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            onClick = {
                onFromDateChange.invoke(calendarToString())
                onToDateChange.invoke(calendarToString())
            },
            modifier = Modifier
                .weight(1f)
                .padding(1.dp),
            contentPadding = PaddingValues(1.dp),
        ) {
            Text(stringResource(R.string.today))
        }
        Button(
            onClick = {
                onFromDateChange.invoke(Extra.fromToThisMonth[0])
                onToDateChange.invoke(Extra.fromToThisMonth[1])
            },
            modifier = Modifier
                .weight(1f)
                .padding(1.dp),
            contentPadding = PaddingValues(1.dp),
        ) {
            Text(stringResource(R.string.this_month))
        }
        Button(
            onClick = {
                onFromDateChange.invoke(Extra.fromToThisYear[0])
                onToDateChange.invoke(Extra.fromToThisYear[1])
            },
            modifier = Modifier
                .weight(1f)
                .padding(1.dp),
            contentPadding = PaddingValues(1.dp),
        ) {
            Text(stringResource(R.string.this_year))
        }
        // The first "-" separated field of today's string is parsed as an integer and lowered by
        // one. The other fields are kept. For example, "1402-05-10" becomes "1401-05-10", and the
        // end date stays today. A first field of 9 or less is written back with a leading zero.
        Button(
            onClick = {
                // From the same day one year ago until today
                val temp = calendarToString().split("-").toMutableList()
                var tempInt = temp[0].toInt()
                tempInt -= 1
                temp[0] = if (tempInt > 9) {
                    tempInt.toString()
                } else {
                    "0${tempInt}"
                }
                onFromDateChange.invoke(temp.joinToString("-"))
                onToDateChange.invoke(calendarToString())
            },
            modifier = Modifier
                .weight(1f)
                .padding(1.dp),
            contentPadding = PaddingValues(1.dp),
        ) {
            Text(stringResource(R.string.past_year))
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null date is passed as "", so the picker always receives a non-null string, while its
        // changes go straight to the caller's callback.
        DatePickerButton(
            title = stringResource(R.string.start_date),
            date = fromDate ?: "",
            onChangedDate = onFromDateChange,
            modifier = Modifier.weight(1f),
        )
        // This spacer has no width but still counts as a Row child. The 12dp spacing applies on
        // each side of it, which puts the two pickers 24dp apart.
        Spacer(Modifier.height(8.dp))
        DatePickerButton(
            title = stringResource(R.string.end_date),
            date = toDate ?: "",
            onChangedDate = onToDateChange,
            modifier = Modifier.weight(1f),
        )
    }
}
