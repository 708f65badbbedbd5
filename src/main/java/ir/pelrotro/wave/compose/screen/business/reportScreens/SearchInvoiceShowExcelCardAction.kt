package ir.pelrotro.wave.compose.screen.business.reportScreens

/**
 * Opens the Excel export card; SearchInvoiceHideExcelCardAction or a save closes it.
 */
internal class SearchInvoiceShowExcelCardAction(private val viewModel: SearchInvoiceVM) : () -> Unit {

    override fun invoke() {
        viewModel.showExcelCard.value = true
    }

}
