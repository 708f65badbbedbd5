/*
 * Callback that opens the factor search card by setting isShowFactorSearchCad to true;
 * SearchAndHideFactorSearchAction closes it.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class SearchInvoiceShowFactorSearchAction(private val screenVm: SearchInvoiceVM) : () -> Unit {

    override fun invoke() {
        screenVm.isShowFactorSearchCad.value = true
    }

}
