package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import kotlinx.coroutines.delay

// The unregistered SMS list: a tap on submit opens the add-SMS sheet for that SMS.
@Composable
fun BankSmsList(
    navController: NavController,
    listState: LazyListState,
    vm: BankSmsScreenVM = hiltViewModel(),
) {
    val uiState = vm.uiState.collectAsState().value
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(uiState.smsList, key = { it.id }) { sms ->
            BankSmsItem(
                sms = sms,
                selected = uiState.selectedList.any { it.id == sms.id },
                onSumbit = { navController.navigate("AddBankSmsSheet/${sms.id}") },
                onRemove = { vm.removeBankSms(sms) },
                onSelect = { vm.toggleSelect(sms) },
                vm = vm,
            )
        }
    }
}

/**
 * Opens the receive form with [receives] (one per saved SMS, in the order of [smsIds]). The lists
 * are filled by card look-ups that answer on the main thread, so this waits until they stop
 * growing (at most about 2 s) and navigates only when at least one record was built.
 */
suspend fun saveSmsAndNavigate(
    receives: List<ReceiveWithCardAndCat>,
    navController: NavController,
    smsIds: List<Long>,
) {
    var last = -1
    var waited = 0
    while (waited < 2000 && (receives.size != last || receives.isEmpty())) {
        last = receives.size
        delay(150)
        waited += 150
    }
    if (receives.isEmpty()) return
    val ids = smsIds.take(receives.size)
    navController.navigate(
        "AddEditReceive/true?notif_code=${ids.first()}&sms_ids=${Gson().toJson(ids)}&obj_receives=" +
                Uri.encode(Gson().toJson(receives.toList()))
    )
}
