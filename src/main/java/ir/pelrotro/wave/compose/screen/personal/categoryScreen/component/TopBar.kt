/*
 * Builds the category screen's top bar and the order and help dialogs it can open, all driven by
 * flags in the view model's UI state. The action buttons only set those flags or call the expand
 * and collapse methods. Each dialog is drawn while its flag is true and clears the flag when
 * closed.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM

@Composable
fun CategoryTopBar(navController: NavController,vm: CategoryScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()


    if (uiState.showHelpDialog){
        HelpDialog(text = context.resources.getString(R.string.hlp_AccUnits), onCloseClick = {
            vm.updateShowHelpDialog(false)
        })
    }
    if (uiState.showOrderDialog){
        // Saving applies the new order before hiding the dialog. Dismissing only hides it and
        // never calls updateCatOrders.
        OrderCatsDialog(uiState.allCats,
            onDismiss = {
               vm.updateShowOrderDialog(false)
            },
            onSave = {
                vm.updateCatOrders(it)
                vm.updateShowOrderDialog(false)
            })
    }


    SimpleTopBar(title = "",
        onBackClick = {navController.popBackStack()},
        actions = {
            IconButton(onClick = {vm.updateShowOrderDialog(true)}) {
                Icon(painter = painterResource(id = R.drawable.bars_sort_solid), "")
            }
            IconButton(onClick = {
                // all categories expanded: collapse them and remember that choice
                if (uiState.expandsItems.size == uiState.filterCats.size){
                    vm.collapseAll()
                    vm.setting.setDefExpandCategories(false)
                }
                else vm.expand()
            }) {
                Icon(painter = painterResource(id = R.drawable.expand), "")
            }
            IconButton(onClick = { vm.updateShowHelpDialog(true)}) {
                Icon(painter = painterResource(id = R.drawable.question), "help")
            }
        }
    )
}
