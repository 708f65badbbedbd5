/*
 * Loads the business page's month figures: sale and purchase invoice totals, money received and
 * paid (cheques counted as the cheque setting says) and each day's invoice total. Every figure is
 * collected in its own coroutine, so each keeps updating the state as the data changes.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal suspend fun searchInvoices(
    dayCount: Int,
    vm: BusinessPageVM,
    chequesCalculateType: Int,
    from: String,
    to: String,
) = coroutineScope {
    launch { LoadSumLong(vm, from, to).load() }
    launch { LoadSumLongOther(vm, from, to).load() }
    launch {
        vm.receiveRepository.sumReceive(isReceive = 1, fromDate = from, toDate = to, calType = chequesCalculateType)
            .distinctUntilChanged().collect(SumTextCollector(vm))
    }
    launch {
        vm.receiveRepository.sumReceive(isReceive = 0, fromDate = from, toDate = to, calType = chequesCalculateType)
            .distinctUntilChanged().collect(SumTextOtherCollector(vm))
    }
    for (day in 0 until dayCount) {
        launch { LoadDaySum(from, day, vm, dayCount).load() }
    }
}
