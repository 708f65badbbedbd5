/*
 * Draws the bank SMS settings dialog and the smaller dialogs it can open: granting SMS permission,
 * confirming a number's deletion, registering a new bank number and adding excluded words.
 * BankSmsScreenVM holds the shared data. The selected bank, the typed number and sample, and the
 * excluded-words flag come from its uiState. The other dialogs' visibility lives in local saveable
 * state that the buttons and SmsSettingDialogSection change. Each child dialog is emitted before
 * the main AlertDialog, and appears only while its flag or pending value is set. Bank names are
 * requested once when the dialog first enters composition.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM

/**
 * Hosts the child dialogs and passes its local mutable states to SmsSettingDialogSection and
 * Buttons, so those composables can open them directly. Closing the main dialog only calls
 * onCloseClick and does not reset any child-dialog flag.
 */
@Composable
fun SmsSettingDialog(
    vm: BankSmsScreenVM = hiltViewModel(),
    navController: NavController,
    onCloseClick: () -> Unit
) {
    // Reads the current snapshot of the view model's state, and recomposes this function whenever
    // uiState emits a new value.
    val uiState = vm.uiState.collectAsState().value
    val context = LocalContext.current

    // Setting is built anew on every recomposition because it is not wrapped in remember.
    val setting = Setting(context)


    // Kept with rememberSaveable, so an open permission prompt survives configuration changes.
    // Both PermissionSmsDialog callbacks set it back to false.
    val isShowReceivedSmsPermissionDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // Only the add-number button in Buttons sets this to true, and only when a bank is selected.
    // AddNewNumberDialog's close callback clears it.
    val isShowAddNewBankNumberDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // setting.activeSmsReceive is read only when this state is first created. After that the saved
    // value wins, so later changes to the stored setting do not reset it while this state lives.
    val isDisplaySmsServiceSetting = rememberSaveable {
        mutableStateOf(setting.activeSmsReceive)
    }

    // Null means no delete confirmation is pending. SmsSettingDialogSection sets this to the number the
    // user chose to remove.
    val phoneNumberSelectToDelete = rememberSaveable {
        mutableStateOf<String?>(null)
    }

    // The Unit key makes getAllBankNames run once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.getAllBankNames()
    }

    // Confirming navigates to the "PermissionScreen" route and then hides the prompt. Cancelling
    // or dismissing only hides it.
    if (isShowReceivedSmsPermissionDialog.value) {
        PermissionSmsDialog(
            onCloseClick = {
                isShowReceivedSmsPermissionDialog.value = false
            },
            onConfirmClick = {
                navController.navigate("PermissionScreen")
                isShowReceivedSmsPermissionDialog.value = false
            }
        )
    }

    // Ask for confirmation only when both a number and a bank are selected
    phoneNumberSelectToDelete.value?.let { number ->
        uiState.selectedBankName?.let { bankName ->
            if (number.isNotEmpty() && bankName.isNotEmpty()) {
                // Nothing is shown if either value is null or empty. phoneNumberSelectToDelete
                // stays set in that case, so the prompt appears as soon as a bank becomes
                // selected. On confirm, deleteBankNumberByNumber receives only the number; the
                // bank name is used only in the message.
                RemoveNumberFromDbDialog(
                    number = number,
                    bankName = bankName,
                    onCloseClick = {
                        phoneNumberSelectToDelete.value = null
                    },
                    onConfirmClick = {
                        vm.deleteBankNumberByNumber(phoneNumberSelectToDelete.value!!)
                        phoneNumberSelectToDelete.value = null
                    }
                )
            }
        }
    }

    // AddNewNumberDialog receives the bank name that is selected when it recomposes. It checks the
    // name again before saving, because the parameter is nullable.
    if (isShowAddNewBankNumberDialog.value) {
        AddNewNumberDialog(
            bankName = uiState.selectedBankName,
            onCloseClick = {
                isShowAddNewBankNumberDialog.value = false
            },
        )
    }

    // Unlike the other child dialogs, this one's visibility lives in the view model's state, which
    // the third button in Buttons sets to true.
    if(uiState.isShowAddExcludedWordsDialog) {
        AddExcludedWordsDialog()
    }

    // The confirm slot holds the three-button column from Buttons rather than a single confirm
    // action. The section in the text slot shows the rest of the settings.
    AlertDialog(onDismissRequest = {
        onCloseClick()
    },
        confirmButton = {
            Buttons(
                vm = vm,
                isShowAddNewBankNumberDialog
            )
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_address_book_contacts_solid),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.secondary
            )
        }, title = {
            Text(
                text = stringResource(id = R.string.sms_setting_title),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.titleLarge
            )
        }, text = {


            SmsSettingDialogSection(
                isDisplaySmsServiceSetting,
                isShowReceivedSmsPermissionDialog,
                setting,
                uiState,
                vm,
                phoneNumberSelectToDelete
            )


        })
}

