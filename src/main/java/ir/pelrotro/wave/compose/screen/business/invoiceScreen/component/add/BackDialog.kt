/*
 * Shows a confirm dialog when leaving the invoice-adding screen. It offers to save and exit, exit
 * without saving, or stay on the screen. Visibility follows screenVM.showBackConfirm: every path
 * that closes the dialog sets it to false, and the two exit paths also pop the navigation back
 * stack. A checkbox mirrors and writes the setting's autoSaveBackInvoice flag.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SaveAs
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
fun BackDialog(
    setting: Setting,
    screenVM: AddInvoiceVM,
    navController: NavController
) {
    val context = LocalContext.current
    // Local copy seeded once from the setting because remember has no key; the checkbox callback
    // updates both this copy and the setting so they stay in step.
    var autoSave by remember {
        mutableStateOf(setting.autoSaveBackInvoice)
    }

    val saveChangesTitle = stringResource(R.string.save_changes)
    val saveChangesPrompt = stringResource(R.string.save_changes_prompt)
    // Dismissing through onCloseClick only hides the dialog, the same as the third button.
    WaveDialog(
        title = saveChangesTitle,
        text = saveChangesPrompt,
        buttons = {
            Column {

                val alwaysSaveText = stringResource(R.string.always_save_changes)
                // The callback is remembered with setting as key, so it is rebuilt only when a
                // different Setting instance is passed in.
                WaveRtlCheckbox(
                    modifier = Modifier.fillMaxWidth(),
                    title = alwaysSaveText,
                    checked = autoSave,
                    onCheckedChange = remember(setting) {
                        { checked: Boolean ->
                            autoSave = checked
                            // The local state only redraws the checkbox; this write changes the
                            // setting itself.
                            setting.autoSaveBackInvoice = checked
                        }
                    }
                )

                // Top-rounded, rectangular and bottom-rounded shapes make the three buttons read
                // as one stacked group.
                FilledTonalButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                    onClick = {
                        screenVM.saveInvoice(context) { person, error ->
                            if (!error) {
                                // Runs only when saving reports no error; on failure the dialog
                                // stays open and the user remains on the screen.
                                screenVM.showBackConfirm.value = false
                                navController.popBackStack()
                            }
                        }
                    },
                ) {
                    Text(stringResource(R.string.save_an_exit))
                }

                // Leaves without calling saveInvoice, so unsaved edits are dropped.
                FilledTonalButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    onClick = {
                        screenVM.showBackConfirm.value = false
                        navController.popBackStack()
                    },
                ) {
                    Text(stringResource(R.string.exit_without_write_changes))
                }

                // Only hides the dialog and does not navigate, returning the user to the form.
                FilledTonalButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp),
                    onClick = {
                        screenVM.showBackConfirm.value = false
                    },
                ) {
                    Text(stringResource(R.string.retry))
                }
            }
        },
        close = null,
        icon = Icons.Rounded.SaveAs,
        onCloseClick = {
            screenVM.showBackConfirm.value = false
        }
    )
}
