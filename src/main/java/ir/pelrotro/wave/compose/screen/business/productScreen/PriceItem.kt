/*
 * Shows a two-option select box in a grid cell and converts the boolean price state to and from a
 * list index.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class PriceItem(private val screenVM: PrintBarcodeVM) {

    @Composable
    operator fun LazyGridItemScope.invoke() {
        val selectList = listOf("بله", "خیر")

        // index 0 is "yes", index 1 is "no"
        val ordinalSelect = if (screenVM.price.value) 0 else 1

        // The first callback argument is ignored. Index 0 stores true in price, and any other
        // index stores false.
        SelectBox(
            title = "نمایش قیمت محصول",
            dataList = selectList,
            indexSelectedItem = ordinalSelect,
            onSelect = { _, selected ->
                screenVM.price.value = selected == 0
            }
        )
    }
}
