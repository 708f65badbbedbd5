/*
 * Shows a modal dialog where the user picks one PrinterType and can toggle two invoice options,
 * then reports the choice through a callback. Three pieces of saveable state hold the selected
 * type and the two flags. The radio buttons and checkboxes write that state, and the confirm
 * button reads all three values at once. Dismissing the dialog calls onCloseClick, while
 * confirming calls only onConfirmClick, so the caller decides when to hide it. The
 * isShowDescInInvoice parameter only controls whether the checkboxes are drawn, not the values
 * they hold.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox

/**
 * The callback's second argument comes from the internal isContainDesc state, not from the
 * isShowDescInInvoice parameter of the same name.
 */
@Composable
fun PrinterDialog(
    onCloseClick: () -> Unit,
    onConfirmClick: (
        printerType: PrinterType,
        isShowDescInInvoice: Boolean,
        isShowAddressCustomer: Boolean,
    ) -> Unit,
    isShowDescInInvoice: Boolean = true,
) {

    // rememberSaveable keeps the selection across recomposition and configuration changes such as
    // rotation, and a newly shown dialog starts on PDF.
    val selectedItem: MutableState<PrinterType> = rememberSaveable {
        mutableStateOf(
            value = PrinterType.PDF
        )
    }

    // Both flags start true, so when isShowDescInInvoice is false and the checkboxes are hidden,
    // confirming still reports true for each.
    val isContainDesc: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(
            value = true
        )
    }

    val isShowAddressCustomer: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(
            value = true
        )
    }

    // Back presses and taps outside the dialog reach onDismissRequest, which forwards to
    // onCloseClick without reporting any selection.
    AlertDialog(
        onDismissRequest = {
            onCloseClick()
        },
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The values are read at click time, so after picking Bixolon and unchecking the
                // notes box, a click sends (BIXOLON, false, true).
                IconButton(
                    onClick = {
                        onConfirmClick(
                            selectedItem.value,
                            isContainDesc.value,
                            isShowAddressCustomer.value
                        )
                    }
                ) {
                    PrinterDialogButtonIcon()
                }
            }
        },
        icon = {
            PrinterDialogIcon()
        },
        title = {
            PrinterDialogTitle()
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = 7.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // When this is false, the two checkboxes and the divider are left out and only the
                // printer choices appear.
                if (isShowDescInInvoice) {
                    WaveRtlCheckbox(
                        checked = isContainDesc.value,
                        title = stringResource(id = R.string.show_notes_in_invoice_and_payments)
                    ) {
                        // Each click inverts the stored flag, and the checkbox redraws from that
                        // state, so a second click restores it.
                        isContainDesc.value = !isContainDesc.value
                    }
                    WaveRtlCheckbox(
                        checked = isShowAddressCustomer.value,
                        title = stringResource(id = R.string.show_address_of_account)
                    ) {
                        isShowAddressCustomer.value = !isShowAddressCustomer.value
                    }

                    HorizontalDivider()
                }
                // Every radio button compares against the same selectedItem, so setting one type
                // deselects the others and exactly one option is shown as selected.
                WaveRadioButton(
                    selected = selectedItem.value == PrinterType.PDF,
                    title = stringResource(id = R.string.pdf_normal_printers),
                    onClick = {
                        selectedItem.value = PrinterType.PDF
                    }
                )
                WaveRadioButton(
                    selected = selectedItem.value == PrinterType.All_MOBILE_PRINTERS,
                    onClick = {
                        selectedItem.value = PrinterType.All_MOBILE_PRINTERS
                    },
                    title = stringResource(id = R.string.all_bluetooth_printers)
                )
                WaveRadioButton(
                    selected = selectedItem.value == PrinterType.BIXOLON,
                    onClick = {
                        selectedItem.value = PrinterType.BIXOLON
                    },
                    title = stringResource(id = R.string.bixolon_printers)
                )
                WaveRadioButton(
                    selected = selectedItem.value == PrinterType.UROVO,
                    onClick = {
                        selectedItem.value = PrinterType.UROVO
                    },
                    title = stringResource(id = R.string.urovo_printers)
                )
                WaveRadioButton(
                    selected = selectedItem.value == PrinterType.WIFI_MOBILE_PRINTERS,
                    onClick = {
                        selectedItem.value = PrinterType.WIFI_MOBILE_PRINTERS
                    },
                    title = stringResource(id = R.string.wifi_interface)
                )
            }
        }
    )
}
