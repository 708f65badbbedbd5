/*
 * Shows a read-only Material 3 exposed dropdown for picking an invoice status.
 * InvoiceStatusDropdownMenu keeps the open or closed flag in a remembered MutableState and shows
 * the current status's title in a WaveTextField that anchors the menu. Inside the menu it builds
 * an InvoiceStatusMenuContent, which draws one item per status and shares that same flag, so a
 * click closes the menu and then calls the caller's callback. getStringWithValue turns each status
 * into its localized title.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * The expanded state is passed by reference, so writing to it here closes the menu owned by
 * InvoiceStatusDropdownMenu.
 */
private class InvoiceStatusMenuContent(
  private val statuses: List<BaseContract.InvoiceStatus>,
  private val onChanged: (BaseContract.InvoiceStatus) -> Unit,
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    statuses.forEach {
      // Close the menu before reporting the chosen status
      val onItemClick = remember(onChanged, it.ordinal) {
        {
          expanded.value = false
          onChanged(it)
        }
      }
      DropdownMenuItem(
        text = {
          Text(
            text = getStringWithValue(it),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
          )
        },
        onClick = onItemClick,
      )
    }
  }
}

/** The title of an invoice status: debtor, creditor, settled, pre-invoice or all. */
@Composable
internal fun getStringWithValue(status: BaseContract.InvoiceStatus): String = stringResource(
  when (status) {
    // This when must cover every enum value, so adding a status fails to compile until it gets a
    // title here.
    BaseContract.InvoiceStatus.BEDEHKAR -> R.string.debtor
    BaseContract.InvoiceStatus.BESTANKAR -> R.string.creditor
    BaseContract.InvoiceStatus.TASVIYESHODE -> R.string.settled
    BaseContract.InvoiceStatus.PREINVOICE -> R.string.proforma_invoice
    BaseContract.InvoiceStatus.ALLINVOICE -> R.string.all
  }
)

/**
 * A field showing [status] (empty when null) that opens a menu of [statuses]; the one picked goes
 * to [onSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoiceStatusDropdownMenu(
  status: BaseContract.InvoiceStatus?,
  statuses: List<BaseContract.InvoiceStatus>,
  modifier: Modifier = Modifier,
  onSelected: (BaseContract.InvoiceStatus) -> Unit,
) {
  // Not keyed, so the menu starts closed and keeps its state across recompositions.
  val expanded = remember { mutableStateOf(false) }
  ExposedDropdownMenuBox(
    expanded = expanded.value,
    onExpandedChange = { expanded.value = it },
    modifier = modifier,
  ) {
    WaveTextField(
      value = status?.let { getStringWithValue(it) } ?: "",
      onValueChange = {},
      modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
      readOnly = true,
      label = stringResource(R.string.invoice_status),
      trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
    )
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
      // with() makes the content object the receiver, so invoke() runs inside the menu's own
      // ColumnScope.
      with(InvoiceStatusMenuContent(statuses, onSelected, expanded)) { invoke() }
    }
  }
}
