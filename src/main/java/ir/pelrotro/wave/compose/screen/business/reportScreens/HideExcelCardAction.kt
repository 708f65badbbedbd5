/*
 * Closes the Excel export card by setting showExcelCard to false.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class HideExcelCardAction(private val screenVm: BuyAndSellReportVM) : () -> Unit {
    override operator fun invoke() {
        screenVm.showExcelCard.value=false
    }
}
