/*
 * Builds the backup settings screen: a scaffold with a help button around a scrollable list of
 * actions for local backup and restore through the system document picker, sending a backup to
 * Bale after showing its wallet cost, a daily backup reminder with its time, and opening the
 * system app-details page. Each row only sets a boolean state, and the matching dialog is composed
 * on the next recomposition when its flag is true. Wallet balance and SMS config live in
 * SmsPatternDialogVM; updateWallet or sendToBale fill them, and WalletDialog reads them. Reminder
 * changes go both to SettingVM state for display and to the Setting object.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Alarm
import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.backup.BackupAndRestore
import ir.pelrotro.wave.backup.SendBackupToBale
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.component.core.dialog.WalletDialog.WalletDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveTimePickerDialog
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItem
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingPopUp
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun BackupSettingPage(navController: NavController) {
    // Held with remember rather than rememberSaveable, so an open help dialog closes again after a
    // configuration change.
    val showHelpDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(id = R.string.backup_title),
                actions = {
                    IconButton(onClick = { showHelpDialog.value = true }) {
                        Icon(Icons.Rounded.Help, contentDescription = null)
                    }
                },
                docsUrl = Docs.Urls.Backup,
                onBackClick = {
                    navController.popBackStack()
                }
            )
        }
    ) {
        Content(it)
    }
    // Composed after the Scaffold so the dialog draws over the whole screen; closing it just
    // clears the flag.
    if (showHelpDialog.value) {
        HelpDialog(
            text = LocalContext.current.getString(R.string.backupDesc),
            onCloseClick = {
                showHelpDialog.value = false
            }
        )
    }
}

/**
 * Refreshes the user's wallet balance and SMS config from the server, reporting progress through [callBack].
 */
