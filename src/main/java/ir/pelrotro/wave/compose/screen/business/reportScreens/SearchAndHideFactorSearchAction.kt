/*
 * Runs the view model's search first, then hides the factor search card by clearing
 * isShowFactorSearchCad.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class SearchAndHideFactorSearchAction(private val searchInvoiceVM: SearchInvoiceVM) : () -> Unit {

    override fun invoke() {
        searchInvoiceVM.search()
        searchInvoiceVM.isShowFactorSearchCad.value = false
    }

}
