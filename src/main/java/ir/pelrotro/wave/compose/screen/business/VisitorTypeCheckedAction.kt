package ir.pelrotro.wave.compose.screen.business

import ir.pelrotro.wave.compose.model.common.Customer

class VisitorTypeCheckedAction(
    private val screenVM: CustomerListScreenVM,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            // انتخاب گزینه ویزیتور
            screenVM.selectedCustomerType.remove(Customer.CustomerTypes.ALL)
            screenVM.selectedCustomerType.add(Customer.CustomerTypes.VISITOR)
        } else {
            // لغو انتخاب گزینه ویزیتور
            screenVM.selectedCustomerType.remove(Customer.CustomerTypes.VISITOR)
            // اگر هیچ گزینه‌ای انتخاب نشده، باز گشت به "همه"
            if (screenVM.selectedCustomerType.size == 0) {
                screenVM.selectedCustomerType.add(Customer.CustomerTypes.ALL)
            }
        }
        // Refreshes the customer list after every selection change.
        screenVM.searchCustomers()
    }
}
