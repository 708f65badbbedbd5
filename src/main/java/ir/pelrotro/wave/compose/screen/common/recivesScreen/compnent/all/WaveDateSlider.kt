/*
 * Shows today's date beside a calendar icon: calendarToString's result goes through
 * Extra.Milady2Persian and then Extra.changeEn2FaNumber before it is displayed.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.util.calendarToString

/** The receives bottom bar's date: today, in the user's calendar, beside a calendar icon. */
@Composable
fun WaveDateSlider() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Icon(Icons.Rounded.DateRange, contentDescription = null)
        // No format or locale is passed here; the text depends entirely on what these three
        // helpers return.
        Text(Extra.changeEn2FaNumber(Extra.Milady2Persian(calendarToString())))
    }
}
