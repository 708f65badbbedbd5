/*
 * Puts one day's invoice sum into sumOfDays at index day. It updates a copy of the list, so every
 * state update carries a new list.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DaySumCollector(
    private val vm: BusinessPageVM,
    private val day: Int,
    private val monthDays: Int,
    private val from: String?,
    private val date: String?
) : FlowCollector<Map<String, Long>> {


    override suspend fun emit(value: Map<String, Long>) {
        // A map without "sum" counts as 0 for that day.
        val sum = value["sum"] ?: 0L
        vm._uiState.update {
            val sumOfDays = it.sumOfDays.toMutableList()
            // If search has reset the list to a shorter month, an index such as 30 falls outside
            // the new list of 30 slots and is skipped instead of throwing.
            if (day in sumOfDays.indices) {
                sumOfDays[day] = sum
            }
            it.copy(sumOfDays = sumOfDays)
        }
        // Log only the first and last day of the month
        if (day == 0 || day + 1 == monthDays) {
            Log.d("sum"," " +from + " " + " + " + day + " /" + date + " >>>  " + sum + " ")
        }
    }

}
