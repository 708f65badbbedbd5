/*
 * Renders the per-row inputs for adding a receive: a due-date picker with an optional time picker
 * beside it, and a cheque number field. The composables hold no copy of the row. They read from
 * the given ReceiveRow and report each edit by passing onChanged a copy with one field replaced,
 * so the caller must store that row for the change to appear. The cheque field also needs a
 * caller-held hasFocus state to tell when focus is newly gained.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import ir.pelrotro.wave.compose.component.core.WaveTextField
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageUiState

/**
 * Both pickers share expireDateEnabled, so one flag locks the date and the time together.
 */
@Composable
internal fun ExpireDateFields(
    row: ReceiveRow,
    expireDateEnabled: Boolean,
    onChanged: (ReceiveRow) -> Unit,
    uiState: AddReceivePageUiState
) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // With weight 1f on each button, the date picker fills the whole row when the time
                // picker is hidden and takes half of it when both show.
                DatePickerButton(
                    title = stringResource(R.string.due_date),
                    date = row.expireDate,
                    enabled = expireDateEnabled,
                    modifier = Modifier.weight(weight = 1f),
                    onChangedDate = { onChanged(row.copy(expireDate = it)) }
                )
                // The time picker is shown only when a cheque status is set
                if (uiState.chequeStatus != 0) {
                    // The time is written to expireDateTime, separate from expireDate, so picking
                    // one leaves the other unchanged.
                    ClockPickerButton(
                        modifier = Modifier.weight(weight = 1f),
                        title = "ساعت",
                        time = row.expireDateTime,
                        enabled = expireDateEnabled,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = Color.White
                        ),
                        onChangedDate = { onChanged(row.copy(expireDateTime = it)) }
                    )
                }
            }
}

/**
 * The cheque number of a row. While it is empty and the field gets focus, the number after
 * [lastNumber] (the last cheque written on the card) is offered.
 */
@Composable
internal fun ChequeNumberField(
    hasFocus: MutableState<Boolean>,
    lastNumber: String,
    row: ReceiveRow,
    onChanged: (ReceiveRow) -> Unit
) {
    WaveTextField(
        value = row.chkNumber,
        onValueChange = { onChanged(row.copy(chkNumber = it)) },
        label = stringResource(R.string.check_number),
        modifier = Modifier.fillMaxWidth().onFocusChanged {
            // Checking hasFocus.value limits the suggestion to the moment focus is gained, not to
            // later focus callbacks while the field stays focused.
            if (it.isFocused && !hasFocus.value && row.chkNumber.isBlank() && lastNumber.isNotBlank())
                // For example, lastNumber "1200" gives "1201", while "A12" fails toLongOrNull and
                // is offered unchanged.
                onChanged(row.copy(chkNumber = lastNumber.toLongOrNull()?.plus(1)?.toString() ?: lastNumber))
            // Stored after the check so the check above compares against the previous focus state.
            hasFocus.value = it.isFocused
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
