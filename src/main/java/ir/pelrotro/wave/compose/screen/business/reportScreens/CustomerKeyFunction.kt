/*
 * Lazy list key that joins index, id and customerId with dashes; a null item at index 3 gives
 * 3-null-null.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice

private object CustomerKeyFunction : (Int, CustomerDetailInvoice?) -> Any {
    override fun invoke(index: Int, item: CustomerDetailInvoice?): Any {
        return "$index-${item?.id}-${item?.customerId}"
    }
}
