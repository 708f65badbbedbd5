/*
 * Draws the summary row of the report list by handing the view model to Summary. It recomposes
 * only when the change bits differ or the composer is not skipping, and otherwise skips to the
 * group end.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class SummaryItem(private val screenVm: BuyAndSellReportVM) : (LazyItemScope, Composer, Int) -> Unit {
    override operator fun invoke(
        it: LazyItemScope,
        composer: Composer,
        `$changed`: Int
    ) {
        // Recompose unless nothing changed and the composer may skip
        if (`$changed` and 0b101_0001 != 0b1_0000 || !composer.skipping) {
            // This trace start and the trace end below must both be guarded by the same check so
            // they stay balanced.
            if (isTraceInProgress()) {
                traceEventStart(
                    1778141394, `$changed`, -1,
                    "ir.pelrotro.wave.compose.screen.business.reportScreens.ContentBuyAndSell.<anonymous>.<anonymous>.<anonymous> (BuyAndSellReportScreen.kt:404)"
                )
            }
            // Summary reads its totals from screenVm and emits them into the composer passed in.
            Summary(screenVm,composer,0b1000)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}
