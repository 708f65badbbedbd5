/*
 * Renders one lazy-grid cell with a label and a full-width single-line numeric field tied to the
 * view model's fontSize state. The field reads its value from that state on every composition, and
 * every keystroke writes the new string back. As a result, the view model alone holds what is
 * shown.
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

internal class FontSizeItem(private val screenVM: PrintBarcodeVM) {

    @Composable
    operator fun LazyGridItemScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "سایز متن")
            // The raw string goes into fontSize unchanged. The Number keyboard type is only a hint
            // to the soft keyboard, and Next moves focus onward.
            WaveTextField(
                value = screenVM.fontSize.value,
                onValueChange = {
                    screenVM.fontSize.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
        }
    }
}
