/*
 * Builds a money-amount field on top of WaveTextFieldBase, with an optional percentage mode. Two
 * public overloads differ only in how the label is given, and both pass their arguments in order
 * to one private builder. That builder keeps the percent mode and the typed percentage in saveable
 * state. It routes each edit either through digit filtering straight to the caller or, in percent
 * mode, into a share of percentCalculator that becomes the amount. Trailing buttons switch the
 * mode or open the calculator.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.extension.filterOnlyDigits
import ir.pelrotro.wave.compose.extension.percentOf
import ir.pelrotro.wave.compose.util.PriceVisualTransformation

/**
 * A field for an amount of money: it keeps only digits (and one point with [supportDecimal]) and
 * shows them in groups of three. While enabled it has a calculator button (a sheet through
 * [navController] when one is given, else a dialog) whose result replaces the amount.
 *
 * With [percentCalculator] (the amount a percentage is taken of) a "%" button lets the user type a
 * percentage instead; the field's value is then that share of [percentCalculator].
 */
@Composable
fun WavePriceTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    hint: String? = null,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportDecimal: Boolean = false,
    percentCalculator: String? = null,
    navController: NavController? = null,
    showCalculator: Boolean = true,
    isSelectInput: Boolean = false,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
) {
    // A label takes precedence over a hint; when both are null the field has no title at all.
    val title = label ?: hint
    // The arguments go by position, so their order must match WavePriceTextFieldBase's parameters
    // exactly; swapping two neighbours of the same type would still compile.
    WavePriceTextFieldBase(
        value, onValueChange, modifier, enabled,
        title?.let { { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis) } },
        placeholder?.let { { Text(it) } },
        leadingIcon, supportDecimal, percentCalculator, navController, showCalculator,
        isSelectInput, singleLine, keyboardOptions,
    )
}

/** [WavePriceTextField] with a label of the caller's own drawing. */
@Composable
fun WavePriceTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportDecimal: Boolean = false,
    percentCalculator: String? = null,
    navController: NavController? = null,
    showCalculator: Boolean = true,
    isSelectInput: Boolean = false,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
) {
    // Same positional call as the String overload, with the caller's label and placeholder passed
    // through unchanged.
    WavePriceTextFieldBase(
        value, onValueChange, modifier, enabled, label, placeholder, leadingIcon, supportDecimal,
        percentCalculator, navController, showCalculator, isSelectInput, singleLine, keyboardOptions,
    )
}

/**
 * Maps the price field onto WaveTextFieldBase with readOnly, isError and requestFocus fixed to
 * false and no trailing-icon click handler, since the trailing area holds its own buttons.
 */
@Composable
private fun WavePriceTextFieldBase(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    supportDecimal: Boolean,
    percentCalculator: String?,
    navController: NavController?,
    showCalculator: Boolean,
    isSelectInput: Boolean,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
) {
    // Tells this field's calculator result apart from other fields' on the same screen.
    val key = currentCompositeKeyHash
    // Saved across recreation, so a user in percent mode stays there after, for example, a
    // rotation.
    val showPercent = rememberSaveable { mutableStateOf(false) }
    // Kept when percent mode is closed, so reopening it shows the last percentage typed rather
    // than an empty field.
    val percent = rememberSaveable { mutableStateOf("") }
    // Percent mode needs both the switch and a base amount; if the caller later passes a null
    // percentCalculator, the field falls back to the amount even while showPercent is still true.
    val inPercent = showPercent.value && percentCalculator != null

    // Rebuilt whenever any key changes, including value and onValueChange, so the button always
    // holds the current amount and callback; it gets enabled && showCalculator as one flag.
    val calculator = remember(enabled, showCalculator, navController, value, onValueChange, supportDecimal, key) {
        PriceFieldCalculatorButton(enabled && showCalculator, navController, value, onValueChange, supportDecimal, key)
    }
    // showPercent is the same state object on every recomposition, so this button is built once
    // and flips that shared state.
    val percentButton = remember(showPercent) { PriceFieldPercentButton(showPercent) }

    // In percent mode the field shows and edits the percentage, while the real amount appears as
    // supporting text below it.
    WaveTextFieldBase(
        value = if (inPercent) percent.value else value,
        onValueChange = { typed ->
            if (inPercent) {
                // The percentage is filtered with true where the amount uses supportDecimal, so a
                // percentage can take a fractional part even when amounts cannot.
                percent.value = filterOnlyDigits(typed, true)
                // percentCalculator is non-null here because inPercent checked it; the caller
                // receives the computed share, never the percentage itself.
                onValueChange(percentOf(percentCalculator!!, percent.value, supportDecimal))
            } else {
                // Every edit outside percent mode is filtered before the caller sees it, so the
                // caller only ever receives the filtered text.
                onValueChange(filterOnlyDigits(typed, supportDecimal))
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        label = label,
        placeholder = placeholder,
        leadingIcon = if (inPercent) ({ Text("%") }) else leadingIcon,
        trailingIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The two modes show different trailing buttons: a close button in percent mode,
                // otherwise the percent and calculator buttons.
                if (inPercent) {
                    // Leaving percent mode does not change the amount; the last computed share
                    // stays as the value.
                    IconButton(onClick = { showPercent.value = false }) {
                        Icon(Icons.Rounded.Close, contentDescription = "مبلغ")
                    }
                } else {
                    // The percent button only appears when there is a base amount and the field is
                    // enabled; its Content is given this AnimatedVisibilityScope.
                    AnimatedVisibility(visible = enabled && percentCalculator != null) {
                        percentButton.Content(this)
                    }
                    // The calculator is composed whatever the enabled state; whether it acts
                    // depends on the flag it was built with above.
                    calculator.Content()
                }
            }
        },
        onTrailingIconClicked = null,
        supportingText = if (inPercent) ({ Text(value) }) else null,
        isError = false,
        isSelectInput = isSelectInput,
        requestFocus = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = androidx.compose.foundation.text.KeyboardActions.Default,
        visualTransformation = if (inPercent) androidx.compose.ui.text.input.VisualTransformation.None
        else PriceVisualTransformation(),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
    )
}
