package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.getAddInvoiceRowWizards
import ir.pelrotro.wave.compose.component.core.fadeAnimation
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.delay

@Composable
fun AddInvoiceRowSheet(
    row: InvoiceItemWithProduct?,
    navController: NavController,
    onBack: () -> Unit,
    afterSubmit: (Boolean) -> Unit,
    screenVM: AddInvoiceVM = hiltViewModel(),
    sheetVM: AddInvoiceRowSheetVM = hiltViewModel(),
) {
    val state = rememberScrollState()

    val context = LocalContext.current
    val setting = Setting(context)
    var inited = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(row) {

        // The flag is saveable, so this setup runs only once per sheet, even when the effect
        // restarts after recreation or a new row; otherwise user edits would be overwritten.
        if(inited.value) return@LaunchedEffect

        // 0 marks a new row; an existing row keeps its id.
        sheetVM.itemId.longValue = row?.id ?: 0L

        inited.value = true


        sheetVM.fillItem(
            row,
            screenVM.allProduct.value.firstOrNull {
                // Null when there is no row or no product has a matching id.
                it.product.id.toInt() == row?.productId?.toInt()
            },
            screenVM.isSell.value,
            edit = false
        )


        if (row != null) {

            // indexOf matches by equals and gives -1 when the row is not in the list.
            sheetVM.setEditRowIndex(
                screenVM.invoiceItems.value.indexOf(row)
            )

            sheetVM.showWizard.value = setting.showWizard("showWizardAddInvoiceRow")

        } else {
            // Waiting lets the product field attach before focus is asked for; requestFocus throws
            // if its FocusRequester is not attached yet, and that failure is ignored.
            delay(300)
            try {
                sheetVM.prdFocus.requestFocus()
            } catch (e: Exception) {
            }
            // 250.dp.value is the raw number 250, so this scrolls to pixel offset 250.
            state.scrollTo(250.dp.value.toInt())

            sheetVM.showWizard.value = setting.showWizard("showWizardAddInvoiceRow")

        }
    }

    // Reruns whenever the chosen product or unit changes, so the unit always follows the unit
    // stored for that product.
    LaunchedEffect(
        sheetVM.selectedUnit.value,
        sheetVM.selectedPrd.collectAsState().value
    ) {
        val productId = sheetVM.selectedPrd.value?.product?.id
        // Unit last stored for this product, if any
        val unit = productId?.let { id ->
            sheetVM.productUnitList.firstOrNull {
                it.id == setting.getUnitProductInvoice(id)
            }
        }

        if (unit != null) {
            sheetVM.selectedUnit.value = unit.name
            sheetVM.selectedProductUnit.value = unit

        } else {
            // With no stored unit, the first unit becomes the stored default, with a null id saved
            // as 0. Nothing changes when no product is chosen or the list is empty.
            val firstUnit = sheetVM.productUnitList.firstOrNull()
            if (productId != null && firstUnit != null) {
                setting.setUnitProductInvoice(productId, firstUnit.id ?: 0)
                sheetVM.selectedUnit.value = firstUnit.name
                sheetVM.selectedProductUnit.value = firstUnit
            }
        }
    }

    // derivedStateOf recomposes only when the boolean flips, not on every scroll pixel. The arm
    // image fades out past 100 px.
    val isAtTop by remember { derivedStateOf { state.value.toInt() < 100 } }
    Box(
        modifier = Modifier
            .background(mowjBg(MaterialTheme, true))
            .background(Color(0x66000000))
            .fillMaxWidth()
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            Box(modifier = Modifier.padding(top = 7.dp)) {
                Content(navController, onBack, scrollState = state)

            }

            Image(
                painter = painterResource(id = R.drawable.invoice_row_arm),
                contentDescription = null,
                modifier = Modifier.alpha(fadeAnimation(isAtTop)),
            )

            BottomSheet(
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                state,
                afterSubmit = afterSubmit
            )
            SnackbarHost(
                hostState = sheetVM.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

        }

    }

    // The pair's second value is passed through to the dialog while the first is true.
    if (sheetVM.showDuplicateWarning.value.first) {
        DuplicateErrorDialog(
            sheetVM,
            screenVM,
            state,
            sheetVM.showDuplicateWarning.value.second,
            afterSubmit
        )
    }



    if (sheetVM.showUpdatePriceWarning.value.first) {
        UpdatePriceErrorDialog(
            sheetVM,
            screenVM,
            state,
            sheetVM.showUpdatePriceWarning.value.second,
            afterSubmit,
            navController,
        )
    }



    if (sheetVM.showWizard.value) {
        WaveWizardDialog(getAddInvoiceRowWizards()) {
            sheetVM.showWizard.value = false
        }
    }


    BackHandler(false) {
        onBack()
    }


}
