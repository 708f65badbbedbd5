package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

// The parts of WaveInputDialog and WaveInputsDialog.

/** Whether [text], trimmed, is [minLength] to [maxLength] characters long (no upper bound when null). */
internal fun isValidInput(text: String, minLength: Int, maxLength: Int?): Boolean {
    val length = text.trim().length
    return length >= minLength && (maxLength == null || length <= maxLength)
}

/** The confirm button, enabled only while the text is a valid length, then the caller's buttons. */
@Composable
fun WaveInputConfirmButton(
    onConfirmClick: (String) -> Unit,
    state: MutableState<String>,
    minLength: Int,
    maxLength: Int?,
    otherButtons: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = { onConfirmClick(state.value) },
            enabled = isValidInput(state.value, minLength, maxLength),
        ) {
            Icon(Icons.Rounded.Check, contentDescription = stringResource(R.string.confirm))
        }
        otherButtons()
    }
}

@Composable
fun WaveInputPlaceholder(placeholder: String) {
    Text(text = placeholder)
}

/**
 * Under the field: how many characters are typed, out of [maxLength] when there is one ("3/10"),
 * and, while the text is shorter than [minLength], how many are needed at least.
 */
@Composable
fun WaveInputSupportingText(state: MutableState<String>, minLength: Int, maxLength: Int?) {
    val length = state.value.trim().length
    Row(modifier = Modifier.fillMaxWidth()) {
        if (length < minLength) {
            Text(
                text = stringResource(R.string.min_characters, minLength),
                modifier = Modifier.weight(1f),
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        Text(text = if (maxLength != null) "$length/$maxLength" else "$length")
    }
}

/**
 * The fields of WaveInputsDialog, one per entry of [inputValues], each editing its entry in place.
 * An entry missing from the other lists means: enabled, editable, no placeholder, no supporting
 * text. With [requireAll] a field whose text is not a valid length is marked as an error.
 */
@Composable
fun WaveInputsFields(
    description: String?,
    inputValues: SnapshotStateList<String>,
    enabledStates: List<Boolean>,
    placeholders: List<String>,
    readOnlyStates: List<Boolean>,
    supportingTexts: List<String>,
    requireAll: Boolean,
    keyboardOptions: KeyboardOptions,
    minLength: Int,
    maxLength: Int?,
) {
    Column(
        modifier = Modifier.padding(2.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth().padding(bottom = 7.dp),
                textAlign = TextAlign.Right,
            )
        }
        for (index in inputValues.indices) {
            val support = supportingTexts.getOrNull(index)
            TextField(
                value = inputValues[index],
                onValueChange = { inputValues[index] = it },
                enabled = enabledStates.getOrElse(index) { true },
                readOnly = readOnlyStates.getOrElse(index) { false },
                placeholder = placeholders.getOrNull(index)?.let { { WaveInputPlaceholder(it) } },
                supportingText = support?.let { { Text(it) } },
                isError = requireAll && !isValidInput(inputValues[index], minLength, maxLength),
                keyboardOptions = keyboardOptions,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
