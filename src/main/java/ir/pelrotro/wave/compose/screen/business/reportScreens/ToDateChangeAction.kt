/*
 * Date callback that writes the given date string, null included, into searchInvoiceVM.toDate.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class ToDateChangeAction(private val searchInvoiceVM: SearchInvoiceVM) :
    (String?) -> Unit {

    override fun invoke(date: String?) {
        searchInvoiceVM.toDate.value = date
    }

}
