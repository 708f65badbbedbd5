/*
 * Draws the visitor customer-type checkbox, checked when screenVM's selection holds VISITOR;
 * toggles go to VisitorTypeCheckedAction, which drops ALL or restores it on empty.
 */
package ir.pelrotro.wave.compose.screen.business

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ir.pelrotro.wave.compose.model.common.Customer

/**
 * radioButtonModifier is passed straight to the Checkbox; none of the other type checkboxes takes
 * a modifier.
 */
class VisitorTypeCheckboxContent(
    private val screenVM: CustomerListScreenVM,
    private val radioButtonModifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Checkbox(
            checked = screenVM.selectedCustomerType.contains(Customer.CustomerTypes.VISITOR),
            onCheckedChange = VisitorTypeCheckedAction(screenVM),
            modifier = radioButtonModifier,
        )
    }
}
