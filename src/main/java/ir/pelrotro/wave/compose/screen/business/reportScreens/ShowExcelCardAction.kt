/*
 * Opens the Excel export card by setting showExcelCard to true.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class ShowExcelCardAction(private val screenVm: BuyAndSellReportVM) : () -> Unit {
    override operator fun invoke() {
        screenVm.showExcelCard.value=true
    }
}
