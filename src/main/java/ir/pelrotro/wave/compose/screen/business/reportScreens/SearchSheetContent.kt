/*
 * Shows a full-width button labelled with the selected product category, plus a dropdown listing
 * the given categories. The shared isOpenApplyDropMenu state ties them together: the button click
 * sets it to true, and dismissing the menu or picking an item sets it to false. Picking an item
 * writes that category into the view model's selectedCategory. The public function builds the
 * content and invokes it with true.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.model.business.ProductCat

/**
 * Filter content displayed inside the search sheet.
 */
private class SearchSheetContent(
    private val screenVM: WarehouseValueVM,
    private val isOpenApplyDropMenu: MutableState<Boolean>,
    private val categories: List<ProductCat>
) : @Composable (Boolean) -> Unit {

    /**
     * Renders nothing when visible is false; the button and menu appear only when it is true.
     */
    @Composable
    override fun invoke(visible: Boolean) {
        if (visible) {

            // With no category selected, the label is an empty string.
            WaveButton(
                modifier = Modifier.fillMaxWidth(),
                name = screenVM.selectedCategory.value?.pcat_name ?: "",
                onClick = { isOpenApplyDropMenu.value = true }
            )

            // Whether the menu is open depends only on the shared state, so it must be reset on
            // dismissal for the next click to reopen it.
            DropdownMenu(
                expanded = isOpenApplyDropMenu.value, onDismissRequest = {
                    isOpenApplyDropMenu.value = false
                }
            ) {
                // Right-to-left direction makes TextAlign.Start place each name at the right edge.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // Items follow list order; an empty list yields an empty menu.
                    categories.forEach {
                        DropdownMenuItem(
                            modifier = Modifier.padding(3.dp),
                            text = {
                                Text(
                                    text = it.pcat_name,
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Start
                                )
                            },
                            onClick = {
                                screenVM.selectedCategory.value = it
                                isOpenApplyDropMenu.value = false
                            }
                        )
                    }
                }
            }
        }
    }

}

/** The category button and its menu in the stock value report's search sheet. */
@Composable
fun bottomSearchSheetDropdown(screenVM: WarehouseValueVM, isOpenApplyDropMenu: MutableState<Boolean>, categories: List<ProductCat>) {
    // Passing true means the button and menu are always emitted here.
    SearchSheetContent(screenVM, isOpenApplyDropMenu, categories)(true)
}
