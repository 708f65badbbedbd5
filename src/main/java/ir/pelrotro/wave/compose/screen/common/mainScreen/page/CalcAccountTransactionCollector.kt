/*
 * Stores each emitted account category sum in the view model's UI state, then turns the chart on.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import ir.pelrotro.wave.compose.database.SumCategory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CalcAccountTransactionCollector(
    private val vm: PersonalVM,
) : FlowCollector<SumCategory> {

    override suspend fun emit(value: SumCategory) {
        vm._uiState.update {
            it.copy(
                sumTransactionsAccount = value,
            )
        }
        // Waits 100 ms between the state update and showing the chart, which also holds back the
        // next emission.
        delay(100)
        vm.updateShowChart(true)
    }
}
