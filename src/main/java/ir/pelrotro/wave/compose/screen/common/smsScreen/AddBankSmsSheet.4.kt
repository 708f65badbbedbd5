package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.InvoicePickerButton
import ir.pelrotro.wave.compose.component.core.WaveTonalIconButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract

// InvoiceCard: a tonal button that opens a menu offering sale and purchase
// invoice pickers for a bank SMS. Nothing is shown while no SMS is loaded.

@Composable
fun InvoiceCard(
    modifier: Modifier,
    navController: NavController,
    screenVM: AddBankSmsSheetVM = hiltViewModel()
) {
    // Read during composition because composition locals can't be read inside the click callbacks.
    val local = LocalContext.current
    val state by screenVM.uiState.collectAsState()

    // Created before the early return, so the open/closed state is kept even while no SMS is
    // loaded, and survives configuration changes.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // Nothing is drawn while no SMS is loaded; every callback below uses this non-null item.
    val item = state.sms ?: return


    Box(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentSize(Alignment.TopEnd),
        contentAlignment = Alignment.TopStart
    ) {
        WaveTonalIconButton(
            modifier = Modifier,
            onClick = { expanded.value = true },
            title = stringResource(id = R.string.for_invoice),
            iconStart = Icons.Rounded.Payments,
            iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight
        )
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.padding(6.dp),
            content = {
                InvoicePickerButton(person = null, invoiceType = BaseContract.InvoiceType.SALE, invoiceRepository = screenVM.invoiceRepository) {
                    screenVM.getCardFromBank(item.bankName ?: "") { card ->
                        val cat = screenVM.smsToReceiveWithCardAndCat(item, local, it.invoiceV2, card, it.person)
                        // The same SMS id is the notification code and the only entry of sms_ids;
                        // for id 42 this gives "notif_code=42&sms_ids=[42]". obj_receives is a
                        // one-element JSON list.
                        navController.navigate("AddEditReceive/true?notif_code=${item.id}&sms_ids=[${item.id}]&obj_receives=" + Gson().toJson(listOf(cat)))
                    }
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
                InvoicePickerButton(person = null, invoiceType = BaseContract.InvoiceType.BUY, invoiceRepository = screenVM.invoiceRepository) {
                    // Same flow as the sale branch; only the invoice type differs.
                    screenVM.getCardFromBank(item.bankName ?: "") { card ->
                        val cat = screenVM.smsToReceiveWithCardAndCat(item, local, it.invoiceV2, card, it.person)
                        navController.navigate("AddEditReceive/true?notif_code=${item.id}&sms_ids=[${item.id}]&obj_receives=" + Gson().toJson(listOf(cat)))
                    }
                }
            }
        )

    }


}
