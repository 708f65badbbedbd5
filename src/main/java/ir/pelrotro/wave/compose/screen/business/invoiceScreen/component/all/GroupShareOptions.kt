/*
 * Lets the user choose between invoice and warehouse transfer by writing vm.selectedInvoicesMode
 * from two side-by-side radio buttons, then shows a card whose contents follow that choice. The
 * selection lives in the view model rather than local state, so GroupShareCardContent, which reads
 * the same value, recomposes as soon as a button is tapped. The row and card are emitted without a
 * wrapping container, so the caller's layout decides how they stack.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Warehouse
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.Mode

@Composable
internal fun GroupShareOptions(
    vm: AllInvoicesScreenVM,
    showDescInRemittance: MutableState<Boolean>,
    showBedInShareInvoice: MutableState<Boolean>,
    setting: Setting,
    bedType: MutableIntState
){
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons take weight 1f, so they split the row width equally around the 12dp gap.
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = vm.selectedInvoicesMode.value == Mode.Invoice,
            title = stringResource(R.string.invoice),
            icon = Icons.AutoMirrored.Rounded.ReceiptLong,
        ) {
            // Only the mode changes here; selectedInvoicesPdfType keeps whatever value it had.
            vm.selectedInvoicesMode.value = Mode.Invoice
        }

        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = vm.selectedInvoicesMode.value == Mode.Remittance,
            title = stringResource(R.string.warehouse_transfer),
            icon = Icons.Rounded.Warehouse,
            lottie = "forklift.json",
            ){
            vm.selectedInvoicesMode.value = Mode.Remittance
            // Picking a remittance also forces selectedInvoicesPdfType to false, and going back to
            // Invoice does not restore the earlier value.
            vm.selectedInvoicesPdfType.value = false
        }
    }

    WaveShadowCard (
        Modifier.fillMaxWidth()
    ){

        // The same state holders go straight through, so toggles inside the card write back to the
        // caller's state.
        GroupShareCardContent(vm, showDescInRemittance, showBedInShareInvoice, setting, bedType)

    }
}
