/*
 * Handles toggling of the ALL customer-type checkbox and then reruns the customer search in every
 * case. Checking ALL clears the specific types, and unchecking is refused when ALL is the only
 * entry, so the selection never goes empty.
 */
package ir.pelrotro.wave.compose.screen.business

import ir.pelrotro.wave.compose.model.common.Customer

class AllTypeCheckedAction(
    private val screenVM: CustomerListScreenVM,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            // انتخاب گزینه همه
            screenVM.selectedCustomerType.add(Customer.CustomerTypes.ALL)
            screenVM.selectedCustomerType.remove(Customer.CustomerTypes.SELLER)
            screenVM.selectedCustomerType.remove(Customer.CustomerTypes.VISITOR)
            screenVM.selectedCustomerType.remove(Customer.CustomerTypes.BUYER)
        } else {
            // لغو انتخاب گزینه همه، فقط اگر گزینه دیگری هم انتخاب شده باشد
            if (screenVM.selectedCustomerType.size >= 2) {
                // Example: for selection {ALL}, the size is 1, so unchecking leaves ALL in place
                // and the box stays checked.
                screenVM.selectedCustomerType.remove(Customer.CustomerTypes.ALL)
            }
        }
        screenVM.searchCustomers()
    }
}