/**
 * Collects uiState on its own, so each click handler sees selectedBankName as it was at this
 * function's last recomposition.
 */
@Composable
private fun Buttons(
    vm: BankSmsScreenVM,
    isShowAddNewBankNumberDialog: MutableState<Boolean>
) {
    val uiState = vm.uiState.collectAsState().value

    // Taken outside the click lambdas because a composition local cannot be read inside a
    // non-composable callback.
    val context = LocalContext.current
    // The buttons are laid out right-to-left
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Opens the add-number dialog only when a bank is chosen. For example,
            // selectedBankName null or "" shows the please_select_bank toast and leaves the flag
            // false.
            WaveButton(
                modifier = Modifier.padding(1.dp),
                name = stringResource(id = R.string.add_new_number_for_bank),
                onClick = {
                    uiState.selectedBankName.let {
                        // isNullOrEmpty covers both the null and the empty case inside the let, so
                        // no separate null check is needed.
                        if (!it.isNullOrEmpty()) {
                            isShowAddNewBankNumberDialog.value = true
                        } else {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.please_select_bank),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                },
                leadingIcon = {

                    Icon(
                        painter = painterResource(id = R.drawable.icon8_add_bank_solid),
                        contentDescription = ""
                    )
                },
                enabled = true,
            )
            // Delegates entirely to refreshAllPhoneNumbers and changes no local state, so any
            // visible result must come through uiState.
            WaveButton(
                modifier = Modifier.padding(1.dp),
                name = stringResource(id = R.string.update_bank_sms_number),
                onClick = {
                    vm.refreshAllPhoneNumbers()
                },
                leadingIcon = {

                    Icon(
                        painter = painterResource(id = R.drawable.icon8_bank_solid),
                        contentDescription = ""
                    )
                },
                enabled = true,
            )
            // Sets the view-model flag that SmsSettingDialog reads to show AddExcludedWordsDialog.
            // Nothing in this function clears it.
            WaveButton(
                modifier = Modifier.padding(1.dp),
                name = stringResource(id = R.string.add_excluded_words),
                onClick = {
                    vm.updateIsShowAddExcludedWordsDialog(true)
                },
                leadingIcon = {

                    Icon(
                        painter = painterResource(id = R.drawable.icon8_bank_solid),
                        contentDescription = ""
                    )
                },
                enabled = true,
            )
        }
    }
}


/**
 * Holds no state: both buttons and the outside-tap dismiss call back into the caller. Here the
 * caller clears the pending number on close and deletes it first on confirm.
 */
@Composable
private fun RemoveNumberFromDbDialog(
    number: String,
    bankName: String?,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {

    AlertDialog(
        onDismissRequest = {
            onCloseClick()
        },
        confirmButton = {
            TextButton(onClick = onConfirmClick) {
                // Wired to onConfirmClick, the caller's delete action.
                Text(text = stringResource(id = R.string.Yes))
            }
        },
        dismissButton = {
            TextButton(onClick = onCloseClick) {
                // Declining behaves the same as dismissing outside the dialog.
                Text(text = stringResource(id = R.string.No))
            }
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_address_book_contacts_solid),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.secondary
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.sms_setting_title),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Text(
                text = stringResource(id = R.string.delete_number_confirmation) + " " + number +
                        " " + stringResource(id = R.string.from_bank) + " " + bankName + " " + stringResource(
                    id = R.string.do_you_have
                ),
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
        },
    )

}

/**
 * Resolves its view model through hiltViewModel() again instead of receiving it. The typed text,
 * validation and save all go through that instance. Only the bank name and the close callback come
 * from the caller.
 */
