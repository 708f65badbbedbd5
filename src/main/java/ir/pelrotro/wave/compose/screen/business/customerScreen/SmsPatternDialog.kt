/*
 * Shows a wallet-backed dialog for sending an SMS from a chosen panel pattern, either to a fixed
 * list of customer ids or to people picked in the dialog. When isShow turns true, the first effect
 * checks connectivity and the stored token, and only then makes the dialog visible. A one-time
 * block loads the wallet, the pattern list, the recipient names and the invoice total into
 * SmsPatternDialogVM. The dialog's save builds a preview and opens a confirm dialog, and
 * confirming calls the private onSave, which builds the parameters again and sends them to the
 * server. Every piece of UI state lives in the view model, so these composables and callbacks
 * share it by reading and writing its fields.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.HistoryEdu
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.ConnectedToInternet
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.dialog.WalletDialog.WalletDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SmsPatternDialog(
    navController: NavController,
    isShow: Boolean = false,
    invoice: InvoiceV2? = null,
    customers: List<Int>? = null,
    vm: SmsPatternDialogVM = hiltViewModel(),
    callback: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The value read under this stored key is the token. When it is null or blank, both effects
    // below stop before loading anything, and confirming a send is never reached.
    val token = TinyDB(context.applicationContext).getString("twk23n")

    // Used on failed checks, on the dialog's close button and after a successful send. It hides
    // the panel through the view model and reports false to the caller.
    fun onClose() {
        vm.isShowSmsPanel.value = false
        callback(false)
    }

    // rememberSaveable keeps this flag across recomposition and configuration change, so the
    // loading block runs only once while it stays true. It is only ever set to false, at the end
    // of that block.
    var init by rememberSaveable {
        mutableStateOf(true)
    }

    // Keyed on isShow, so it runs each time the caller toggles visibility. When offline, the
    // dialog closes with no message. When the token is missing, a toast is shown before closing.
    // When isShow is false, nothing happens.
    LaunchedEffect(isShow) {
        if (isShow) {
            if (!ConnectedToInternet.`is`(context)) {
                onClose()
                return@LaunchedEffect
            }

            if (token.isNullOrBlank()) {
                Toast.makeText(
                    context, context.getString(R.string.please_login_account),
                    Toast.LENGTH_SHORT
                ).show()
                onClose()
                return@LaunchedEffect
            }
            vm.isShowSmsPanel.value = true
        }
    }

    // Keyed on both init and isShow, so loading can start on whichever flips last. The token check
    // is repeated because this effect runs independently of the one above.
    LaunchedEffect(init, isShow) {
        if (token.isNullOrBlank()) return@LaunchedEffect
        if (init) {
            if (isShow) {

                // Refreshes the balance that WalletDialog shows against the SMS cost.
                vm.updateWallet(context)

                // The response is handed to smsPanelResult inside a coroutine on the main
                // dispatcher.
                vm.getPanelSms { response ->
                    CoroutineScope(Dispatchers.Main).launch {
                        smsPanelResult(context, response)
                    }
                }

                // With fixed ids, allSelected is cleared and names are fetched so that Content can
                // list them. Without ids, everyone is selected and Content shows PersonsSelector
                // instead.
                if (!customers.isNullOrEmpty()) {
                    vm.allSelected.value = false
                    vm.customer = customers
                    vm.getUserNameById(customers)
                } else {
                    vm.customer = null
                    vm.allSelected.value = true
                }


                if (invoice != null) {
                    // The invoice id is passed as text, so id 42 becomes "42".
                    vm.sumTotalInvoice("${invoice.id}")
                }

                init = false

            }
        }
    }


    // The dialog's visibility follows vm.isShowSmsPanel, not the isShow parameter. The cost falls
    // back to an empty string until smsConfig is loaded. Save does nothing unless
    // selectedPatternIndex is a valid position in smsPanel, which keeps the list lookup in range.
    WalletDialog(
        title = stringResource(R.string.send_panel_sms),
        icon = Icons.Rounded.HistoryEdu,
        balance = vm.userWallet.longValue,
        cost = vm.smsConfig.value?.smsCost?.panel?.toString() ?: "",
        costUnit = vm.smsConfig.value?.costUnit ?: "",
        loadingStatus = vm.loadingStatus.value,
        isShow = vm.isShowSmsPanel.value,
        onSave = {
            if (vm.selectedPatternIndex.value !in vm.smsPanel.indices) return@WalletDialog
            vm.setParamLoading.value = true

            vm.showSendAllDialog.value = true
            vm.loadingStatus.value = BaseContract.WalletLoadingStatus.Processing
            val panelMSG = vm.smsPanel[vm.selectedPatternIndex.value].message ?: ""
            vm.setParamSmsPlan(
                panelMSG,
                Setting(context),
                invoice,
                { errorCode ->
                    vm.loadingStatus.value = BaseContract.WalletLoadingStatus.Error
                    // Error path of the preview step: status becomes Error, sending is cleared,
                    // the error is shown on the main dispatcher and the confirm dialog closes.
                    vm.isSanding.value = false
                    CoroutineScope(Dispatchers.Main).launch {
                        smsPlanError(context, errorCode)
                    }
                    vm.showSendAllDialog.value = false
                }
            ) {
                // Clearing setParamLoading switches the confirm text from the loading message to
                // vm.smsPatternString.
                vm.setParamLoading.value = false
                vm.loadingStatus.value =
                    BaseContract.WalletLoadingStatus.None
            }


        },
        callback = { onClose() },
        extraButtons = {
            ButtonsDialog(context)
        },

        ) {


        // The pattern content and the confirm dialog are composed only while the panel is shown.
        if (vm.isShowSmsPanel.value) {
            Content(vm, customers, navController)

            if (vm.showSendAllDialog.value) {
                // When allSelected is false, an empty string fills the format slot in the title
                // and the first slot of the text. Confirming runs onSave and then hides this
                // dialog, while closing only hides it.
                WaveDialog(
                    title = stringResource(
                        R.string.dialog_confirm_send_all,
                        if (vm.allSelected.value)
                            stringResource(R.string.for_all)
                        else ""
                    ),
                    text = stringResource(
                        R.string.dialog_preview_text,
                        if (vm.allSelected.value)
                            stringResource(R.string.first)
                        else "",
                        if (vm.setParamLoading.value) {
                            stringResource(R.string.dialog_loading_text)

                        } else {
                            vm.smsPatternString.value
                        }

                    )
                    ,
                    confirm = stringResource(R.string.yes),
                    icon = Icons.Rounded.HistoryEdu,
                    onConfirmClick = {
                        onSave(
                            vm, context, invoice, token!!,
                            onClose = ::onClose
                        )
                        vm.showSendAllDialog.value = false
                    },
                    onCloseClick = {
                        vm.showSendAllDialog.value = false
                    },
                )


            }


        }
    }


}


/**
 * Lays out the pattern list, the optional zero-balance checkbox and the recipient area, all bound
 * to fields of screenVM.
 */
