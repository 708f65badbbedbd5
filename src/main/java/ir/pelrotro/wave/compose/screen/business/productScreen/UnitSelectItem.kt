/*
 * Shows a two-option SelectBox for the unit, mapping the view model's unitBarcode string to an
 * index and back.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import kotlin.collections.listOf

class UnitSelectItem(private val screenVM: PrintBarcodeVM) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        val options = listOf("سانتی متر","میلی متر")
        // Only the exact value cm selects index 0; any other string shows index 1. Selecting
        // writes cm or mm back.
        val selectedOption = if (screenVM.unitBarcode.value == "cm") 0 else 1

        SelectBox(
            "واحد اندازه گیری",
            options,
            selectedOption,
            onSelect = {label, index ->
                screenVM.unitBarcode.value = if (index == 0) "cm" else "mm"
            }
        )

    }
}
