/*
 * Sets displayType to "detail" and resets orderBy to DetailsNewest, so a sort picked under the
 * other display does not carry over.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.business.ReportProductUsed

internal class SetDetailDisplayAction(
    private val screenVM: BuyAndSellReportVM,
) : Function0<Unit> {
    override fun invoke(): Unit {
        screenVM.displayType.value = "detail"
        screenVM.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
    }

}
