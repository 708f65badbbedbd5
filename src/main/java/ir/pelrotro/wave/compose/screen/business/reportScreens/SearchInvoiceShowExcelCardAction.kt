package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Opens the Excel export card; HideExcelCardAction or a save closes it.
 */
internal class ShowExcelCardAction(private val viewModel: SearchInvoiceVM) : () -> Unit {

    override fun invoke() {
        viewModel.showExcelCard.value = true
    }

}