@Composable
private fun AddNewNumberDialog(
    bankName: String?,
    onCloseClick: () -> Unit,
    vm: BankSmsScreenVM = hiltViewModel(),
) {
    // The number and the sample text are read from this snapshot. Validation in the confirm click
    // uses the values from the most recent recomposition.
    val uiState = vm.uiState.collectAsState().value
    // Kept for the toasts shown from the confirm click and the save callback.
    val context = LocalContext.current
    // Tapping outside only calls onCloseClick. The typed number and sample stay in the view model,
    // so they are still filled in the next time the dialog opens.
    AlertDialog(
        onDismissRequest = {
            onCloseClick()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (!uiState.bankSmsNumberTxt.isNullOrBlank() && !bankName.isNullOrBlank()) {

                        // Runs only when both the typed number and the bank name are non-blank.
                        // The sample SMS is not checked, so it may be empty.
                        vm.saveNewBankNumber { data ->
                            if (data != null) {
                                // Any non-null result shows its msg, whether the save succeeded or
                                // not.
                                Toast.makeText(context, data.msg, Toast.LENGTH_LONG).show()
                                // The dialog closes only on the exact status "success". Any other
                                // status, such as "error", keeps it open with the typed values
                                // intact.
                                if (data.status == "success") {
                                    onCloseClick()
                                }
                            } else {
                                // A null result closes the dialog without any message.
                                onCloseClick()

                            }
                        }
                    } else {
                        // Reached when the number or the bank name is null, empty or only
                        // whitespace. For example, a number of "   " counts as blank and shows
                        // this toast.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.bank_number_required),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.icon8_add_bank_solid),
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.primary
                    )
                })
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.icon8_add_bank_solid),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.secondary
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.register_number_for_bank) + " " + bankName,
                style = MaterialTheme.typography.titleSmall
            )
        },
        text = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Right-aligned because the dialog text is laid out for right-to-left reading.
                Text(
                    text = stringResource(id = R.string.if_not_in_list),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
                // The dividers are drawn at 0.7 alpha so they look lighter than full-strength
                // separators.
                Divider(modifier = Modifier.alpha(0.7f))

                // The field is driven by uiState: each keystroke goes to updateBankSmsNumberTxt,
                // and the shown text changes only once the view model emits the new value. A null
                // value is shown as an empty field.
                WaveTextField(
                    value = uiState.bankSmsNumberTxt ?: "",
                    onValueChange = {
                        vm.updateBankSmsNumberTxt(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,

                    leadingIcon = {

                        Icon(
                            painter = painterResource(id = R.drawable.icon8_bank_solid),
                            contentDescription = ""
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    label = stringResource(id = R.string.sms_number_bank),
                )
                // The sample SMS follows the same round trip through the view model and is not
                // required for saving.
                WaveTextField(
                    value = uiState.bankSmsSampleTxt ?: "",
                    onValueChange = {
                        vm.updateBankSmsSampleTxt(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,

                    leadingIcon = {

                        Icon(
                            painter = painterResource(id = R.drawable.icon8_sms_solid),
                            contentDescription = ""
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    label = stringResource(id = R.string.sample_received_sms),
                )
                // Shown under the sample field, so the instruction sits next to the input it
                // refers to.
                Text(
                    text = stringResource(id = R.string.copy_received_sms),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth(),
                )
                Divider(modifier = Modifier.alpha(0.7f))
                // Shown after the second divider, apart from the input instructions above.
                Text(
                    text = stringResource(R.string.numbers_sent_to_server),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Uses the theme's error colour so this warning stands out from the other notes.
                Text(
                    text = stringResource(R.string.incorrect_number_registration),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error
                )
            }
        },
    )

}


/**
 * Holds no state: the confirm and cancel actions both come from the caller, which decides whether
 * to navigate. It has no other way to close itself.
 */
@Composable
private fun PermissionSmsDialog(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {
            TextButton(onClick = onConfirmClick) {
                Text(text = stringResource(id = R.string.go_to_setting))
            }
        },
        dismissButton = {
            TextButton(onClick = onCloseClick) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_rounded_shield_message),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.error
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.grant_permission),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Text(text = stringResource(id = R.string.sms_access_denied))
        },
    )
}

/**
 * Offers only a dismiss button; the confirm slot is an empty lambda. Every way out calls
 * onCloseClick.
 */
@Composable
private fun HelpSmsDialog(
    onCloseClick: () -> Unit
) {

    // The help text is read through context.getString, and the other strings use stringResource.
    // Unlike stringResource, this read does not recompose when the configuration changes.
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onCloseClick) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.hint_solid_icon),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.error
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.help),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Text(
                text = context.getString(R.string.smsBankDesc),
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
        },
    )
}
