/*
 * Forwards a chosen customer id, which may be null, to the receives view model's setCustomer as
 * its id argument.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveCustomerChange(private val viewModel: ReceivesScreenVM)
    : (Int?) -> Unit{
    override fun invoke(customerId: Int?) {
        viewModel.setCustomer(id = customerId)
    }
}
