package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.business.ReportProductUsed

/**
 * Callback that sets the view model's orderBy holder to DetailsNewest, the same order
 * SetDetailDisplayAction picks.
 */
internal class OrderByDetailsNewest(
    private val screenVM: BuyAndSellReportVM,
) : Function0<Unit> {
    override fun invoke(): Unit {
        screenVM.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
    }

}
