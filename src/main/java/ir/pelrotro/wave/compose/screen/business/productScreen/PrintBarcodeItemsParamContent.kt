/*
 * Shows one grid cell of the barcode print settings: a caption and a single-line numeric text
 * field. The field reads and writes the view model's heightBarcode state, so edits go straight
 * back as raw strings with no parsing or range check here. The caption depends on barcodeType, so
 * changing the type recomposes the cell with different text.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import ir.pelrotro.wave.compose.component.core.WaveTextField

class PrintBarcodeItemsParamContent(private val screenVM: PrintBarcodeVM) {

    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        with(screenVM) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only an exact match with "CODE128" picks the first caption; any other value,
                // including different casing, gets the second.
                Text(text = if (barcodeType.value == "CODE128") "ارتفاع بارکد" else "ارتفاع بارکد ( پیکسل )")
                WaveTextField(
                    value = heightBarcode.value,
                    onValueChange = remember(screenVM) {
                        { value: String -> heightBarcode.value = value }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
            }
        }
    }
}
