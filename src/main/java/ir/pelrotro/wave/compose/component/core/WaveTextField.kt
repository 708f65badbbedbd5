/*
 * Provides the app's outlined text field in three public forms that lead to one of two builders.
 * The two String overloads differ only in label type and both go to WaveTextFieldBase. There the
 * caller keeps the text and the field keeps cursor and selection, and the two are merged on every
 * recomposition. That builder also handles focus on first show, select-all on focus, and a
 * trailing icon that becomes clickable only when a handler is given and the field is enabled. The
 * TextFieldValue overload goes straight to OutlinedTextField and leaves selection to the caller.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The app's text field: an outlined field with rounded corners.
 *
 * [label] is the title that floats above the text; [hint] is the same for forms that call it so
 * (it is shown only when there is no label). [placeholder] shows inside the empty field. With
 * [onTrailingIconClicked] the trailing icon is a button. With [isSelectInput] the whole text is
 * selected when the field gets focus, so typing replaces it; with [requestFocus] the field takes
 * focus (and opens the keyboard) as soon as it is shown.
 */
@Composable
fun WaveTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = null,
    hint: String? = null,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onTrailingIconClicked: (() -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    isSelectInput: Boolean = false,
    requestFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    // A non-null label wins over hint, and the chosen string is drawn on one line with an
    // ellipsis.
    val title = label ?: hint
    // Named arguments are used here, so reordering WaveTextFieldBase's parameters cannot silently
    // mismatch this call.
    WaveTextFieldBase(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = title?.let { { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis) } },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onTrailingIconClicked = onTrailingIconClicked,
        supportingText = supportingText,
        isError = isError,
        isSelectInput = isSelectInput,
        requestFocus = requestFocus,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        singleLine = singleLine,
        maxLines = maxLines,
    )
}

/** [WaveTextField] with a label of the caller's own drawing. */
@Composable
fun WaveTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onTrailingIconClicked: (() -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    isSelectInput: Boolean = false,
    requestFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    // Positional call: the order must follow WaveTextFieldBase's parameters, and several
    // neighbours share a type, so a swap would still compile.
    WaveTextFieldBase(
        value, onValueChange, modifier, enabled, readOnly, label, placeholder, leadingIcon,
        trailingIcon, onTrailingIconClicked, supportingText, isError, isSelectInput, requestFocus,
        keyboardOptions, keyboardActions, visualTransformation, singleLine, maxLines,
    )
}

/**
 * Shared by both String overloads and by WavePriceTextField, which each reach it with their own
 * label, icons and transformation.
 */
@Composable
internal fun WaveTextFieldBase(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    readOnly: Boolean,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    onTrailingIconClicked: (() -> Unit)?,
    supportingText: (@Composable () -> Unit)?,
    isError: Boolean,
    isSelectInput: Boolean,
    requestFocus: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    singleLine: Boolean,
    maxLines: Int,
) {
    // The caller owns the text; only the cursor and selection are kept here.
    var fieldState by remember { mutableStateOf(TextFieldValue(value)) }
    // The caller's text always replaces the stored one, so if the caller rewrites an edit (say it
    // filters "12a" back to "12"), the field shows "12" while keeping the stored cursor and
    // selection.
    val shown = fieldState.copy(text = value)
    // Remembered so the requester stays attached to the same field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // The effect starts when this branch enters composition, so it runs once each time
    // requestFocus turns true, not on every recomposition.
    if (requestFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Picks the trailing slot: with no icon it stays empty even if a handler exists; without a
    // handler, or while disabled, the icon shows but ignores taps; otherwise it is wrapped in a
    // clickable Box.
    val trailing: (@Composable () -> Unit)? = when {
        trailingIcon == null -> null
        onTrailingIconClicked == null || !enabled -> trailingIcon
        else -> {
            { Box(Modifier.clickable(onClick = onTrailingIconClicked)) { trailingIcon() } }
        }
    }

    // Every change, including a cursor move alone, is stored in fieldState, but the caller hears
    // only about changes to the text, so moving the cursor never calls onValueChange.
    OutlinedTextField(
        value = shown,
        onValueChange = {
            fieldState = it
            if (it.text != value) onValueChange(it.text)
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // onFocusChanged also fires on losing focus; only gaining focus with isSelectInput
                // selects anything.
                if (isSelectInput && it.isFocused) {
                    // Built from shown so the selection spans the caller's text; for value "1500"
                    // it becomes 0 to 4.
                    fieldState = shown.copy(selection = TextRange(0, value.length))
                }
            },
        enabled = enabled,
        readOnly = readOnly,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailing,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = RoundedCornerShape(12.dp),
    )
}

/** The field for a [TextFieldValue] (text with its selection), as the amount of an invoice row. */
@Composable
fun WaveTextField(
    value: androidx.compose.ui.text.input.TextFieldValue,
    onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // This overload skips WaveTextFieldBase: no rounded shape, no focus handling, always one line,
    // and the caller owns the selection as well as the text.
    androidx.compose.material3.OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        leadingIcon = leadingIcon,
        supportingText = supportingText,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
