/*
 * Draws the seller customer-type checkbox, checked when screenVM's selection holds SELLER; toggles
 * go to SellerTypeCheckedAction, which drops ALL or restores it on empty.
 */
package ir.pelrotro.wave.compose.screen.business

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.model.common.Customer

class SellerTypeCheckboxContent(
    private val screenVM: CustomerListScreenVM,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Checkbox(
            checked = screenVM.selectedCustomerType.contains(Customer.CustomerTypes.SELLER),
            onCheckedChange = SellerTypeCheckedAction(screenVM),
        )
    }
}
