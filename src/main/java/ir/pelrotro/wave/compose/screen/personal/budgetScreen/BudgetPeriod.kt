package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import ir.pelrotro.wave.CalendarPart.core.models.PersianDate
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.util.calendarToString

import java.util.Calendar

/** bdgt_mode values: a day, a Jalali month, a Jalali year, or the budget's own from/to dates. */
internal const val BUDGET_DAILY: Int = 1
internal const val BUDGET_MONTHLY: Int = 30
internal const val BUDGET_YEARLY: Int = 365
internal const val BUDGET_CUSTOM: Int = -1

/**
 * The first and last day, in the stored form, of the budget's period that holds today, moved
 * [step] periods forward (or back, below 0). A custom budget has only its own dates, whatever the
 * step; an unknown mode counts as monthly.
 */
internal fun budgetPeriod(budget: Budget, step: Int = 0): Pair<String, String> {
    when (budget.bdgt_mode) {
        BUDGET_CUSTOM -> return (budget.bdgt_from_date ?: "") to (budget.bdgt_to_date ?: "")
        BUDGET_DAILY -> {
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, step) }
            val date = calendarToString(day)
            return date to date
        }
        BUDGET_YEARLY -> {
            val year = PersianDate().year + step
            return Extra.getFromToThisMonth(PersianDate(year, 1, 1))[0] to
                Extra.getFromToThisMonth(PersianDate(year, 12, 1))[1]
        }
        else -> {
            val today = PersianDate()
            val month = PersianDate(today.year, today.month, 1).rollMonthWithChecks(Math.abs(step), step > 0, false)
            val range = Extra.getFromToThisMonth(month)
            return range[0] to range[1]
        }
    }
}
