/*
 * Draws a calendar header that shows a row of month names above either a horizontal strip of days
 * or a seven-column week grid, with a bottom bar of start, end and mode-toggle controls.
 * CalendarHeader keeps no state of its own: it passes the days and the click callback to Dyas or
 * WeeklyDyas, depending on expandMode, and passes the month number and selected date to Content.
 * Every interaction goes back to the caller through callbacks. Dyas hands its list and scroll
 * state to ScrollToday, which scrolls to the selected day. Content scrolls its month row whenever
 * the month number changes.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.CalendarItem
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import ir.pelrotro.wave.compose.theme.hGradiant
import ir.pelrotro.wave.compose.theme.vGradient
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Nothing in here changes expandMode, days or showMonthNumber, so the caller has to update them in
 * its callbacks; for example, onChangeMode must flip expandMode or the toggle has no visible
 * effect.
 */
@Composable
fun CalendarHeader(
    values: PaddingValues = PaddingValues(),
    expandMode: Boolean,
    days: List<CalendarItem>,
    showMonthNumber: Int,
    selectedDate: PersianDate?,
    onEndClick: () -> Unit = {},
    onStartClick: () -> Unit = {},
    onItemClick: (CalendarItem) -> Unit = {},
    onMonthClick: (Int) -> Unit = {},
    onChangeMode: () -> Unit = {}
) {

    // The padding comes before background in the chain, so the background and its 30dp rounded
    // bottom corners are painted inside the padded area.
    Column(
        modifier = Modifier
            .padding(values)
            .fillMaxWidth()
            .background(
                vGradient(
                    MaterialTheme.colorScheme.secondary,
                    MaterialTheme.colorScheme.primary
                ), shape = RoundedCornerShape(
                    bottomStart = 30.dp,
                    bottomEnd = 30.dp,
                ),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The month row goes inside FadeBox, which lays two strips tinted with half-alpha
        // secondary over its left and right edges.
        FadeBox(color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f)) {
            Content(showMonthNumber, selectedDate, onMonthClick)
        }

        // A true expandMode shows the WeeklyDyas grid and a false one shows the Dyas strip; the
        // swap is animated whenever the flag changes.
        AnimatedContent(expandMode, label = "changeAnim") {
            if (it) WeeklyDyas(days,onItemClick)
            else Dyas(days,onItemClick)
        }

        Row(
            verticalAlignment = Alignment.Top
        ) {
            TextButton(
                content = { Text(text = "ğŸ‘ˆ ") },
                onClick = onStartClick
            )
            Spacer(Modifier.weight(1f))
            // A tap reaches onChangeMode through onClick, and the pointerInput block below adds a
            // second path through vertical drags.
            IconButton(onClick = onChangeMode, modifier = Modifier
                .width(120.dp)
                .pointerInput(Unit) {
                    // A vertical drag moving more than 10 px in either direction in one event
                    // toggles the mode once per drag, the same as a tap.
                    var toggled = false
                    // For example, a drag whose events move 4, 12 and then 15 px calls
                    // onChangeMode only on the 12 px event, and the next drag can toggle again
                    // because onDragStart clears the flag.
                    detectVerticalDragGestures(onDragStart = { toggled = false }) { _, dragAmount ->
                        if (!toggled && (dragAmount < -10f || dragAmount > 10f)) {
                            toggled = true
                            onChangeMode()
                        }
                    }
                }) {
                // The icon is keyed on the same expandMode as the day area, so the two switch
                // together.
                AnimatedContent(expandMode, label = "changeAnim") {
                    if (it) Text("Û•")
                    else Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = "Change Mode",
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            TextButton(
                content = { Text(text = "ğŸ‘‰") },
                onClick = onEndClick
            )
        }
    }
}

@Composable
private fun Dyas(
    list: List<CalendarItem>,
    onItemClick: (CalendarItem) -> Unit
) {
    val state = remember(list) {
        derivedStateOf { list }
    }
    val listState = rememberLazyListState()
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each key joins persianDate.string with num; lazy layouts reject duplicate keys, so no
        // two items may share that pair.
        items(
            count = state.value.size,
            key = { index -> state.value[index].run { persianDate.string + num } },
            itemContent = { index -> DyasItemContent(state.value, onItemClick)(this, index) }
        )
    }
    // The first selected item is passed only as a guard: ScrollToday does nothing unless some item
    // is selected.
    ScrollToday(state.value, listState, list.firstOrNull { it.isSelected })
}

@Composable
private fun WeeklyDyas(
    list: List<CalendarItem>,
    onItemClick: (CalendarItem) -> Unit
) {
    val state = remember(list) {
        derivedStateOf { list }
    }
    // An empty list falls back to dayOfWeek 1, which leaves no leading blanks.
    val firstItemDayOfWeek = list.firstOrNull()?.persianDate?.dayOfWeek ?: 1
    val emptyCount = firstItemDayOfWeek - 1
    // For example, if the first day has dayOfWeek 3 and the month has 30 days, emptyCount is 2 and
    // rowCount is ceil(32 / 7) = 5.
    val rowCount = ceil((list.size + emptyCount) / 7f).toInt()
    // The grid's height is fixed at 70dp per counted row rather than measured from its cells.
    LazyVerticalGrid(
        columns = GridCells.Fixed(7),
        modifier = Modifier
            .height((rowCount * 70).dp)
            .padding(3.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterVertically),
        horizontalArrangement = Arrangement.Center
    ) {
        // The first seven cells are the short names for days 1 to 7, so they fill exactly the top
        // row of the seven-column grid.
        items(7) { index ->
            Text(
                modifier = Modifier.fillMaxWidth(1f),
                text = Extra.getDayNameShort(index + 1, false), textAlign = TextAlign.Center
            )
        }
        // These blank cells push the first day under its own weekday column.
        items(emptyCount) { Box {} }
        items(
            count = state.value.size,
            key = { index -> state.value[index].run { persianDate.string + num } },
            itemContent = { index -> WeeklyDaysItemContent(state.value, onItemClick)(this, index) }

        )
    }
}


@Composable
private fun ScrollToday(
    list: List<CalendarItem>,
    state: LazyListState,
    item: CalendarItem?
) {
    // Without a selected item the function returns before it remembers any scope or starts any
    // effect.
    item ?: return
    val scop = rememberCoroutineScope()
    // indexOfFirst returns -1 when nothing is selected, and that case is filtered out; the effect
    // is keyed on the index, so the scroll reruns only when the selected position changes.
    list.indexOfFirst { it.isSelected }.takeIf { index -> index != -1 }?.let { index ->
        LaunchedEffect(index) {
            scop.launch {
                scrollToToday(state, index)
            }
        }
    }


}

@Composable
private fun Content(
    slctdMonthNumber: Int,
    selectedDate: PersianDate?,
    onMonthClick: (Int) -> Unit,
) {


    // The month items are built from resources on each composition, while this list state keeps
    // the scroll position across recompositions.
    val state = rememberLazyListState() // create a state to manage scroll position
    val context = LocalContext.current
    val months = context.resources.getStringArray(R.array.persian_months)
    // With the layout direction forced to right-to-left, the first month in the array sits at the
    // right edge and later months follow leftward.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        LazyRow(
            state = state, modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each month goes to ContentMonthItem with its zero-based position in the array, along
            // with the selected month number and date.
            months.forEachIndexed { index, month ->

                item {
                    ContentMonthItem(index, month, slctdMonthNumber, onMonthClick, selectedDate)
                }
            }
        }
    }
    val scope = rememberCoroutineScope()

    // Keying on slctdMonthNumber makes the scroll run on first composition and again each time the
    // selected month changes.
    LaunchedEffect(slctdMonthNumber) {
        scope.launch { scrollToSelectedMonth(slctdMonthNumber, state) }
    }

}


@Composable
private fun FadeBox(color: Color = MaterialTheme.colorScheme.secondary, content: @Composable () -> Unit) {

    // The outer Box takes its height from the content, because the overlay below only matches the
    // parent's size and does not add to it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        content()
        // The overlay is drawn after the content and with zIndex 1, so it paints above the
        // content.
        Box(modifier = Modifier
            .matchParentSize()
            .zIndex(1f)
        ) {
            // Both edge strips are 30dp wide; one is aligned to the end edge and one to the start
            // edge.
            val fadeWidth = 30.dp
            Box(
                modifier = Modifier
                    .background(hGradiant(color))
                    .width(fadeWidth)
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
            )

            Box(
                modifier = Modifier
                    .background(hGradiant(colorEnd = color))
                    .width(fadeWidth)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart),
            )
        }

    }
}
