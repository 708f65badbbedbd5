/*
 * Shows a confirmation dialog for deleting selected invoices, with a checkbox that chooses whether
 * the related received or paid amounts are deleted too. The checkbox state is a remembered flag
 * that starts true. It sets the confirm button's label and is passed to onConfirmClick. Dismissing
 * the dialog or pressing Cancel calls onClose and ignores the flag.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

@Composable
fun GroupRemoveDialog(
  isReceived: Boolean,
  onClose: (() -> Unit),
  onConfirmClick: ((Boolean) -> Unit)
) {
  val context = LocalContext.current
  // Remembered only while the dialog stays in composition, so each newly shown dialog starts with
  // the extra deletion checked.
  val rmvRcvs = remember { mutableStateOf(true) }
  // isReceived picks which amount label is used, and that label appears in both the confirm button
  // and the checkbox title.
  val rcv =
    context.resources.getString(if (isReceived) R.string.received_amount else R.string.paid_amount)
  AlertDialog(
    onDismissRequest = { onClose() },
    confirmButton = {
      TextButton(onClick = { onConfirmClick(rmvRcvs.value) }) {
        // When checked, the label is the delete_invoices_and text, a space, then rcv; when
        // unchecked, it is only delete_invoices.
        Text(
          text = if (rmvRcvs.value) stringResource(
            R.string.delete_invoices_and
          ) + " " + rcv else stringResource(R.string.delete_invoices),
          color = MaterialTheme.colorScheme.error
        )
      }
    },
    dismissButton = { TextButton(onClick = { onClose() }) { Text(text = stringResource(R.string.cancel)) } },
    icon = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
    title = { Text(text = stringResource(R.string.delete)) },
    text = {
      Column(
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        horizontalAlignment = Alignment.Start
      ) {
        // The amount label is placed directly before the items text, with no separator added.
        val s = rcv + stringResource(R.string.delete_invoices_with_items)
        Text(
          text = stringResource(R.string.confirm_delete_selected_invoices),
          modifier = Modifier.fillMaxWidth(),
          textAlign = TextAlign.Right
        )
        // Forces right-to-left layout for the checkbox row whatever the device direction, matching
        // the right-aligned prompt above it.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
          WaveCheckbox(
            modifier = Modifier.fillMaxWidth(),
            title = s,
            checked = rmvRcvs.value,
            onCheckedChange = { rmvRcvs.value = it }
          )
        }

      }
    }

  )
}
