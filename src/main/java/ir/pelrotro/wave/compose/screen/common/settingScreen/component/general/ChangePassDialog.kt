/*
 * Guides the user through changing a numeric PIN in up to three dialogs: the current PIN, then a
 * new PIN, then the new PIN again. Three saveable boolean flags work as a step machine. Each
 * confirm handler clears its own flag and sets the next one, so one step is active at a time. The
 * PIN from step two is kept in a saved string and compared with the step-three entry. Only a match
 * is passed to onChanged.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.general

import android.widget.Toast
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Password
import androidx.compose.material.icons.rounded.Pin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveInputDialog

/**
 * oldPass is compared as an exact string with the first entry. onClose runs when a dialog is
 * dismissed, and onChanged receives the confirmed new PIN.
 */
@Composable
fun ChangePassDialog(
    oldPass: String,
    onClose: () -> Unit,
    onChanged: (String) -> Unit,
) {
    // The flow starts on the current-PIN step. rememberSaveable keeps the flags and the entered
    // PIN across recreation such as rotation, so the flow resumes at the same step.
    val oldValidation = rememberSaveable { mutableStateOf(true) }
    val passValidation = rememberSaveable { mutableStateOf(false) }
    val passConfirmValidation = rememberSaveable { mutableStateOf(false) }
    val pass: MutableState<String> = rememberSaveable { mutableStateOf("") }
    val context = LocalContext.current
    // With the default pass "0000" the current-password step is skipped
    if (oldPass == "0000" && oldValidation.value) {
        // Clearing this flag makes the check false on later recompositions, so the skip happens
        // only once.
        oldValidation.value = false
        passValidation.value = true
    }
    if (oldValidation.value) {
        WaveInputDialog(
            title = stringResource(R.string.current_password),
            description = stringResource(R.string.pin_required),
            icon = Icons.Rounded.Pin,
            placeholder = stringResource(R.string.current_password),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            onCloseClick = {
                oldValidation.value = false
                onClose()
            },
            onConfirmClick = {
                if (oldPass == it) {
                    // A wrong entry only shows a toast and leaves this dialog open for another
                    // try.
                    oldValidation.value = false
                    passValidation.value = true
                } else Toast.makeText(
                    context, R.string.incorrect_current_password, Toast.LENGTH_SHORT
                ).show()
            })
    }
    if (passValidation.value) {
        WaveInputDialog(
            title = stringResource(R.string.change_password),
            description = stringResource(R.string.enter_password),
            icon = Icons.Rounded.Password,
            maxLength = 4,
            minLength = 4,
            placeholder = stringResource(R.string.new_password),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            onCloseClick = {
                passValidation.value = false
                onClose()
            },
            onConfirmClick = {
                pass.value = it
                passValidation.value = false
                passConfirmValidation.value = true
            })
    }
    // The step-two value in pass is compared here. On a mismatch this dialog stays open and pass
    // is unchanged, so only the repeat entry is retried.
    if (passConfirmValidation.value) {
        WaveInputDialog(
            title = stringResource(R.string.confirm_password),
            description = stringResource(R.string.re_enter_password),
            icon = Icons.Rounded.Password,
            minLength = 4,
            maxLength = 4,
            placeholder = stringResource(R.string.repeat_password),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            onCloseClick = {
                passValidation.value = false
                onClose()
            },
            onConfirmClick = {
                if (pass.value == it) {
                    onChanged(it)
                    // After this, all three flags are false and no dialog remains. onClose is not
                    // called on this path.
                    passConfirmValidation.value = false
                } else Toast.makeText(context, R.string.password_mismatch, Toast.LENGTH_SHORT)
                    .show()
            })
    }
}
