/*
 * Draws the ALL customer-type checkbox, checked when screenVM's selection holds ALL; toggles go to
 * AllTypeCheckedAction, which edits that selection.
 */
package ir.pelrotro.wave.compose.screen.business

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.model.common.Customer

class AllTypeCheckboxContent(
    private val screenVM: CustomerListScreenVM,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new action instance is built on every composition.
        Checkbox(
            checked = screenVM.selectedCustomerType.contains(Customer.CustomerTypes.ALL),
            onCheckedChange = AllTypeCheckedAction(screenVM),
        )
    }
}
