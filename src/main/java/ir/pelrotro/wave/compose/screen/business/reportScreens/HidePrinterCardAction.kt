/*
 * Closes the printer card by setting showPrinterCard to false.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class HidePrinterCardAction(private val screenVm: BuyAndSellReportVM) : () -> Unit {
    override operator fun invoke() {
        screenVm.showPrinterCard.value=false
    }
}
