/*
 * Builds the top bar for the all-products screen, titled with the product count from the view
 * model's state, with a menu button that opens the drawer, a documentation link and a back action.
 * The title is recomputed whenever the collected state emits.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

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
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import kotlinx.coroutines.launch

@Composable
fun AllProductTopBar(
    navController: NavController,
    drawerState: DrawerState,
    vm: AllProductsScreenVM = hiltViewModel(),
) {
    // The scope is needed because DrawerState.open() suspends, and onClick cannot call it
    // directly.
    val coroutineScope = rememberCoroutineScope()

    // Total number of products across all categories
    val products = vm.productsWithCatAndPrice.collectAsState().value.map { it.value.size }.sum()
    // Two categories holding 3 and 4 products give the title plus "(7)", with no space before the
    // parenthesis.
    val title = stringResource(R.string.products_and_services) + "(${products})"

    SimpleTopBarNew(
        title,
        {
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        drawerState.open()
                    }
                },
            ) {
                // With a null contentDescription, accessibility services announce no label for
                // this button.
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
        },
        Docs.Urls.ManageProduct,
        {
            // Returns to the previous destination on the back stack.
            navController.popBackStack()
        },
    )
}
