/*
 * Builds the checkbox rows of the customer type filter dropdown: an ALL row, a divider, then
 * BUYER, SELLER and VISITOR rows. Each checkbox reads its state from the shared set
 * vm.selectedCustomerType. Each tap goes through a handler that edits that set and then calls
 * vm.searchCustomers, so the list reloads after every change. Checking ALL clears the three
 * specific types, and checking a specific type clears ALL. CustomerTypeSelectorContent creates the
 * class and invokes it in one step.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes

/**
 * Holds no state of its own; all selection state lives in vm. radioButtonModifier is passed only
 * to the VISITOR row's checkbox.
 */
internal class CustomerTypeMenuItems (
    private val vm: AllCustomersScreenVM,
    private val radioButtonModifier: androidx.compose.ui.Modifier
) {
    @Composable
    operator fun invoke() {
        // The value is the checkbox's requested new state. Row clicks pass the negation of the
        // current membership, so a click and a checkbox tap act alike.
        val onAll: (Boolean) -> Unit = { newCheck ->
            if (newCheck) {
                // ALL excludes the specific types
                vm.selectedCustomerType.add(CustomerTypes.ALL)
                vm.selectedCustomerType.remove(CustomerTypes.SELLER)
                vm.selectedCustomerType.remove(CustomerTypes.VISITOR)
                vm.selectedCustomerType.remove(CustomerTypes.BUYER)
            } else {
                // ALL is unchecked only when another type is also selected. For example, {ALL,
                // BUYER} becomes {BUYER}, while {ALL} stays {ALL}, so the set never becomes empty.
                if (vm.selectedCustomerType.size >= 2) {
                    vm.selectedCustomerType.remove(CustomerTypes.ALL)
                }
            }
            vm.searchCustomers()
        }
        // The three specific types share one rule set. Picking one drops ALL first, so the filter
        // changes from everything to an explicit list of types. Removing the last specific type
        // falls back to ALL. For example, unchecking BUYER in {BUYER} gives {ALL}, not {}.
        fun onType(type: CustomerTypes): (Boolean) -> Unit = { newCheck ->
            if (newCheck) {
                vm.selectedCustomerType.remove(CustomerTypes.ALL)
                vm.selectedCustomerType.add(type)
            } else {
                vm.selectedCustomerType.remove(type)
                if (vm.selectedCustomerType.isEmpty())
                    vm.selectedCustomerType.add(CustomerTypes.ALL)
            }
            vm.searchCustomers()
        }
        // onType creates a new handler bound to one type, and this happens again on every
        // recomposition.
        val onBuyer = onType(CustomerTypes.BUYER)
        val onSeller = onType(CustomerTypes.SELLER)
        val onVisitor = onType(CustomerTypes.VISITOR)
        // A row tap flips its checkbox through the same handler.
        DropdownMenuItem(
            text = { Text(stringResource(ir.pelrotro.wave.R.string.all_company_employees)) },
            onClick = { onAll(!vm.selectedCustomerType.contains(CustomerTypes.ALL)) },
            modifier = Modifier.padding(1.dp),
            leadingIcon = {
                Checkbox(
                    checked = vm.selectedCustomerType.contains(CustomerTypes.ALL),
                    onCheckedChange = onAll
                )
            }
        )
        // Sets the ALL row apart from the three types it excludes.
        HorizontalDivider()
        DropdownMenuItem(
            text = { Text(stringResource(ir.pelrotro.wave.R.string.customers)) },
            leadingIcon = {
                Checkbox(
                    checked = vm.selectedCustomerType.contains(CustomerTypes.BUYER),
                    onCheckedChange = onBuyer
                )
            },
            onClick = { onBuyer(!vm.selectedCustomerType.contains(CustomerTypes.BUYER)) }
        )
        DropdownMenuItem(
            text = { Text(stringResource(ir.pelrotro.wave.R.string.company_employees)) },
            leadingIcon = {
                Checkbox(
                    checked = vm.selectedCustomerType.contains(CustomerTypes.SELLER),
                    onCheckedChange = onSeller
                )
            },
            onClick = { onSeller(!vm.selectedCustomerType.contains(CustomerTypes.SELLER)) }
        )
        DropdownMenuItem(
            text = { Text(stringResource(ir.pelrotro.wave.R.string.visitors_from_others)) },
            leadingIcon = {
                Checkbox(
                    checked = vm.selectedCustomerType.contains(CustomerTypes.VISITOR),
                    onCheckedChange = onVisitor,
                    modifier = radioButtonModifier
                )
            },
            onClick = { onVisitor(!vm.selectedCustomerType.contains(CustomerTypes.VISITOR)) }
        )
    }
}

/** The type filter's entries, as the list's search bar shows them in its dropdown. */
@Composable
internal fun CustomerTypeSelectorContent(vm: AllCustomersScreenVM, modifier: Modifier) =
    CustomerTypeMenuItems(vm, modifier)()