@Composable
private fun Content(
    screenVM: SmsPatternDialogVM,
    customers: List<Int>?,
    navController: NavController
) {
    val context = LocalContext.current


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.EditNote, contentDescription = "الگوی متن",
                modifier = Modifier.size(24.dp)
            )

            Text(
                text = stringResource(R.string.sms_pattern),
                modifier = Modifier
                    .padding(vertical = 5.dp),
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.weight(1f))

        }

        // A fixed 120dp box that scrolls when there are more patterns than fit.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(horizontal = 8.dp, vertical = 5.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // While smsPanel is empty, a progress indicator is shown in place of the list.
            if (screenVM.smsPanel.size > 0) {
                screenVM.smsPanel.onEachIndexed { i, item ->
                    Text(
                        text = item.title ?: "",
                        modifier = Modifier
                            .clickable {
                                // The index drives the highlight and the message that gets sent.
                                // The item drives whether the zero-balance option appears.
                                screenVM.selectedPatternIndex.value = i
                                screenVM.selectedListItem.value = item
                            }
                            .fillMaxWidth()
                            .background(
                                if (screenVM.selectedPatternIndex.value == i) {
                                    MaterialTheme.colorScheme.primaryContainer
                                } else Color.Transparent
                            )
                            .padding(8.dp)

                    )
                }
            } else {
                Row(
                    modifier = Modifier
                        .size(24.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator()
                }
            }


        }


        // Shown only when isExitKey reports the person-balance key for the selected item's
        // message. A null message is checked as an empty string.
        AnimatedVisibility(
            visible = screenVM.isExitKey(
                screenVM.selectedListItem.value.message ?: "",
                BaseContract.SmsPatternParam.KEY_PERSON_BALANCE.value
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Checkbox(
                    checked = screenVM.skipZeroBalance.value,
                    onCheckedChange = { checked ->
                        screenVM.skipZeroBalance.value = checked
                    }
                )

                Text(
                    text = stringResource(R.string.no_send_zero_balance)
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Rounded.EditNote, contentDescription = "الگوی متن",
                modifier = Modifier.size(24.dp)
            )

            Text(
                text = stringResource(R.string.send_to),
                modifier = Modifier
                    .padding(vertical = 5.dp),
                fontWeight = FontWeight.Bold
            )
        }

        // Fixed recipients are shown as names joined by " , ", such as "A , B".
        if (!customers.isNullOrEmpty()) {
            Text(
                text = screenVM.namesCustomerDefault.joinToString(" , "),
                modifier = Modifier
                    .fillMaxWidth()
            )
        } else {
            // Each selection change stores the chosen list and whether everyone is selected, and
            // the send reads both later.
            PersonsSelector(screenVM.customers, true, "", navController) { list, all ->
                screenVM.allSelected.value = all
                screenVM.customer = list
            }
        }


    }


}

