// Stand-in for the Compose Jalali DatePicker library (not served here): a dialog showing one Jalali
// month at a time (Saturday first, right to left) with arrows to the previous and next month. While
// openDialog is true it is shown; tapping a day selects it and calls onChange, the confirm button
// closes the dialog and hands the selected day to onChangedDate, cancel or a tap outside just
// closes it. No day has events here, so dayWithEventColor is never used.
package com.gmail.hamedvakhide.compose_jalali_datepicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import ir.huri.jcal.JalaliCalendar
import java.util.Calendar

private val MonthNames = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
)
private val WeekdayNames = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

@Composable
fun JalaliDatePickerDialog(
    openDialog: MutableState<Boolean>,
    initialDate: JalaliCalendar,
    onChange: (JalaliCalendar) -> Unit,
    onChangedDate: (JalaliCalendar) -> Unit,
    containerColor: Color,
    buttonContentColor: Color,
    unselectedContainerColor: Color,
    borderColor: Color,
    dayTextColor: Color,
    weekdayTextColor: Color,
    selectedContainerColor: Color,
    todayColor: Color,
    monthSelectorColor: Color,
    dayWithEventColor: Color,
    fontFamily: FontFamily,
) {
    if (!openDialog.value) return

    val today = remember { JalaliCalendar() }
    var selected by remember { mutableStateOf(initialDate) }
    // The month shown, as year * 12 + (month - 1).
    var shownMonth by remember { mutableStateOf(initialDate.year * 12 + initialDate.month - 1) }
    val year = Math.floorDiv(shownMonth, 12)
    val month = Math.floorMod(shownMonth, 12) + 1

    Dialog(onDismissRequest = { openDialog.value = false }) {
        Surface(shape = RoundedCornerShape(16.dp), color = containerColor) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(Modifier.padding(16.dp)) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { shownMonth-- }) {
                            Text("›", color = monthSelectorColor, fontFamily = fontFamily, fontSize = 22.sp)
                        }
                        Text(
                            "${MonthNames[month - 1]} $year",
                            modifier = Modifier.weight(1f),
                            color = monthSelectorColor,
                            fontFamily = fontFamily,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        TextButton(onClick = { shownMonth++ }) {
                            Text("‹", color = monthSelectorColor, fontFamily = fontFamily, fontSize = 22.sp)
                        }
                    }
                    Row(Modifier.fillMaxWidth()) {
                        WeekdayNames.forEach {
                            Text(
                                it,
                                modifier = Modifier.weight(1f).padding(vertical = 4.dp),
                                color = weekdayTextColor,
                                fontFamily = fontFamily,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    val length = monthLength(year, month)
                    val lead = firstWeekday(year, month)
                    val cells = lead + length
                    for (week in 0 until (cells + 6) / 7) {
                        Row(Modifier.fillMaxWidth()) {
                            for (weekday in 0 until 7) {
                                val day = week * 7 + weekday - lead + 1
                                Box(Modifier.weight(1f).aspectRatio(1f).padding(2.dp), contentAlignment = Alignment.Center) {
                                    if (day in 1..length) {
                                        val isSelected = selected.year == year && selected.month == month && selected.day == day
                                        val isToday = today.year == year && today.month == month && today.day == day
                                        Box(
                                            Modifier
                                                .dayCircle(
                                                    if (isSelected) selectedContainerColor else unselectedContainerColor,
                                                    if (isToday) todayColor else null,
                                                )
                                                .clickable {
                                                    val picked = JalaliCalendar(year, month, day)
                                                    selected = picked
                                                    onChange(picked)
                                                },
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(
                                                day.toString(),
                                                color = if (isSelected) containerColor else dayTextColor,
                                                fontFamily = fontFamily,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Spacer(Modifier.size(12.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = {
                                openDialog.value = false
                                onChangedDate(selected)
                            },
                            modifier = Modifier.weight(1f),
                            border = BorderStroke(1.dp, borderColor),
                        ) { Text("تایید", color = buttonContentColor, fontFamily = fontFamily) }
                        OutlinedButton(
                            onClick = { openDialog.value = false },
                            modifier = Modifier.weight(1f),
                            border = BorderStroke(1.dp, borderColor),
                        ) { Text("انصراف", color = buttonContentColor, fontFamily = fontFamily) }
                    }
                }
            }
        }
    }
}

/** A filled circle over the whole cell, ringed with ring when given. */
private fun Modifier.dayCircle(fill: Color, ring: Color?): Modifier {
    val base = this.size(40.dp).background(fill, CircleShape)
    return if (ring != null) base.border(1.5.dp, ring, CircleShape) else base
}

/** Days in a Jalali month: the distance to the first of the next month. */
private fun monthLength(year: Int, month: Int): Int {
    val first = JalaliCalendar(year, month, 1).toGregorian().timeInMillis
    val next = (if (month == 12) JalaliCalendar(year + 1, 1, 1) else JalaliCalendar(year, month + 1, 1))
        .toGregorian().timeInMillis
    return Math.round((next - first) / 86_400_000.0).toInt()
}

/** Cells before the 1st in a Saturday-first week. */
private fun firstWeekday(year: Int, month: Int): Int =
    JalaliCalendar(year, month, 1).toGregorian().get(Calendar.DAY_OF_WEEK) % 7
