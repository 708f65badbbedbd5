/*
 * Renders the group-price category menu with a right-to-left layout, passing the view model, the
 * category list and the open-menu flag straight through to ChangeGroupPricesMenuContent.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

internal class ChangeGroupPricesDropdownContent(
    private val screenVM: AllProductsScreenVM,
    private val categories: List<ProductCat>,
    private val isOpenApplyDropMenu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Only the menu items built inside this block see the Rtl direction; content outside keeps
        // the surrounding direction.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
        ) {
            // A new instance is built and invoked on each recomposition, so it keeps no state of
            // its own.
            ChangeGroupPricesMenuContent(
                screenVM,
                categories,
                isOpenApplyDropMenu
            )()
        }
    }
}
