/*
 * Collects the invoice sum between from and to, with 1 as the second argument, and hands each
 * changed map to SumLongCollector.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.flow.distinctUntilChanged

internal class LoadSumLong(
    private val vm: BusinessPageVM,
    private val from: String,
    private val to: String
) {
    suspend fun load() {
        val sumLongFlow = vm.invoiceRepository.sumInvoice("", 1, null, false, null, from, to).distinctUntilChanged()
        sumLongFlow.collect(SumLongCollector(vm))
    }

}
