/*
 * Shows, inside a padded column, only the share options that fit the invoice mode currently held
 * in vm.selectedInvoicesMode: a description checkbox for remittances or debt options for invoices.
 * The mode is read during composition, so changing it elsewhere recomposes this content, while the
 * state holders and setting are passed on to the child composables as they are.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.Mode

@Composable
internal fun GroupShareCardContent(
    vm: AllInvoicesScreenVM,
    showDescInRemittance: MutableState<Boolean>,
    showBedInShareInvoice: MutableState<Boolean>,
    setting: Setting,
    bedType: MutableIntState
) {
    Column(
        Modifier
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two conditions exclude each other, so at most one block is visible and the switch
        // animates one out and the other in; a mode that is neither leaves the column empty.
        AnimatedVisibility(vm.selectedInvoicesMode.value == Mode.Remittance) {
            ShowDescriptionInRemittanceCheckbox(showDescInRemittance)
        }
        AnimatedVisibility(vm.selectedInvoicesMode.value == Mode.Invoice) {
            BedehkaryShareOptions(showBedInShareInvoice, setting, bedType)
        }
    }
}
