/*
 * Callback that closes the Excel card by setting screenVm.showExcelCard to false.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class SearchInvoiceHideExcelCardAction(private val screenVm: SearchInvoiceVM) : () -> Unit {

    override fun invoke() {
        screenVm.showExcelCard.value = false
    }

}
