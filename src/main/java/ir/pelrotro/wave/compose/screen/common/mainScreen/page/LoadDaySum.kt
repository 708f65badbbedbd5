/*
 * Sums the invoices of one day. That day is found by adding day to the from date, and it is used
 * as both bounds of the query.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.util.calendarToString
import java.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged

internal class LoadDaySum(
    private val from: String,
    private val day: Int,
    private val vm: BusinessPageVM,
    private val monthDays: Int
) {
    suspend fun load() {
        val calendar = Extra.StringToCalendar(from, false)
        // Day 0 queries from itself and day 4 the fourth day after it. Calendar.add carries over
        // into the next month when needed.
        calendar.add(Calendar.DATE, day)
        val date = calendarToString(calendar)
        val sumLongFlowDaily = vm.invoiceRepository.sumInvoice("", 0, null, false, null, date, date).distinctUntilChanged()
        // load suspends while the flow keeps emitting, so each distinct daily sum reaches
        // DaySumCollector.
        sumLongFlowDaily.collect(DaySumCollector(vm, day, monthDays, from, date))
    }
}
