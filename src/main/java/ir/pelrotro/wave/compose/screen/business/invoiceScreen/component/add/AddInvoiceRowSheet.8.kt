package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PriceCheck
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

// Asks whether the changed unit price should be stored on the product before the row is submitted.
@Composable
private fun UpdatePriceErrorDialog(
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    scrollState: ScrollState,
    submitType: AddInvoiceRowSheetVM.SubmitType,
    afterSubmit: (Boolean) -> Unit,
    navController: NavController,
) {

    val context = LocalContext.current
    val setting: Setting = Setting(context)
    // Launched work is tied to this composable's composition and is cancelled when it leaves.
    val scope = rememberCoroutineScope()

    // stringResource can only be read in composable scope, so the texts are resolved here rather
    // than inside the callbacks.
    val newPrice = stringResource(R.string.new_price)
    val newPriceWarning = stringResource(R.string.new_price_warning)

    // Every path, including dismiss, hides the dialog first and then submits the row with plus and
    // continueAdd false. Only saving stores the price, and only edit opens the product screen. The
    // pair keeps submitType alongside the hidden flag.
    WaveDialog(
        topIcon = Icons.Rounded.PriceCheck,
        title = newPrice,
        text = newPriceWarning,
        onDismissRequest = {
            sheetVM.showUpdatePriceWarning.value = false to submitType
            submit(
                type = submitType,
                sheetVM = sheetVM,
                screenVM = screenVM,
                setting = setting,
                plus = false,
                continueAdd = false,
                scope = scope,
                scrollState = scrollState,
                afterSubmit = afterSubmit
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    sheetVM.showUpdatePriceWarning.value = false to submitType
                    sheetVM.addProductPrice(screenVM.isSell.value)

                    submit(
                        type = submitType,
                        sheetVM = sheetVM,
                        screenVM = screenVM,
                        setting = setting,
                        plus = false,
                        continueAdd = false,
                        scope = scope,
                        scrollState = scrollState,
                        afterSubmit = afterSubmit
                    )

                }
            ) {
                // The price is written to the product before submit, and the write is told whether
                // this invoice is a sale.
                Text(text = stringResource(R.string.save))
            }

            TextButton(
                onClick = {
                    sheetVM.showUpdatePriceWarning.value = false to submitType
                    navController.navigate("add_new_product?id=${sheetVM.selectedPrd.value?.product?.id}")

                    submit(
                        type = submitType,
                        sheetVM = sheetVM,
                        screenVM = screenVM,
                        setting = setting,
                        plus = false,
                        continueAdd = false,
                        scope = scope,
                        scrollState = scrollState,
                        afterSubmit = afterSubmit
                    )
                }
            ) {
                // With no selected product, the route's id is the literal text null.
                Text(text = stringResource(R.string.edit))
            }
        },
        dismissButton = stringResource(R.string.no)
    )
}
