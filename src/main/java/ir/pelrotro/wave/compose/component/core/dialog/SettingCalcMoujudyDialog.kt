/*
 * Shows a dialog for choosing between two cheque calculation modes, seeded from the value stored
 * in Setting. The choice lives in local Compose state while the dialog is open. It is written back
 * only when Ok is pressed, after which the dialog dismisses itself. Close and outside taps dismiss
 * without saving anything.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R

@Composable
fun SettingCalcMoujudyDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The stored mode is read only once, when the remembered state is first created, so later
    // recompositions keep the user's in-dialog choice rather than re-reading Setting.
    var setting = Setting(context)

    // 2158: all cheques except returned ones, 8512: only cleared and spent cheques
    val (selectedOption, onOptionSelected) = remember { mutableIntStateOf(setting.getChequesCalculateType()) }
    // The saved value is a boolean, true only when the selection is 2158, so any other selection
    // saves false. For example, stored 8512, then tap the first row and press Ok: the selection
    // becomes 2158 and true is saved. Saving happens before onDismiss so the write completes
    // before the dialog closes.
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {
        Button(onClick = {
            setting.setChecksCalculateType(selectedOption == 2158)
            onDismiss()
        }) {
            Text("Ok")
        }
    }, dismissButton = {
        TextButton(onClick = onDismiss) {
            Text(text = "Close")
        }
    }, title = {
        Text(text = "Configuration")
    }, text = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // If the stored value matches neither option code, both radio buttons render
            // unselected until the user picks one.
            Text(
                text = stringResource(R.string.inventory_calculation_method_prompt)
            )
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The whole row is selectable, so tapping the label or empty space selects this
                // option just like tapping the radio button itself.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .selectable(
                        selected = (selectedOption == 2158),
                        onClick = { onOptionSelected(2158) })
                    .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {
                    RadioButton(
                        selected = (selectedOption == 2158),
                        onClick = { onOptionSelected(2158) }
                    )
                    Text(
                        text = stringResource(R.string.all_checks_except_returned_and_bounced),
                        modifier = Modifier.padding(start = 16.dp)
                    )
                }
                // Mirrors the first row for code 8512; both rows compare against the same state,
                // so exactly one can appear selected at a time.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = (selectedOption == 8512),
                            onClick = { onOptionSelected(8512) })
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    RadioButton(
                        selected = (selectedOption == 8512),
                        onClick = { onOptionSelected(8512) })
                    Text(
                        text = stringResource(R.string.only_cleared_and_spent_checks),
                        modifier = Modifier.padding(start = 16.dp)
                    )
                }
            }
        }
    })
}
