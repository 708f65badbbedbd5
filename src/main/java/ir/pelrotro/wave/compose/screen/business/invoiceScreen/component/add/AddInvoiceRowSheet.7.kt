package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Submit routine for the three submit modes of the add-invoice-row sheet,
// and the duplicate-product warning dialog.

private fun submit(
    submitType: AddInvoiceRowSheetVM.SubmitType,
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    setting: Setting,
    checkDuplicate: Boolean = true,
    checkNewPrice: Boolean = true,
    scope: CoroutineScope,
    scrollState: ScrollState,
    afterSubmit: (Boolean) -> Unit
) {
    when (submitType) {
        AddInvoiceRowSheetVM.SubmitType.SubmitAndNew -> {
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndNew
            ) { error, product, invoiceRow ->
                if (error == null) {
                    screenVM.addInvoiceRow(product, invoiceRow, sheetVM.editRowIndex) {
                        sheetVM.editRowIndex = -1
                    }
                    // The index is also reset here, not only in the callback, so the cleared form
                    // that follows counts as a new row rather than an edit of the previous one.
                    sheetVM.editRowIndex = -1
                    // Clear the form for the next row, then scroll back to its top.
                    sheetVM.fillRow(null, null, screenVM.isSell.value, false)
                    scope.launch {
                        scrollState.animateScrollTo(0)
                    }
                } else sheetVM.showSnack(error)
            }
        }

        AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode -> {
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode
            ) { error, product, invoiceRow ->
                if (error == null) {
                    screenVM.addInvoiceRow(product, invoiceRow, sheetVM.editRowIndex) {
                        sheetVM.editRowIndex = -1
                    }
                    // afterSubmit gets true only from the barcode mode and false from
                    // SubmitAndClose. SubmitAndNew never calls it and stays in the sheet.
                    afterSubmit(true)
                } else sheetVM.showSnack(error)
            }
        }

        else -> {
            // Any submit type other than the two above falls through here and is always sent as
            // SubmitAndClose.
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndClose
            ) { error, product, invoiceRow ->
                if (error == null) {
                    // Only this mode passes setting on to addInvoiceRow.
                    screenVM.addInvoiceRow(
                        product = product,
                        invoiceRow = invoiceRow,
                        index = sheetVM.editRowIndex,
                        setting = setting
                    ) { sheetVM.editRowIndex = -1 }
                    afterSubmit(false)
                } else sheetVM.showSnack(error)
            }
        }
    }
}

@Composable
private fun DuplicateErrorDialog(
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    state: ScrollState,
    type: AddInvoiceRowSheetVM.SubmitType,
    function: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val setting = Setting(context)
    val scope = rememberCoroutineScope()

    val onSubmit = remember(sheetVM, screenVM, setting, scope, state, type, function) {
        {
            // Hide the dialog before submitting, keeping the type in the pair.
            sheetVM.showDuplicateWarning.value = false to type
            // This pass only validates with the duplicate check off. Its product and row are
            // ignored, and submit() calls onSubmit again, with the new-price check on, to actually
            // add the row.
            sheetVM.onSubmit(
                screenVM.isSell.value,
                setting,
                screenVM.invoiceRows.value,
                false,
                submitType = type
            ) { error, _, _ ->
                if (error == null) {
                    // The user confirmed the duplicate, so submit without the duplicate check
                    submit(
                        type,
                        sheetVM,
                        screenVM,
                        setting,
                        false,
                        true,
                        scope,
                        state,
                        function
                    )
                } else {
                    sheetVM.showSnack(error)
                }
            }
        }
    }
    // Dismissing only hides the dialog, and the row is not submitted.
    val onDismiss = remember(sheetVM, type) {
        { sheetVM.showDuplicateWarning.value = false to type }
    }

    WaveDialog(
        title = stringResource(R.string.duplicate_product),
        description = stringResource(R.string.duplicate_product_warning),
        confirm = stringResource(R.string.yes),
        dismiss = stringResource(R.string.no),
        icon = Icons.Rounded.History,
        onSubmit = onSubmit,
        onDismiss = onDismiss
    )
}
