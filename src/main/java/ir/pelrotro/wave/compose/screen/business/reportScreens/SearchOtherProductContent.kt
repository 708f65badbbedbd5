package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.ProductSelector

internal class SearchOtherProductContent(
    private val screenVM: OtherReportVM,
    private val navController: NavController
):  @Composable AnimatedVisibilityScope.() -> Unit
{
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {


        ProductSelector(
            selectedProduct = screenVM.selectedProducts.value, onSelectedChanged = remember(screenVM) {
            {
                screenVM.setProducts(it)
            }
        }, navController = navController
        )

    }
}