fun updateWallet(
    scope: CoroutineScope,
    smsPatternVm: SmsPatternDialogVM,
    context: Context,
    callBack: (BaseContract.WalletLoadingStatus) -> Unit
) {
    // The status goes to Balance before the online fetch and back to None after it, so the caller
    // can show a loading state in between; callBack runs on the IO dispatcher thread.
    scope.launch(Dispatchers.IO) {
        callBack(BaseContract.WalletLoadingStatus.Balance)
        // The balance is read from the User stored in TinyDB under TinyDB.USER, not from the
        // response; if no user is stored the wallet shows 0.
        val response = smsPatternVm.initRepository.initUser(BaseContract.FetchStrategy.OnlyOnline)
        val user = TinyDB(context).getObject(TinyDB.USER, User::class.java)
        smsPatternVm.userWallet.longValue = user?.credit ?: 0L
        // Becomes null when the response carries no entity, which leaves the cost fields in
        // WalletDialog empty.
        smsPatternVm.smsConfig.value = response.entity?.smsConfig
        callBack(BaseContract.WalletLoadingStatus.None)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    paddingValues: PaddingValues,
    smsPatternVm: SmsPatternDialogVM = hiltViewModel()
) {
    val context = LocalContext.current
    val settingVM = SettingVM.getInstance(context)
    Setting(context)
    val oldSetting = settingVM.setting
    val scope = rememberCoroutineScope()
    // Shared by the updateWallet and sendToBale callbacks and passed to WalletDialog, so whichever
    // request reports last decides the shown status.
    var loadingStatus by remember { mutableStateOf(BaseContract.WalletLoadingStatus.None) }
    // These two flags use rememberSaveable and survive activity recreation; the other dialog flags
    // below do not.
    val showClearCacheDialog = rememberSaveable { mutableStateOf(false) }
    val showAlarmDialog = rememberSaveable { mutableStateOf(false) }
    val showRestoreHelp = remember { mutableStateOf(false) }
    val showWalletDialog = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }

    // Receives the result of the ACTION_CREATE_DOCUMENT picker opened by the backup row; a
    // cancelled picker or a missing URI writes nothing.
    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { actResult ->
        if (actResult.resultCode == Activity.RESULT_OK) {
            val uri = actResult.data?.data
            if (uri != null) {
                BackupAndRestore(context).Backup(null, uri, false)
            }
        }
    }
    // Receives the file chosen through ACTION_OPEN_DOCUMENT after the restore help dialog; nothing
    // is restored unless the user picked a document.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { actResult ->
        if (actResult.resultCode == Activity.RESULT_OK) {
            val uri = actResult.data?.data
            if (uri != null) {
                BackupAndRestore(context).Restore(null, uri, false)
            }
        }
    }

    // On confirm the time is stored as unpadded hour and minute, for example 9 and 5 give "9:5",
    // and also passed to the Setting object for the reminder.
    if (showAlarmDialog.value) {
        WaveTimePickerDialog(
            onDismiss = { showAlarmDialog.value = false },
            onConfirm = { time: TimePickerState ->
                settingVM.backupAlarmTime.value = "${time.hour}:${time.minute}"
                oldSetting.setBackupAlarmTime(time.hour, time.minute)
                showAlarmDialog.value = false
            }
        )
    }

    // Restore always goes through this help text first: closing the dialog is the only way forward
    // and it opens the file picker straight away.
    if (showRestoreHelp.value) {
        HelpDialog(
            text = stringResource(R.string.restore_help_description),
            onCloseClick = {
                showRestoreHelp.value = false
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/*"
                restoreLauncher.launch(intent)
            }
        )
    }

    // The warning dialog has a single close action, and closing it opens the system app-details
    // page where the user can clear the data.
    if (showClearCacheDialog.value) {
        HelpDialog(
            text = stringResource(R.string.clear_cache_description),
            icon = Icons.Rounded.Warning,
            onCloseClick = {
                showClearCacheDialog.value = false
                // Open the system app-details screen where the user can clear the app's data
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData("package:${context.packageName}".toUri())
                context.startActivity(intent)
            }
        )
    }

    // Each result from sendBackup updates the loading status; balance and SMS config are replaced
    // only when the result carries a config.
    fun sendToBale() {
        scope.launch(Dispatchers.IO) {
            SendBackupToBale(context).sendBackup(smsPatternVm.initRepository) { result ->
                loadingStatus = result.status
                val config = result.config
                if (config != null) {
                    smsPatternVm.userWallet.longValue = result.balance
                    smsPatternVm.smsConfig.value = config
                }
            }
        }
    }

    // Always composed, with visibility controlled by isShow; cost is the backup entry of the SMS
    // cost table and shows as an empty string until the config has loaded.
    WalletDialog(
        title = stringResource(R.string.send_backup_file_to_bale),
        icon = Icons.Rounded.Backup,
        balance = smsPatternVm.userWallet.longValue,
        cost = smsPatternVm.smsConfig.value?.smsCost?.backup?.toString().orEmpty(),
        costUnit = smsPatternVm.smsConfig.value?.costUnit.orEmpty(),
        loadingStatus = loadingStatus,
        onSave = { sendToBale() },
        isShow = showWalletDialog.value,
        callback = { showWalletDialog.value = false }
    ) {
        // The message includes the mobile number stored under TinyDB.MOBILE, so the user sees
        // where the backup will be sent.
        Column {
            Text(
                text = stringResource(R.string.backup_will_be_sent, TinyDB(context).getString(TinyDB.MOBILE)),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
        }
    }

    // paddingValues is applied after verticalScroll, so the Scaffold insets pad the content inside
    // the scrolling area.
    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(paddingValues)
    ) {
        WaveShadowCard(Modifier.padding(7.dp)) {
            // ACTION_CREATE_DOCUMENT lets the user choose the name and location of the new backup
            // file, and the result goes to backupLauncher.
            SettingItem(stringResource(R.string.backup_title), Icons.Rounded.Backup, true, onClick = {
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/*"
                backupLauncher.launch(intent)
            })
            SettingItem(stringResource(R.string.restore_title), Icons.Rounded.Restore, true, onClick = {
                showRestoreHelp.value = true
            })
            // The dialog opens at once while updateWallet refreshes balance and cost in the
            // background, so it first shows the Balance loading status.
            SettingItem(stringResource(R.string.send_backup_file_to_bale), Icons.Rounded.Send, true, onClick = {
                showWalletDialog.value = true
                updateWallet(scope, smsPatternVm, context) { loadingStatus = it }
            })
        }
        WaveShadowCard(Modifier.padding(7.dp)) {
            // The tap flips the state first and then saves the new value, keeping the switch and
            // the stored reminder flag in step.
            SettingSwitch(
                stringResource(R.string.daily_backup_reminder),
                context.getString(R.string.notifbackupDesc),
                Icons.Rounded.Alarm,
                checked = settingVM.activeBackupAlarm.value,
                onSwitchClick = {
                    settingVM.activeBackupAlarm.value = !settingVM.activeBackupAlarm.value
                    oldSetting.setActiveBackupAlarm(settingVM.activeBackupAlarm.value)
                }
            )
            // Shows the stored reminder time string; tapping it opens the time picker dialog
            // above.
            SettingPopUp(
                stringResource(R.string.alarm_time),
                null,
                true,
                settingVM.backupAlarmTime.value,
                onClick = { showAlarmDialog.value = true }
            )
        }
        WaveShadowCard(Modifier.padding(7.dp)) {
            SettingItem(stringResource(R.string.delete_app_data), Icons.Rounded.Delete, true, onClick = {
                showClearCacheDialog.value = true
            })
        }
        Spacer(Modifier.weight(1f))
    }
}
