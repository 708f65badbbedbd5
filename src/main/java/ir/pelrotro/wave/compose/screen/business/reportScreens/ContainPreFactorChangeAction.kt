/*
 * Function object used as the checkbox callback that writes the given Boolean into
 * searchInvoiceVM.isContainPreFactor.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class ContainPreFactorChangeAction(private val searchInvoiceVM: SearchInvoiceVM) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        searchInvoiceVM.isContainPreFactor.value = checked
    }

}
