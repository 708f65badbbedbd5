/*
 * Builds the bottom bar of the add-customer screen around the view model's shared customerItem
 * state. The actions slot can overwrite that customer with a picked contact's name and number. The
 * button validates the current customer and, only if it is valid, launches saveCustomer on the IO
 * dispatcher.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen

import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.extension.isValidCustomer
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.ImportContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun AddCustomerBottomBar(
    navController: NavController,
    vm: AddCustomerVM = hiltViewModel(),
) {
    // Read during composition, because the onClick lambda below is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    // A null id counts as -1 and so shows the import, while an id of 0 or more hides it.
    BottomAppBar(actions = {
        // Importing from contacts is only offered for a customer that isn't saved yet
        if ((vm.customerItem.value.id ?: -1L) < 0) ImportContact { name, numb ->
            vm.customerItem.value = Customer(
                showName = name,
                tel1 = numb,
                name = name,
            )
            // Runs after the replacement so the avatar is derived from the new customer.
            vm.refreshAvatar()
        }
    },
        floatingActionButton = {
            val scope = rememberCoroutineScope()
            FloatingActionButton(onClick = {
                val customerItem = vm.customerItem.value
                if (isValidCustomer(customerItem, context)) scope.launch(Dispatchers.IO) {
                    // The value is captured before launching, so later edits do not change what is
                    // saved; the scope is cancelled when the bar leaves composition.
                    saveCustomer(customerItem, context, vm, navController)
                }
            }) {
                Text(stringResource(R.string.save))
            }
        })
}
