/*
 * Renders a label over a full-width numeric text field for the barcode width, stacked in a
 * top-aligned column. The label depends on the view model's barcodeType. Each keystroke is written
 * straight into widthBarcode, so the field always shows whatever text that state holds.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ir.pelrotro.wave.compose.component.core.WaveTextField

class BarcodeWidthItem(private val screenVM: PrintBarcodeVM) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the exact string CODE128 gets the first label. Any other value, including a
            // different letter case, gets the second one.
            Text(
                if (screenVM.barcodeType.value == "CODE128") "عرض بارکد" else "عرض بارکد ( پیکسل )"
            )
            // The width stays the raw typed string, with no parsing here. The Number keyboard type
            // only shapes the on-screen keyboard.
            WaveTextField(
                value = screenVM.widthBarcode.value,
                onValueChange = {
                    screenVM.widthBarcode.value = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
