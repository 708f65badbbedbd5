/*
 * Builds the body of the category dropdown from a view model, the full category list, and a shared
 * reference that holds the current filtered list. Typing in the search field writes the keyword to
 * selectedProductGroup and replaces the list in the shared reference. The "all" item and each
 * category item write selectedProductCat and then close the menu through the shared open flag.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.business.ProductCat
import kotlin.jvm.internal.Ref

/**
 * Content of the category dropdown: a search field that filters the categories,
 * an item that clears the selection, and one item per matching category.
 */
class SelectCategoryLambda(
    private val screenVM: AddNewProductVM,
    private val categories: List<ProductCat>,
    private val filteredCategories: Ref.ObjectRef<List<ProductCat>>,
    private val isOpenApplyDropMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        WaveTextField(
            value = screenVM.selectedProductGroup.value,
            onValueChange = { keyword ->
                screenVM.selectedProductGroup.value = keyword
                if (keyword.isEmpty()) {
                    // An empty keyword restores the full list, so the two sizes match again and
                    // the clearing item comes back.
                    filteredCategories.element = categories
                } else {
                    // Keeps the categories whose name contains the keyword, ignoring case. For
                    // example, keyword "sh" keeps "Shoes" and "Fishing" but drops "Books".
                    filteredCategories.element = (categories).filter { 
                                            x: ProductCat ->
                                            x.pcat_name.contains(keyword, true)
                                        }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 0.dp),
            label = stringResource(id = R.string.search),
            singleLine = true,
        )
        // Shown only while no filter is applied: clears the selected category
        if (categories.size == filteredCategories.element.size) {
            // This item also shows when a keyword matches every category, because only the list
            // sizes are compared. For example, three categories with three matches still shows it.
            DropdownMenuItem(
                text = {
                    Text(text = stringResource(id = R.string.all))
                },
                onClick = {
                    screenVM.selectedProductCat.value = null
                    isOpenApplyDropMenu.value = false
                },
                modifier = Modifier.padding(3.dp),
            )
        }

        // Iterates the list last stored in the shared reference, so the items follow the most
        // recent keyword.
        for (cat in filteredCategories.element) {
            DropdownMenuItem(
                text = {
                    Text(text = cat.pcat_name)
                },
                onClick = {
                    screenVM.selectedProductCat.value = cat
                    isOpenApplyDropMenu.value = false
                },
                modifier = Modifier.padding(3.dp),
            )
        }
    }
}
