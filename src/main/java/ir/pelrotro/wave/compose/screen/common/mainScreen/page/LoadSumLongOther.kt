/*
 * Collects the invoice sum between from and to, with 0 as the second argument, and hands each
 * changed map to SumLongOtherCollector.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.flow.distinctUntilChanged

internal class LoadSumLongOther(
    private val vm: BusinessPageVM,
    private val from: String,
    private val to: String
) {
    suspend fun load() {
        val sumLongFlowOther = vm.invoiceRepository.sumInvoice("", 0, null, false, null, from, to).distinctUntilChanged()
        sumLongFlowOther.collect(SumLongOtherCollector(vm))
    }

}
