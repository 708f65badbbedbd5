/*
 * Defines the two ways of sending an SMS and a dialog that asks the user to pick one. The dialog
 * only reports the choice through its callback; closing it, after a choice or on cancel, is left
 * to the caller.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

/** How an SMS to a person is sent: through the online SMS panel, or as a text from the phone. */
enum class PanelSmsType {
    ADS_SMS_PANEL,
    TEXT_SMS_PANEL,
}

/** Asks how to send an SMS; choosing hands the way to [onSMSTypeSelected]. */
@Composable
fun WaveSelectSMSPanel(
    onDismissRequest: () -> Unit,
    onSMSTypeSelected: (PanelSmsType) -> Unit,
) {
    // confirmButton is empty, so the only actions are the two option buttons and cancel; tapping
    // an option does not call onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        icon = { Icon(Icons.Rounded.Sms, contentDescription = null) },
        title = { Text(stringResource(R.string.send_panel_sms)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The first button reports ADS_SMS_PANEL under the sms_panel label.
                OutlinedButton(
                    onClick = { onSMSTypeSelected(PanelSmsType.ADS_SMS_PANEL) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.sms_panel)) }
                // The second reports TEXT_SMS_PANEL under the plain sms label.
                OutlinedButton(
                    onClick = { onSMSTypeSelected(PanelSmsType.TEXT_SMS_PANEL) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.sms)) }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.cancel)) }
        },
    )
}
