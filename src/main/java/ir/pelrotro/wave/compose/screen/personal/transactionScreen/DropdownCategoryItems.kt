/*
 * Renders one dropdown menu entry per parent category from the view model's state flow, showing
 * only categories that fit the screen's current cost/income flags. Each entry shows the name
 * right-aligned with its icon trailing. Choosing an entry first closes the menu through the shared
 * expanded state, then passes the category to the view model.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.common.Category

private class DropdownCategoryItems(
    private val pageVM: AddTransCatScreenVM,
    private val expandedState: MutableState<Boolean>,
) {

    @Composable
    fun ColumnScope.Content() {
        pageVM.allParentCats.collectAsState().value
            .filter { data ->
                (data.forCosts == 1 && data.forIncoms == 1)
                        || (pageVM.forCosts.intValue == 1 && pageVM.forIncoms.intValue == 0 && data.forCosts == 1)
                        || (pageVM.forCosts.intValue == 0 && pageVM.forIncoms.intValue == 1 && data.forIncoms == 1)
            }
            .forEach { category ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = category.name,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                        )
                    },
                    onClick = {
                        expandedState.value = false
                        pageVM.setParentCat(category)
                    },
                    trailingIcon  = {
                        CategoryIcon(category = category)
                    }
                )
            }
    }

}
