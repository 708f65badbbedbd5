/*
 * Shows a dialog for changing a receive's cheque status. Each entry of the chk_status string array
 * becomes a radio option, and that entry's array index is the status code reported back. The first
 * overload can also show a confirm button that reports Receive.STATUS_KHARJ_SHODE. The second
 * overload reads its values from a Receive and always hides that button.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MultilineChart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.model.business.Receive

@Composable
fun ChangeStatusDialog(
    isReceive: Int,
    chequeStatus: Int,
    showSpendCheque: Boolean = true,
    onDismiss: () -> Unit,
    onStatusChanged: (Int) -> Unit
) {
    // The array's order defines the codes: picking the third entry calls onStatusChanged(2).
    val chk_status = LocalContext.current.resources
        .getStringArray(R.array.chk_status)


    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            if (isReceive == 1 && showSpendCheque) {
                // The confirm button appears only when isReceive is 1, showSpendCheque is true and
                // chequeStatus is 0. For example, isReceive=1 with status 1 leaves the dialog with
                // only the cancel button.
                if (chequeStatus == 0)
                    // onDismiss runs before onStatusChanged, so the caller closes the dialog first
                    // and then receives the new status.
                    TextButton(onClick = {
                        onDismiss()
                        onStatusChanged(Receive.STATUS_KHARJ_SHODE)
                    }) {
                        Text(text = stringResource(R.string.konarKardan))
                    }
                else
                    null
            } else
                null
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(stringResource(R.string.cancel))
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.MultilineChart,
                contentDescription = stringResource(R.string.changeReceiveState)
            )
        },
        title = {
            Text(
                text = stringResource(R.string.changeReceiveState),
                style = MaterialTheme.typography.titleMedium
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(7.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A row is selected when chequeStatus equals its index, so a status outside the
                // array's range selects no row. Tapping a row reports its index but does not call
                // onDismiss.
                chk_status.forEachIndexed { index, status ->

                    WaveRadioButton(
                        title = status,
                        selected = chequeStatus == index,
                        onClick = { onStatusChanged(index) }
                    )
                }
            }
        })
}

@Composable
fun ChangeStatusDialog(
    receive: Receive,
    onDismiss: () -> Unit,
    onStatusChanged: (Int) -> Unit
) {
    // showSpendCheque is fixed to false, so this overload never shows the confirm button, whatever
    // isRecive and status hold.
    ChangeStatusDialog(
        isReceive = receive.isRecive,
        chequeStatus = receive.status,
        showSpendCheque = false,
        onDismiss = onDismiss,
        onStatusChanged = onStatusChanged
    )
}
