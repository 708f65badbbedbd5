/*
 * Takes each emitted map and writes its "sum" entry into sumPay, or "-" when that key is
 * absent.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SumTextOtherCollector(
    private val vm: BusinessPageVM
) : FlowCollector<Map<String, String>> {
    override suspend fun emit(value: Map<String, String>) {
        val sumTextOther = value["sum"] ?: "-"
        vm._uiState.update {
            it.copy(sumPay = sumTextOther)
        }
    }
}
