/*
 * Renders a card for the selected day: a row with the Persian and Gregorian dates, then a text
 * block with that day's events. SelectedDayEvents reads the Context from LocalContext once and
 * passes it down, so Events can load its string array without reading the composition local
 * itself. When no Persian date is selected, both date texts fall back to a dayOfWeek of 0 and the
 * Persian text shows "-/-/-".
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.rotateInfinite
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CalendarEvent
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import kotlin.random.Random

@Composable
fun SelectedDayEvents(
    modifier: Modifier = Modifier,
    slctdPDate: PersianDate?,
    slctdGDate: String,
    slctdEvents: List<CalendarEvent>
){
    val context = LocalContext.current
    WaveShadowCard(modifier = modifier) {

        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Gregorian text is shown only when slctdGDate contains "-", so any other value
            // leaves that slot empty.
            GregorianPersianDate(slctdPDate,slctdGDate)
            Spacer(Modifier.size(17.dp))
            Events(context,slctdEvents)
        }
    }
}

@Composable
private fun GregorianPersianDate(slctdPDate: PersianDate?,slctdGDate: String){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = Icons.Rounded.WbSunny,
            contentDescription = "شمسی",
            modifier = Modifier
                .rotate(rotateInfinite().value)
        )
        Spacer(Modifier.width(4.dp))
        // Both date texts use the same first argument, dayOfWeek or 0 when there is no date, so
        // they receive the same value together.
        WaveAnimatedContent(slctdPDate?.dayOfWeek?:0, Modifier, true){
            Text(text = slctdPDate?.string?:"-/-/-")
        }
        // This is the only weighted child in the Row, so it takes all the leftover width and
        // pushes the Gregorian group to the end.
        Spacer(Modifier.weight(0.5f))
        Icon(
            imageVector = Icons.Rounded.CalendarToday,
            contentDescription = "میلادی"
        )
        Spacer(Modifier.width(4.dp))
        WaveAnimatedContent(slctdPDate?.dayOfWeek?:0, Modifier, true){
            // Parts ["a", "3", "c"] become "a/4/c".
            if(slctdGDate.contains("-")){
                val list = slctdGDate.split("-")
                // the month part is zero-based
                Text(text = "${list[0]}/${list[1].toInt()+1}/${list[2]}")
            }
        }
    }
}

@Composable
private fun Events(context: Context,list: List<CalendarEvent>){
    // Event titles are joined with newlines, so three events produce three lines.
    val personalizedEvents = list.joinToString("\n") { it.title }
    val array = context.resources.getStringArray(R.array.ahadtih)
    // with no events for the day, show a random entry from the array instead
    val ihdiyat = if(list.isEmpty()) array[Random.nextInt(array.size)] else personalizedEvents
    // animateContentSize smooths the height change when the line count differs between days.
    Text(text = ihdiyat,
        modifier = Modifier.animateContentSize()
    )
}
