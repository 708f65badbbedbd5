/*
 * Shows a labeled numeric text field in a lazy grid cell that edits the page width held by the
 * view model. The shown text comes from widthPage, and each edit is stored back as raw text
 * without parsing or range checks.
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

internal class PrintBarcodeWidthItem(
    private val screenVM: PrintBarcodeVM
) {

    /**
     * As an extension on LazyGridItemScope, this can only be called from inside a lazy grid item's
     * content.
     */
    @Composable
    fun LazyGridItemScope.invoke() {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text("عرض صفحه")

            // Read during composition, so the field shows whatever text widthPage holds when this
            // item recomposes.
            val value = screenVM.widthPage.value
            // KeyboardType.Number only picks the soft keyboard layout and does not filter text, so
            // other characters can still reach widthPage; ImeAction.Next moves focus onward.
            val keyboardOption = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            )
            val modifier = Modifier.fillMaxWidth()

            // Each edit is written straight to widthPage. remember(screenVM) keeps one callback instance
            // until the view model changes.
            WaveTextField(
                value = value,
                keyboardOptions = keyboardOption,
                modifier = modifier,
                onValueChange = remember(screenVM) {
                    { newValue: String ->
                        screenVM.widthPage.value = newValue
                    }
                },
            )

        }


    }


}