/**
 * Extra button in the wallet dialog that opens the SMS settings page in WebViewActivity.
 */
@Composable
private fun ButtonsDialog(
    context: Context
) {
    Text(
        text = stringResource(R.string.settings),
        modifier = Modifier
            .clickable {
                openSettingWeb(context, R.string.sms_pattern, "https://support.help-center.example/v2/#/sms")
            },
        color = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Passes the address and the title, resolved from its resource id, as intent extras, then starts
 * the activity from the given context.
 */
private fun openSettingWeb(
    context: Context,
    titleRes: Int,
    webAddress: String,
) {
    val act = Intent(
        context,
        WebViewActivity::class.java
    )
    act.putExtra("webadrs", webAddress)
    act.putExtra("titles", context.resources.getString(titleRes))
    context.startActivity(act)
}

/**
 * Performs the real send after confirmation. It marks the dialog as processing and sending, then
 * rebuilds the parameters from the selected pattern and invoice. Only non-null params are sent,
 * together with the selected pattern's id.
 */
private fun onSave(
    screenVM: SmsPatternDialogVM,
    context: Context, invoice: InvoiceV2?, token: String,
    onClose: () -> Unit
) {
    screenVM.loadingStatus.value = BaseContract.WalletLoadingStatus.Processing
    screenVM.isSanding.value = true
    // Relies on the index having already passed the range check in the dialog's save.
    val panelMSG = screenVM.smsPanel[screenVM.selectedPatternIndex.value].message ?: ""
    screenVM.setParamSmsPlan(
        panelMSG,
        Setting(context),
        invoice,
        { errorCode ->
            screenVM.loadingStatus.value = BaseContract.WalletLoadingStatus.Error
            screenVM.isSanding.value = false
            // An error in building the parameters sets the Error status, clears sending and shows
            // the error code on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                onSaveError(context, errorCode)
            }
        }
    ) { params ->
        if (params != null) {
            //send panel to server
            screenVM.sendPanelToServer(
                context = context,
                token = token,
                bduid = screenVM.smsPanel[screenVM.selectedPatternIndex.value].id,
                params = params
            ) { response ->
                screenVM.isSanding.value = false
                // Only the exact status "success" closes the dialog. Any other status leaves it
                // open, and every response is still passed to onSaveResult on the main dispatcher.
                if (response.status == "success") {
                    onClose()
                }

                CoroutineScope(Dispatchers.Main).launch {
                    onSaveResult(screenVM, context, response)
                }
            }
        }
    }
}
