/*
 * Fills a dropdown menu with one item per category in allCats, showing its name and icon. Picking
 * an item makes it the form's parent through updateParentCat and closes the menu by clearing
 * menuExpanded.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.common.Category

/** The main categories a category may go under; the one picked becomes its parent. */
@Composable
fun ParentCatMenuContent(
    uiState: AddTransCatUiState,
    vm: AddTransCatScreenVM,
    menuExpanded: MutableState<Boolean>,
    allCats: List<Category>,
) {
    // The current parent's item is disabled, matched by id, so picking it again is not possible.
    // An empty allCats gives an empty menu.
    allCats.forEach { cat ->
        DropdownMenuItem(
            text = { Text(cat.name) },
            leadingIcon = { CategoryIcon(category = cat) },
            enabled = cat.id != uiState.parentCat.id,
            onClick = {
                vm.updateParentCat(cat)
                menuExpanded.value = false
            }
        )
    }
}
