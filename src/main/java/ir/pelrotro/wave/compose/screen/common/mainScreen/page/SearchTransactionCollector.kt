/*
 * Writes each search result list into the view model's UI state, then waits 200 ms before deriving
 * more state from it. Non-empty results feed the progress-bar calculation and open one day group
 * when none is open yet.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchTransactionCollector(
    private val vm: PersonalVM,
) : FlowCollector<List<AnyTransactionWithCardAndCat>> {

    override suspend fun emit(value: List<AnyTransactionWithCardAndCat>) {
        vm._uiState.update {
            it.copy(
                transactionResult = value,
            )
        }
        delay(200)
        if(value.isNotEmpty()){
            vm.calProgressBarVal(value)
            val state = vm._uiState.value
            // A non-empty expandList is left as it is; only an empty one gets the first result's
            // day.
            if(state.expandList.isEmpty()){
                vm._uiState.update {
                    val day = value.first().transaction.f_date ?: ""
                    it.copy(
                        expandList = listOf(day),
                    )
                }
            }
        }else{
            // Nothing found: reset the sums and center the progress bar
            vm._uiState.update {
                it.copy(
                    transactionProgressBar = 0.5f,
                    transactionIncomeVal = 0L,
                    transactionCostVal = 0L,
                )
            }
        }
    }
}
