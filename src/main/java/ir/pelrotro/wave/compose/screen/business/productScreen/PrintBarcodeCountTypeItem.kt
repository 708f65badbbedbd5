/*
 * Shows a two-option select box in a lazy grid cell that reads and writes the view model's barcode
 * count type, which is kept as the string "1" or "2".
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class PrintBarcodeCountTypeItem(
    private val screenVM: PrintBarcodeVM
) {

    @Composable
    fun LazyGridItemScope.invoke() {

        val typeArray = listOf("تکی", "دوتایی")
        // "1" preselects the first option and any other number preselects the second; for example
        // "3" gives index 1, while a non-numeric value makes toInt() throw.
        val defaultIndex = if (screenVM.countType.value.toInt() == 1) 0 else 1
        SelectBox(
            title = "نوع بارکد",
            dataList = typeArray,
            indexSelectedItem = defaultIndex,
            // first option stores count type "1", second stores "2"
            onSelect = remember(screenVM) {
                { _: String, index: Int -> screenVM.countType.value = if (index == 0) "1" else "2" }
            },
        )
    }


}
