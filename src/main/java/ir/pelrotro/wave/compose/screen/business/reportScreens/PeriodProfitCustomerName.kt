/*
 * Turns a possibly null customer into display text taken from its showName.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.common.Customer

private object PeriodProfitCustomerName : (Customer?) -> CharSequence {
    override fun invoke(customer: Customer?): CharSequence {
        // A null customer or a null showName gives an empty string, never null.
        return customer?.showName ?: ""
    }
}
