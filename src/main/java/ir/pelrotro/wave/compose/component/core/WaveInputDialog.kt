/*
 * Two composables show a Material 3 alert dialog that collects text, one with a single field and
 * one with several. Dismissing either dialog calls onCloseClick, and the check button passes the
 * entered text to onConfirmClick. The single-field dialog keeps its text in one state holder,
 * which it shares with WaveInputConfirmButton and WaveInputSupportingText so that both read the
 * current text. The multi-field dialog keeps a snapshot state list, checks its length limits
 * itself and draws its fields through WaveInputsFields.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * The text field starts with initialValue, and the length limits are passed on unchanged to the
 * confirm button and the supporting text.
 */
@Composable
fun WaveInputDialog(
    title: String,
    description: String? = null,
    icon: ImageVector = Icons.Rounded.Help,
    initialValue: String = "",
    minLength: Int = 1,
    maxLength: Int? = null,
    placeholder: String = "",
    onCloseClick: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    otherButtons: @Composable () -> Unit = {},
    onConfirmClick: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // rememberSaveable keeps the typed text across configuration changes, and initialValue is read
    // only on the first composition, so a later change to that argument is ignored.
    val state = rememberSaveable {
        mutableStateOf(initialValue)
    }

    // Give the dialog time to appear before focusing the field
    LaunchedEffect(Unit) {
        delay(400)
        // The requester is bound to the TextField below through Modifier.focusRequester, and the
        // effect keyed on Unit runs once each time the dialog enters composition.
        focusRequester.requestFocus()
    }

    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {
            WaveInputConfirmButton(
                onConfirmClick,
                state,
                minLength,
                maxLength,
                otherButtons
            )
        },
        icon = {
            Icon(imageVector = icon, contentDescription = title)
        },
        title = {
            Text(text = title, fontWeight = FontWeight.W300)
        },
        text = {
            Column(
                modifier = Modifier.padding(2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isNullOrBlank smart-casts description to non-null for Text, and a blank
                // description draws nothing.
                if (!description.isNullOrBlank()) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 7.dp),
                        textAlign = TextAlign.Right
                    )
                }
                // Every edit is stored as typed, so minLength and maxLength do not block input
                // here and only matter to the supporting text and the confirm button.
                TextField(
                    value = state.value,
                    onValueChange = { state.value = it },
                    modifier = Modifier.focusRequester(focusRequester),
                    placeholder = { WaveInputPlaceholder(placeholder) },
                    supportingText = { WaveInputSupportingText(state, minLength, maxLength) },
                    keyboardOptions = keyboardOptions,
                    shape = RoundedCornerShape(12.dp),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    ),
                )
            }
        }
    )
}


/**
 * One field is shown per entry in inputValues, and the confirm button is enabled only while every
 * value fits the length limits.
 */
@Composable
fun WaveInputsDialog(
    title: String,
    description: String? = null,
    icon: ImageVector = Icons.Rounded.Help,
    initialValues: List<String> = emptyList(),
    placeholders: List<String> = emptyList(),
    enabledStates: List<Boolean> = emptyList(),
    readOnlyStates: List<Boolean> = emptyList(),
    supportingTexts: List<String> = emptyList(),
    requireAll: Boolean = false,
    minLength: Int = 1,
    maxLength: Int? = null,
    onCloseClick: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    otherButtons: @Composable () -> Unit = {},
    onConfirmClick: (List<String>) -> Unit
) {
    // This is plain remember, not rememberSaveable, so edits are lost on a configuration change.
    // initialValues is copied once, and nothing here adds or removes entries, so the list keeps
    // the size of initialValues.
    val inputValues = remember {
        mutableStateListOf<String>().apply { addAll(initialValues) }
    }

    // Reading the snapshot list during composition makes this recompute after each edit. With
    // minLength 1, maxLength 5 and the values "ab" and "  ", the second trims to length 0, so the
    // result is false. An empty list gives true, and requireAll has no effect on this check.
    val validInput = inputValues.all {
        it.trim().length >= minLength && (maxLength == null || it.trim().length <= maxLength)
    }

    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The live state list is handed over as the List argument, so edits made after the
                // click show up through it.
                IconButton(
                    onClick = { onConfirmClick(inputValues) },
                    enabled = validInput,
                    content = { Icon(imageVector = Icons.Rounded.Check, contentDescription = null) }
                )
                // Extra buttons come after the check icon in the same centred row.
                otherButtons()
            }
        },
        icon = {
            Icon(imageVector = icon, contentDescription = title)
        },
        title = {
            Text(text = title, fontWeight = FontWeight.W300)
        },
        text = {
            WaveInputsFields(
                description = description,
                inputValues = inputValues,
                enabledStates = enabledStates,
                placeholders = placeholders,
                readOnlyStates = readOnlyStates,
                supportingTexts = supportingTexts,
                requireAll = requireAll,
                keyboardOptions = keyboardOptions,
                minLength = minLength,
                maxLength = maxLength
            )
        }
    )
}
