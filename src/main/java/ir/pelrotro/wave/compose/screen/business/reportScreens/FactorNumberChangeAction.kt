/*
 * Text-change callback that stores each new string in searchInvoiceVM.factorNumberText, with no
 * trimming or validation.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class FactorNumberChangeAction(private val searchInvoiceVM: SearchInvoiceVM) : (String) -> Unit {

    override fun invoke(text: String) {
        searchInvoiceVM.factorNumberText.value = text
    }

}
