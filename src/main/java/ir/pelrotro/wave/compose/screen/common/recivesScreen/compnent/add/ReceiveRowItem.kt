/*
 * Draws an editable card for one ReceiveRow, reading screen-wide state (receive type, new-entry
 * flag, last cheque number) from AddReceivePageVM. Each edit builds a copy of the row with a
 * single field changed and passes it to onChanged; the row is not changed here, so the caller must
 * supply the updated row on the next recomposition for the edit to show. Removing a row goes
 * straight to the view model instead. Cheque number and expire-date fields appear only while the
 * receive type equals the CHECK value.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM
import androidx.navigation.NavController

/**
 * The default hiltViewModel() resolves against the current navigation entry, so every row on the
 * same screen reads and updates one shared AddReceivePageVM.
 */
@Composable
fun ReceiveRowItem(
    row: ReceiveRow,
    isFirst: Boolean,
    navController: NavController,
    expireDateEnabled: Boolean = true,
    vm: AddReceivePageVM = hiltViewModel(),
    onChanged: (ReceiveRow) -> Unit
) {
    // Collecting as state recomposes the card whenever the view model emits a new uiState, for
    // example when the receive type switches.
    val uiState by vm.uiState.collectAsState()
    // Compares the raw recType against the enum's value, so any type other than CHECK hides both
    // cheque sections.
    val isCheque = uiState.recType== BaseContract.RecevieType.CHECK.value
    // Remembered per row, so each card keeps its own focus flag; the MutableState itself is passed
    // down, which lets ChequeNumberField both read and set it.
    val hasFocus = remember {mutableStateOf(false)}
    val isNew = uiState.isNew

    val lastNumber = uiState.lastChequeNumber

    WaveShadowCard {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The first row gets no close button, so it cannot be removed from this card.
            if (!isFirst) {
                IconButton({
                    // Removal bypasses onChanged and goes directly to the view model.
                    vm.removeReceiveRow(row)
                }) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSecondary
                    )
                }
            }

            // Animates the cheque number field in and out as recType changes rather than removing
            // it abruptly.
            AnimatedVisibility(isCheque) {

             ChequeNumberField(
                hasFocus =hasFocus,
                lastNumber = lastNumber,
                row = row,
                onChanged = onChanged
            )
            }
            // Every keystroke emits row.copy(price = it), keeping the other fields of the current
            // row.
            WavePriceTextField(
                modifier = Modifier.fillMaxWidth(),
                value = row.price,
                onValueChange = {
                    onChanged(row.copy(price = it))
                },
                label = "مبلغ",
                navController = navController
            )
            // The wage field is offered only while uiState.isNew is true.
            if (isNew)
                WavePriceTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = row.wage,
                    onValueChange = {
                        onChanged(row.copy(wage = it))
                    },
                    label = "اجرت",
                    navController = navController
                )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Date and time sit side by side, each with weight 1f, so they split the row's
                // width evenly.
                DatePickerButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.submit_in),
                    date = row.addDate,
                    onChangedDate = {
                        onChanged(
                            row.copy(
                                addDate = it
                            )
                        )
                    }
                )
                // Although the callback parameter is named onChangedDate, it updates addDateTime,
                // leaving addDate untouched.
                ClockPickerButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.hour),
                    time = row.addDateTime,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary,
                        contentColor = Color.White
                    ),
                    onChangedDate = {
                        onChanged(
                            row.copy(
                                addDateTime = it
                            )
                        )
                    },
                )
            }
            // expireDateEnabled and the whole uiState are forwarded so the expire-date fields can
            // apply their own rules.
            AnimatedVisibility(isCheque,modifier = Modifier.fillMaxWidth()) {
                ExpireDateFields(row, expireDateEnabled, onChanged,uiState)
            }
        }
    }
}
