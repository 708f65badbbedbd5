/*
 * Builds the rows of a category dropdown menu. It is called as an extension inside a ColumnScope
 * and emits one right-to-left menu item per category. Tapping a row writes that category into the
 * shared selection state and closes the menu by clearing the shared open flag.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.business.ProductCat

class CategoryDropdownContent(
    private val categories: List<ProductCat>,
    private val selectedTargetCategory: MutableState<ProductCat?>,
    private val isOpenApplyDropMenu: MutableState<Boolean>
) {
    /**
     * Declared on ColumnScope so it can be invoked from a menu's column content; an empty category
     * list produces no rows.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            categories.forEach {
                DropdownMenuItem(
                    text = { CategoryNameText(category = it)() },
                    onClick = {
                        selectedTargetCategory.value = it
                        isOpenApplyDropMenu.value = false
                    },
                    modifier = Modifier.padding(3.dp)
                )
            }
        }
    }
}
