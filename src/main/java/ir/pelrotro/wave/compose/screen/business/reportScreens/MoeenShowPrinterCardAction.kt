/*
 * Sets showPrinterCard to true so the printer card is shown.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class MoeenShowPrinterCardAction(private val screenVM: MoeenReportVM) : () -> Unit {
    override fun invoke() {
        screenVM.showPrinterCard.value = true
    }
}
