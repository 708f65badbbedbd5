/*
 * Builds the top bar for the customer list. Its title is a string resource followed by the count
 * of filtered customers in parentheses, its one action opens the navigation drawer, and its back
 * action pops the navigation stack. State comes from AllCustomersScreenVM, which hiltViewModel
 * resolves from the current ViewModelStoreOwner.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM

import kotlinx.coroutines.launch

@Composable
fun CustomerAppBar(
    navController: NavController,
    drawerState: DrawerState,
    vm:AllCustomersScreenVM = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    // collectAsState recomposes the bar whenever filteredCustomers emits. With 12 filtered
    // customers, the title reads as the resource text followed by (12).
    val title = stringResource(id = R.string.accounts2) + "(" + vm.filteredCustomers.collectAsState().value.size + ")"

    SimpleTopBarNew(
        title = title,
        actions = {
            AnimatedVisibility(
                !vm.isLoadingBedBesReport.value && !vm.isLoading.value,
            ) {
                // This row is shown only while both loading flags are false, so the drawer cannot
                // be opened during either load.
                Row {
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // DrawerState.open is a suspend call, so it is launched in the
                                // composition-bound scope remembered above.
                                drawerState.open()
                            }
                        }
                    ) {
                        Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
                    }
                }

            }
        },
        docsUrl = Docs.Urls.ManageCustomer
    ){
        // This trailing lambda is passed to SimpleTopBarNew and pops one entry off the back stack.
        navController.popBackStack()
    }
}
