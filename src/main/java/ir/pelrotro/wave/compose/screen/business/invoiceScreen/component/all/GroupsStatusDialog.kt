/*
 * Shows a modal dialog where the user picks one of three Invoice status constants and hands the
 * chosen value to the caller when the check icon is tapped. The choice lives in one remembered int
 * state that starts at Invoice.TASVIYESHODE. Each radio option writes its own constant into that
 * state and reads it back to decide whether it is drawn selected. Dismissing calls onClose without
 * reporting anything, while confirming calls only onConfirmClick, so the caller decides when the
 * dialog goes away.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.model.business.Invoice

/**
 * There is no dismiss button, so the only exits are onDismissRequest (back press or tapping
 * outside) and the confirm icon.
 */
@Composable
internal fun GroupsStatusDialog(
    onClose: () -> Unit,
    onConfirmClick: (Int) -> Unit
) {
    // remember keeps the choice across recompositions only, so leaving and re-entering
    // composition, or a configuration change, resets it to TASVIYESHODE.
    val status = remember { mutableIntStateOf(Invoice.TASVIYESHODE) }
    AlertDialog(
        onDismissRequest = onClose,
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_priority)
                , contentDescription = "priority"
                , tint = Color.Red
            )
        },
        title = {
            Text(text = stringResource(R.string.changing_status))
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                ,verticalArrangement = Arrangement.spacedBy(12.dp)
                ,horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.change_status_of_selected_invoices_to)
                    ,modifier = Modifier.fillMaxWidth()
                    ,fontWeight = FontWeight.Normal
                )

                // All three buttons compare against the same state and it only ever holds one of
                // their constants, so exactly one shows as selected; tapping the current option
                // just rewrites the same value.
                WaveRadioButton(
                    modifier = Modifier.fillMaxWidth(),
                    selected = status.intValue == Invoice.BEDEHKAR,
                    title = stringResource(R.string.debtor),
                    onClick = {
                        status.intValue = Invoice.BEDEHKAR
                    })
                WaveRadioButton(
                    modifier = Modifier.fillMaxWidth(),
                    selected = status.intValue == Invoice.BESTANKAR,
                    title = stringResource(R.string.creditor),
                    onClick = {
                        status.intValue = Invoice.BESTANKAR
                    })
                WaveRadioButton(
                    modifier = Modifier.fillMaxWidth(),
                    selected = status.intValue == Invoice.TASVIYESHODE,
                    title = stringResource(R.string.settled),
                    onClick = {
                        status.intValue = Invoice.TASVIYESHODE
                    })
                Text(
                    text = stringResource(R.string.does_not_include_proforma_invoices),
                    fontWeight = FontWeight.Normal
                )

            }

        },
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The state is read when the click happens, so the last tapped option is reported,
                // and each extra tap calls onConfirmClick again with the same value.
                IconButton(onClick = {
                    onConfirmClick(status.intValue)
                }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_check_circle_outline ),
                            contentDescription = "done",
                            tint = MaterialTheme.colorScheme.primary
                        )
                }
            }
        }
    )
}
