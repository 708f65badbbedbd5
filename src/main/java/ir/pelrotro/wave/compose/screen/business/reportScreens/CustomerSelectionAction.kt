/*
 * Callback that passes a selected id list, null included, unchanged to
 * SearchInvoiceVM.setCustomer.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class CustomerSelectionAction(private val searchInvoiceVM: SearchInvoiceVM) : (List<Int>?) -> Unit {

    override fun invoke(idList: List<Int>?) {
        searchInvoiceVM.setCustomer(idList)
    }

}
