/*
 * Sets displayType to "sum" and resets orderBy to GroupedTotalAmount, so a sort picked under the
 * other display does not carry over.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.business.ReportProductUsed

internal class SetSumDisplayAction(
    private val screenVM: BuyAndSellReportVM,
) : Function0<Unit> {
    override fun invoke(): Unit {
        screenVM.displayType.value = "sum"
        screenVM.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalAmount
    }

}
