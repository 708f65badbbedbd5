/*
 * Shows a single-line numeric field for the installment period in days, bound to
 * uiState.installmentPeriodDays.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import ir.pelrotro.wave.compose.component.core.WaveTextField

@Composable
internal fun AnimatedVisibilityScope.InstallmentPeriodVisibilityContent(uiState: AddLoanUiState, pageVM: AddLoanPageVM) {
    // Non-digit characters are dropped before the view model sees them. Input "3 0d" is stored as
    // "30", and input with no digits becomes an empty string. The number keyboard type only sets
    // the keyboard, so pasted text could still carry other characters.
    WaveTextField(
        value = uiState.installmentPeriodDays,
        onValueChange = { input ->
            val digits = input.filter { it.isDigit() }
            pageVM.updateInstallmentPeriodDays(digits)
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = "",
        leadingIcon = {},
        trailingIcon = {},
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
    )
}
