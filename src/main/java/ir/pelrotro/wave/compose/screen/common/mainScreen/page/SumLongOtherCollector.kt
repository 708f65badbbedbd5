/*
 * Takes each emitted map and writes its "sum" value into sumInvoiceBuy, or 0 when that key is
 * absent.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SumLongOtherCollector(
    private val vm: BusinessPageVM
) : FlowCollector<Map<String, Long>> {


    override suspend fun emit(value: Map<String, Long>) {
        val sumLongOther = value["sum"] ?: 0L
        vm._uiState.update {
            it.copy(sumInvoiceBuy = sumLongOther)
        }
    }

}
