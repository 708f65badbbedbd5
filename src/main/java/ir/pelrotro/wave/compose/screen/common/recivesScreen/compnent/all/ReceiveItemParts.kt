/*
 * Compose pieces for one receive row: its account and category lines, an icon-and-label text
 * button, two alert dialogs drawn only while a caller-owned Boolean state is true, and the row's
 * drop-down menu items. The dialogs take their visibility from that shared state, so the caller
 * decides when they close; only WaveAlertDialogBox clears it on dismiss. MoreMenuItems closes the
 * menu and then hands each action to a caller callback or state, except share, which it launches
 * itself on the scope it is given.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The account side of an expanded receive: its card and its category. */
@Composable
fun ReceiveCartAdapter(receive: ReceiveWithCardAndCat, customerRepository: CustomerRepository) {
    Column {
        // A receive with no card shows the no-account string in place of a name; the category is
        // read without a null check.
        Text("${stringResource(R.string.account)}: ${receive.card?.name ?: stringResource(R.string.no_account)}")
        Text("${stringResource(R.string.category)}: ${receive.category.name}")
    }
}

/** A text button: an icon and its label. */
@Composable
fun WaveLabelIcon(icon: ImageVector, label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon carries no content description; the Text beside it gives the button its
            // label.
            Icon(icon, contentDescription = null)
            Spacer(Modifier.width(4.dp))
            Text(label)
        }
    }
}

/** A dialog shown while [openDialog] holds: title, subtitle, [content], apply and cancel. */
@Composable
fun WaveStateLessFullSizeDialog(
    openDialog: MutableState<Boolean>,
    title: String,
    subtitle: String,
    onCancel: () -> Unit,
    onApply: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Returning early drops the dialog from composition while the state is false; back presses,
    // outside taps and cancel all call onCancel, so onCancel and onApply must set the state false
    // themselves for the dialog to close.
    if (!openDialog.value) return
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(title) },
        text = { Column { Text(subtitle); content() } },
        confirmButton = { TextButton(onClick = onApply) { Text(stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) } },
    )
}

/** A message shown while [openDialog] holds, with one button that confirms it. */
@Composable
fun WaveAlertDialogBox(title: String, subtitle: String, openDialog: MutableState<Boolean>, onConfirm: () -> Unit) {
    // Unlike the dialog above, dismissing this one clears openDialog itself, but onConfirm has to
    // clear it too if the message should go on confirm.
    if (!openDialog.value) return
    AlertDialog(
        onDismissRequest = { openDialog.value = false },
        title = { Text(title) },
        text = { Text(subtitle) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirm)) } },
    )
}

/** The items of a receive's menu: status (cheques), edit, share and remove; each closes the menu. */
@Composable
fun MoreMenuItems(
    receive: ReceiveWithCardAndCat,
    onStatusClick: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    customerRepository: CustomerRepository,
    onEditClick: () -> Unit,
    expanded: MutableState<Boolean>,
    showRemoveDialog: MutableState<Boolean>,
) {
    // Only cheque receives get the status item; the stored type is compared with the CHECK entry's
    // value.
    if (receive.receive.type == BaseContract.RecevieType.CHECK.value)
        DropdownMenuItem(text = { Text(stringResource(R.string.change_status)) },
            leadingIcon = { Icon(Icons.Rounded.SwapVert, null) },
            onClick = { expanded.value = false; onStatusClick() })
    DropdownMenuItem(text = { Text(stringResource(R.string.ketab_qot_edit)) },
        leadingIcon = { Icon(Icons.Rounded.Edit, null) },
        onClick = { expanded.value = false; onEditClick() })
    // The menu closes first, then share runs on the caller's scope, so its work is cancelled with
    // that scope rather than with this composable.
    DropdownMenuItem(text = { Text(stringResource(R.string.share2)) },
        leadingIcon = { Icon(Icons.Rounded.Share, null) },
        onClick = { expanded.value = false; scope.launch { share(context, receive, customerRepository) } })
    // Nothing is deleted here; the item only raises showRemoveDialog so the caller can ask for
    // confirmation.
    DropdownMenuItem(text = { Text(stringResource(R.string.ketab_qot_remove)) },
        leadingIcon = { Icon(Icons.Rounded.Delete, null) },
        onClick = { expanded.value = false; showRemoveDialog.value = true })
}
