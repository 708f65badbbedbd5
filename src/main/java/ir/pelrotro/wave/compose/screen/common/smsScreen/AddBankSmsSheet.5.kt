package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.calendarToString

// Per-receive dropdown card of the SMS sheet: reads the state, shows a message when
// there are no pending receives, and builds the two dropdown menus with their items.
@Composable
fun PerReceivesCard(
    controller: NavController,
    vm: AddBankSmsSheetVM = hiltViewModel()
) {

    // Without an SMS in the state the card draws nothing.
    val state = vm.uiState.collectAsState().value
    val sms = state.sms ?: return
    val context = LocalContext.current
    val receives = state.receiveList
    // When there are no pending receives, a short toast is shown and no menus are drawn.
    if (receives.isEmpty()) {
        Toast.makeText(
            context,
            stringResource(R.string.no_pending_checks),
            Toast.LENGTH_SHORT
        )
            .show()
        return
    }


    // The first menu's expansion lives in the view model. The second menu's is kept with
    // rememberSaveable, so it survives configuration changes.
    val pTopicMenuExp = state.perReceiveExpanded
    var cTopicMenuExp by rememberSaveable { mutableStateOf(false) }

    // True selects receives and false selects pays; receives are the default.
    var receiveType by rememberSaveable { mutableStateOf(true) }

    // The list is filtered again on each composition, keeping the items whose isRecive matches
    // receiveType.
    val filteredReceiveList = state.receiveList.filter {
        (it.receive.isRecive == 1) == receiveType
    }

    val addDesc = state.addDesc


    DropdownMenu(expanded = pTopicMenuExp,
        onDismissRequest = {
            vm.updatePerReceiveExpanded(false)
        }) {


        DropdownMenuItem(
            text = { Text(stringResource(R.string.pays)) }, onClick = {
                receiveType = false
                cTopicMenuExp = true
            },
            trailingIcon = { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) }

        )
        HorizontalDivider()
        DropdownMenuItem(
            text = { Text(stringResource(R.string.receive)) }, onClick = {
                receiveType = true

                cTopicMenuExp = true
            },
            trailingIcon = { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) }

        )

    }


    DropdownMenu(expanded = cTopicMenuExp,
        onDismissRequest = {
            cTopicMenuExp = false
        }) {


        // An empty filtered list shows one item whose click only closes the menu.
        if (filteredReceiveList.isEmpty())
            DropdownMenuItem(
                text = { Text(stringResource(R.string.no_pending_checks)) }, onClick = {

                    cTopicMenuExp = false
                }

            )
        else {
            filteredReceiveList.forEach {

                // A click sends a changed copy of the item. It appends the SMS text to
                // desc when addDesc is set, uses the SMS date (or the current date string) as the
                // check date, and sets status to 2. The SMS id is passed as notif_code and as the
                // only entry of sms_ids, with the item sent as a one-element JSON list.
                DropdownMenuItem(
                    text = {
                        Column {
                            Text(text = it.receive.price.toString())

                            // The description line appears only when desc is not blank.
                            if (!it.receive.desc.isNullOrBlank())
                                Text(it.receive.desc ?: "")
                        }

                    }, onClick = {
                        val receive = it.receive.copy(
                            desc = (it.receive.desc ?: "") + (if (addDesc) ("\n" + sms.msgText) else ""),
                            checkDate = sms.date ?: calendarToString(),
                            status = 2,
                        )
                        val id = sms.id
                        controller.navigate("AddEditReceive/${false}?notif_code=${id}&sms_ids=[${id}]&obj_receives=" + Gson().toJson(listOf(it.copy(receive = receive))))
                    },
                    trailingIcon = {
                        Icon(
                            if (it.receive.isRecive == 1) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                            contentDescription = null
                        )
                    }

                )
                HorizontalDivider()
            }

        }
    }
}
