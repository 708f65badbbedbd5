/*
 * Draws one day cell of a calendar grid from a CalendarItem. The cell is a 50dp box whose fill,
 * border and text colour come from the item's selected, today and holiday flags. Its corner radius
 * animates whenever selection changes. Below the box, EventsDarts adds a row of small markers for
 * the item's transaction, invoice, note and birthday flags.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cake
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.CalendarItem

@Composable
fun CalendarDayItem(
    modifier: Modifier = Modifier,
    item: CalendarItem,
    numberOnly: Boolean,
    onClick: () -> Unit,
) {
    // RoundedCornerShape with an Int takes a percent of the size. 100 gives a circle, since
    // corners clamp at half. 24 gives a rounded square, used only when the item is selected and
    // numberOnly is false. The change runs over 300ms linearly.
    val changeAnim = animateIntAsState(
        if (item.isSelected && !numberOnly) 24 else 100,
        animationSpec = tween(300, 0, LinearEasing),
        label = "changeAnim"
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .background(
                    if (item.isSelected) {
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.3f)
                    } else if (item.isToday) {
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                    } else if (item.isHoliday) {
                        MaterialTheme.colorScheme.errorContainer
                    } else {
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.1f)
                    },
                    shape = RoundedCornerShape(changeAnim.value)
                )
                .border(
                    1.dp,
                    if (item.isToday) Color.White else Color.Transparent,
                    RoundedCornerShape(changeAnim.value)
                )
                .size(50.dp),
            contentAlignment = Alignment.Center,

            ) {
            // The interaction source is remembered so it survives recomposition. Passing null as
            // the indication means no ripple is drawn. Only the Text is clickable, not the whole
            // box.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Text(
                modifier = Modifier.clickable(
                    interactionSource,
                    null,
                    onClick = onClick
                ),
                color = if (item.isToday) MaterialTheme.colorScheme.onPrimary
                else
                    if (item.isSelected) MaterialTheme.colorScheme.onSecondary
                    else
                        if (item.isHoliday) MaterialTheme.colorScheme.onErrorContainer
                        else MaterialTheme.colorScheme.onSecondary,
                text = if (numberOnly) item.num.toString() else Extra.getDayNameShort(item.persianDate.dayOfWeek,false) + "\n" + item.num.toString(),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }

        // Event markers sit under the box, 4dp below it because of the column spacing.
        EventsDarts(item)
    }

}

@Composable
private fun EventsDarts(item: CalendarItem) {
    val dotSize = 4.dp
    // The row fills the width and centres its markers with 2dp gaps, so any subset of flags stays
    // centred under the box.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            2.dp,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Markers appear in a fixed order: transaction, invoice, note, birthday. Each is shown
        // independently of the others.
        if (item.hasTrans) {
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(
                        MaterialTheme.colorScheme.errorContainer,
                        CircleShape
                    )
            )
        }
        if (item.hasInvoice) {
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                        CircleShape
                    )
            )
        }
        if (item.hasNote) {
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(
                        MaterialTheme.colorScheme.secondaryContainer,
                        CircleShape
                    )
            )
        }
        if (item.hasBirthday) {
            // The birthday marker is a cake icon at the same 4dp size, tinted like the note dot.
            Icon(
                imageVector = Icons.Rounded.Cake,
                contentDescription = "تولد",
                modifier = Modifier.size(dotSize),
                tint = MaterialTheme.colorScheme.secondaryContainer
            )
        }
        // This spacer gives the row a height of at least 4dp even with no markers, so cells with
        // and without events keep the same height.
        Spacer(modifier = Modifier.height(dotSize))
    }
}
