package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.app.NotificationManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController

// Shows the add-SMS sheet either as a bottom card or as a full screen.
@Composable
fun AddBankSmsSheet(
    smsId: Long,
    navController: NavController,
    asBottomSheet: Boolean = true,
    vm: AddBankSmsSheetVM = hiltViewModel(),
) {

    val uiState by vm.uiState.collectAsState()

    val context = LocalContext.current

    // Saved across recreation, so setSms and listener registration happen once, not again after
    // rotation.
    val inited = rememberSaveable { mutableStateOf(false) }
    val firstTime = rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(key1 = Unit) {
        if (!inited.value) {
            inited.value = true

            vm.setSms(smsId)

            vm.updateAsBottomSheet(asBottomSheet)

            if (!asBottomSheet) {
                // The first callback fires for the current destination; ignore it.
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    if(firstTime.value) {
                        // The skipped first callback is the current destination.
                        firstTime.value = false
                    } else {
                        val dest = destination.route
                        // Any later navigation to a route with this prefix pops the back stack
                        // once.
                        if (dest!=null && dest.startsWith("AddBankSmsSheetAsScreen")) navController.popBackStack()
                    }
                }
            }
        }
    }

    // Until the SMS is loaded nothing is drawn and the notification is not cancelled.
    val sms = uiState.sms ?: return

    if (asBottomSheet) {
        BottomCardForNavController(
            { TextSms(uiState.sms?.msgText ?: "") },
            { navController.popBackStack() }
        ) {
            Content(navController, sms)
        }
    } else {
        Column (modifier = Modifier.statusBarsPadding()) {
            TextSms(uiState.sms?.msgText ?: "")
            Content(navController, sms)
        }
    }

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Runs on every recomposition after loading; the notification id is smsId narrowed to Int,
    // keeping its low 32 bits.
    notificationManager.cancel(smsId.toInt())
}
