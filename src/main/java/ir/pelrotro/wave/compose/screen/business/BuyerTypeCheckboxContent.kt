/*
 * Draws the buyer customer-type checkbox, checked when screenVM's selection holds BUYER; toggles
 * go to BuyerTypeCheckedAction, which drops ALL or restores it on empty.
 */
package ir.pelrotro.wave.compose.screen.business

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.model.common.Customer

class BuyerTypeCheckboxContent(
    private val screenVM: CustomerListScreenVM,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Checkbox(
            checked = screenVM.selectedCustomerType.contains(Customer.CustomerTypes.BUYER),
            onCheckedChange = BuyerTypeCheckedAction(screenVM),
        )
    }
}
