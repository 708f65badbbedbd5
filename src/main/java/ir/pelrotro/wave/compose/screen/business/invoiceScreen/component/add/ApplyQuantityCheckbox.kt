/*
 * Binds a stock checkbox both ways to sheetVM.calcOnStock: it shows the current value and writes
 * each toggle back.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

@Composable
internal fun ApplyQuantityCheckbox(
    sheetVM: AddInvoiceRowSheetVM,
) {
    WaveCheckbox(
        title = stringResource(R.string.apply_quantity_to_stock),
        checked = sheetVM.calcOnStock.value,
        onCheckedChange = remember(sheetVM) { { it: Boolean -> sheetVM.calcOnStock.value = it } },
    )
}
