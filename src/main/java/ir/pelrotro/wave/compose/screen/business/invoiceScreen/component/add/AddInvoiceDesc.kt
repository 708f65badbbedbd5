/*
 * Shows an invoice's free-text description inside a card and lets the user edit or clear it
 * through an input dialog, with a fixed description from settings shown beneath it. The
 * description itself lives in the view model's invoiceDesc, so edits here reach the rest of the
 * invoice screen. Only the dialog's visibility is local state. Tapping the text opens the dialog,
 * and confirm, delete and close each hide the dialog again.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
fun AddInvoiceDesc(
    vm: AddInvoiceVM = hiltViewModel(),
) {
    val ctx = LocalContext.current
    val setting = Setting(ctx)
    // Remembered so the dialog stays open across recompositions; it resets to closed if this
    // composable leaves composition.
    var showDialog by remember { mutableStateOf(false) }

    if (showDialog) {
        // The dialog starts with the current description. On confirm the text is trimmed, so "
        // note " is stored as "note" and whitespace-only input becomes empty. The extra delete
        // button stores an empty string without asking for confirmation.
        WaveInputDialog(
            title = stringResource(id = R.string.additional_description),
            icon = Icons.Rounded.Description,
            initialValue = vm.invoiceDesc.value,
            maxLength = null,
            onCloseClick = {
                showDialog = false
            },
            otherButtons = {
                IconButton(
                    colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    onClick = {
                        showDialog = false
                        vm.invoiceDesc.value = ""
                    }, content = {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.baseline_delete_24),
                            contentDescription = null
                        )
                    })
            },
            onConfirmClick = {
                showDialog = false
                vm.invoiceDesc.value = it.trim()
            }
        )
    }
    WaveShadowCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(7.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {


            // An empty description shows the placeholder prompt instead, so the user still has a
            // tap target when nothing is entered yet.
            Text(
                if (vm.invoiceDesc.value.isEmpty())
                    stringResource(R.string.click_to_add_description)
                else
                    vm.invoiceDesc.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // In view mode the description stays visible but tapping does nothing, so
                        // the invoice cannot be edited.
                        if (!vm.isViewMode.value) {
                            showDialog = true
                        }
                    },
            )
            // The fixed text depends on whether the invoice is a sale or a purchase (isSell). It
            // appears only when the setting is enabled and that text is not blank.
            if (setting.showFixDescInvoice && setting.getInvoiceFixDesc(vm.isSell.value)
                    .isNotBlank()
            ) {
                Text(text = setting.getInvoiceFixDesc(vm.isSell.value))
            }


        }
    }

}
