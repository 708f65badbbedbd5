/*
 * Shows a two-option SelectBox bound to the view model's valueBarcode flag, so the cell both
 * reflects and edits that shared state.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import kotlin.collections.listOf

class BarcodeValueSelectItem(private val screenVM: PrintBarcodeVM) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        val options = listOf("بله","خیر")
        // Index 0 stands for true and 1 for false; onSelect writes back with the same mapping.
        val selectedOption = if (screenVM.valueBarcode.value) 0 else 1

        SelectBox(
            "نمایش مقدار بارکد",
            options,
            selectedOption,
            onSelect = {label, index ->
                screenVM.valueBarcode.value = index == 0
            }
        )

    }
}
