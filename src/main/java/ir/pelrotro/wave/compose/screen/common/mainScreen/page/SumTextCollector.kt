/*
 * Takes each emitted map and writes its "sum" entry into sumRec, or "-" when that key is absent.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SumTextCollector(
    private val vm: BusinessPageVM
) : FlowCollector<Map<String, String>> {
    override suspend fun emit(value: Map<String, String>) {
        val sumText = value["sum"] ?: "-"
        vm._uiState.update {
            it.copy(sumRec = sumText)
        }
    }
}
