package ir.pelrotro.wave.CalendarPart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView

import ir.pelrotro.wave.CalendarPart.core.models.PersianDate
import ir.pelrotro.wave.CalendarPart.helpers.DateConverter
import ir.pelrotro.wave.Other.Extra

/**
 * A month of the Persian (Jalali) calendar: the week days' initials, then the days in seven
 * columns from Saturday. It opens on the current month.
 */
class PersianCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    init {
        columnCount = 7
        showMonth(PersianDate())
    }

    /** Shows the month of date. */
    fun showMonth(date: PersianDate) {
        removeAllViews()
        for (day in 0 until 7) addView(cell(Extra.getDayNameShort(day, true)))
        val first = PersianDate(date.year, date.month, 1)
        repeat(first.dayOfWeek - 1) { addView(cell("")) }
        val length = DateConverter.jalaliMonthLength(date.year, date.month)
        for (day in 1..length) addView(cell(Extra.changeEn2FaNumber(day)))
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f))
    }
}
