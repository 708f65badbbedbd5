/*
 * Date callback that writes the given date string, null included, into searchInvoiceVM.fromDate.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class FromDateChangeAction(private val searchInvoiceVM: SearchInvoiceVM) :
    (String?) -> Unit {

    override fun invoke(date: String?) {
        searchInvoiceVM.fromDate.value = date
    }

}
