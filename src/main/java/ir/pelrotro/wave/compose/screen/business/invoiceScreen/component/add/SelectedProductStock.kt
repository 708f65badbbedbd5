/*
 * Shows the selected product's stockInString text, or an empty Text while nothing is selected, so
 * one Text is emitted either way.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
internal fun SelectedProductStock(
    sheetVM: AddInvoiceRowSheetVM,
) {
    val productOnSelect by sheetVM.selectedPrd.collectAsState()
    productOnSelect?.let {
        Text(
            text = it.stockInString(),
        )
    }
    if (productOnSelect == null) {
        Text(
            text = "",
        )
    }
}
