/*
 * Builds the items of the group-price category menu: first one item that clears the choice, then
 * one item for each category in list order. Each click writes the choice into the view model's
 * changeGroupPricesCategory state and then sets the shared open flag to false, which closes the
 * menu.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

internal class ChangeGroupPricesMenuContent(
    private val screenVM: AllProductsScreenVM,
    private val categories: List<ProductCat>,
    private val isOpenApplyDropMenu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The first item clears the selected category
        DropdownMenuItem(
            text = { Text("همه") },
            onClick = remember(this.screenVM) {
                // The click lambda is remembered per view model, so recomposition reuses it
                // instead of creating a new one.
                return@remember {
                    // A null value stands for all categories. This item closes the menu,
                    // like the category items.
                    screenVM.changeGroupPricesCategory.value = null
                    isOpenApplyDropMenu.value = false
                }
            },
            modifier = Modifier.padding(3.dp),
        )
        // If the category list is empty, only the clearing item is shown.
        for (cat in categories) {
            DropdownMenuItem(
                text = { Text(cat.pcat_name) },
                onClick = remember(this.screenVM, cat) {
                    // This lambda is keyed on both the view model and cat, so each category keeps
                    // its own lambda and a changed entry gets a new one.
                    return@remember {
                        screenVM.changeGroupPricesCategory.value = cat
                        isOpenApplyDropMenu.value = false
                    }
                },
                modifier = Modifier.padding(3.dp),
            )
        }
    }
}
