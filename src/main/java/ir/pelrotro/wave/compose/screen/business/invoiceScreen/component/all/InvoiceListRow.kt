/*
 * Adapts one InvoiceWithRemain into an InvoiceItem row for a lazy list, binding each callback to
 * that item.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain

@Composable
fun LazyItemScope.InvoiceListRow(
    index: Int,
    item: InvoiceWithRemain,
    onCheckChange: ((Boolean, InvoiceWithRemain) -> Unit)?,
    selectedItems: List<InvoiceWithRemain>,
    onClick: (InvoiceWithRemain) -> Unit,
    onLongClick: (Invoice) -> Unit
) {
    // Checkboxes show only when onCheckChange is supplied; the row counts as selected when any
    // selected entry shares its invoiceId, so matching goes by id, not equality. Long clicks
    // receive just the wrapped Invoice.
    InvoiceItem(
        index,
        item,
        Modifier.padding(7.dp),
        onCheckChange != null,
        selectedItems.any { it.invoiceId == item.invoiceId },
        { checked -> onCheckChange?.invoke(checked, item) },
        { onClick(item) },
        { onLongClick(item.invoice) }
    )
}
