/*
 * Binds a ProductSelector to the view model: it shows vm.selectedProducts and writes the user's
 * choice back through vm.setProducts.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.ProductSelector

/** The product of the two product searches of the search card. */
@Composable
fun AnimatedVisibilityScope.SearchOtherCardExtra(
    vm: OtherReportVM,
    navController: NavController
) {
    run {


        // remember(vm) keeps one callback across recompositions and creates a new one only when a
        // different view model is passed.
        ProductSelector(
            product = vm.selectedProducts.value, onProductSelect = remember(vm) {
            {
                vm.setProducts(it)
            }
        }, navController = navController
        )

    }
}
