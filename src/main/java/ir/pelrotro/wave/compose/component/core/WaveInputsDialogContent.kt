/*
 * Lays out the dialog body as a column: a right-aligned description, then one field per entry of
 * inputValues. Each field writes its edits straight back into that SnapshotStateList at its own
 * index, so the caller reads the results from the same list. Settings for each field come from
 * parallel lists read with getOrElse or getOrNull, so lists shorter than inputValues fall back to
 * defaults instead of throwing.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Content of the inputs dialog: an optional description followed by one text field per input value.
 */
internal class WaveInputsDialogContent(
    private val desc: String?,
    private val inputValues: SnapshotStateList<String>,
    private val isPriceField: List<Boolean>,
    private val placeholders: List<String>,
    private val enable: List<Boolean>,
    private val percentCalculator: List<String>,
    private val supportDecimal: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val minLength: Int,
    private val maxLength: Int?,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(2.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // isNullOrBlank skips null and whitespace-only text alike, and once it returns false
            // desc is known to be non-null for Text.
            if (!desc.isNullOrBlank()) {
                Text(
                    text = desc,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 7.dp),
                    textAlign = TextAlign.Right
                )
            }
            // Only inputValues sets the number of fields, so extra entries in the other lists are
            // ignored. A missing entry gives enabled true, an empty placeholder and label, and no
            // percentCalculator. For example, three values with an isPriceField of size one make
            // fields 1 and 2 plain text.
            for (index in inputValues.indices) {
                // Inputs without an isPriceField entry are treated as plain text
                val shouldAddComma = isPriceField.getOrElse(index) { false }
                // Both branches remember their update lambda keyed on index, so each field keeps
                // the same callback across recompositions while its position stays the same.
                if (shouldAddComma) {
                    // Using WavePriceTextField for price values
                    WavePriceTextField(
                        value = inputValues[index],
                        onValueChange = remember(index) { { value: String -> inputValues[index] = value } },
                        enabled = enable.getOrElse(index) { true },
                        supportDecimal = supportDecimal,
                        placeholder = placeholders.getOrNull(index) ?: "",
                        label = placeholders.getOrNull(index) ?: "",
                        percentCalculator = percentCalculator.getOrNull(index),
                        keyboardOptions = keyboardOptions
                    )
                } else {
                    // Using regular WaveTextField for non-price values
                    WaveTextField(
                        value = inputValues[index],
                        onValueChange = remember(index) { { value: String -> inputValues[index] = value } },
                        enabled = enable.getOrElse(index) { true },
                        placeholder = placeholders.getOrNull(index) ?: "",
                        label = placeholders.getOrNull(index) ?: "",
                        trailingIcon = {
                            val length = inputValues[index].length
                            AnimatedVisibility(visible = length < minLength || (maxLength != null && length > maxLength)) {
                                // The counter shows only while the length is out of range. With
                                // minLength 3 and maxLength 10, "ab" shows 2/10 and "abcd" shows
                                // nothing. Without maxLength, only the too-short case shows, as a
                                // bare count.
                                Text(text = if (maxLength != null) "$length/$maxLength" else "$length")
                            }
                        },
                        keyboardOptions = keyboardOptions
                    )
                }
            }
        }
    }
}
