/*
 * Checks whether screenVM's selected customer types include VISITOR, shaped as a no-argument
 * callback.
 */
package ir.pelrotro.wave.compose.screen.business

import ir.pelrotro.wave.compose.model.common.Customer

class ContainsVisitorTypeAction(
    private val screenVM: CustomerListScreenVM,
) : () -> Unit {
    override fun invoke() {
        screenVM.selectedCustomerType.contains(Customer.CustomerTypes.VISITOR)
    }
}
