/*
 * Draws the body of an exit confirmation dialog inside a Column. It shows a title row with a help
 * button, a wallet dialog for a paid backup, three backup-then-exit choices, and a bottom row to
 * exit or rate the app. The composable keeps no state of its own. Dialog visibility and permission
 * flags are read from uiState or written through MainScreenVM updaters, and longer work goes to
 * helper functions launched on the given CoroutineScope. Several buttons cast the context to
 * Activity, so callers must pass an Activity.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.ConnectedToInternet
import ir.pelrotro.wave.R
import ir.pelrotro.wave.backup.dropboxNew.DropBoxActivity
import ir.pelrotro.wave.compose.component.core.dialog.WalletDialog.WalletDialog
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenUiState
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
 fun ColumnScope.ExitDialogContent(
    uiState: MainScreenUiState,
    scope: CoroutineScope,
    context: Context,
    screenVM: MainScreenVM,
    isShowHelpDialog: MutableState<Boolean>
) {

    // These plain numbers become dp only where they are used, so changing one changes every gap
    // that uses it.
    val dialogSpacer = 5
    val dialogPadding = 3
    val horizontalButtonPadding = 5


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dialogPadding.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 8f is the only weight in this row, so the text takes all the width the icon
        // button leaves.
        Text(
            text = stringResource(id = R.string.exit_confirmation),
            modifier = Modifier.weight(8f),
            textAlign = TextAlign.Center
        )

        // The lambda is remembered with no keys, so it is built once and keeps writing to the
        // state object it captured first.
        IconButton(onClick = remember {
            {
                isShowHelpDialog.value = true
            }
        }
        ) {
            HelpIconContent(this@Row)
        }

    }
    // The dialog shows only while uiState.showBackupDialog is true. If smsConfig, smsCost or
    // backup is null, the cost or unit falls back to blank text rather than failing.
    WalletDialog(
        title = stringResource(id = R.string.send_backup_file_to_bale),
        icon = Icons.Rounded.Backup,
        balance = uiState.userWallet,
        cost = uiState.smsConfig?.smsCost?.backup?.toString() ?: "",
        costUnit = uiState.smsConfig?.costUnit ?: "",
        loadingStatus = uiState.loadingStatus,
        isShow = uiState.showBackupDialog,
        content = { WalletPrimaryContent(uiState,context) },
        extraButtons = { WalletSecondaryContent(context) },
        onSave = remember(scope, context, screenVM) {
            {
                // The payment runs on Dispatchers.IO. The same scope is handed on, so
                // exitDialogPayBackup can start further coroutines from it.
                scope.launch(Dispatchers.IO) {
                    exitDialogPayBackup(context, screenVM, scope)
                }
            }
        },
        callback = remember(screenVM) {
            { _: Boolean ->
                screenVM.updateShowBackupDialog(false)
            }
        }
    )

    HorizontalButton(
        icon = R.drawable.ic_dropbox,
        text = stringResource(id = R.string.backup_to_bale_and_exit),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dialogSpacer.dp)
            .clickable(onClick = remember(context, scope, screenVM) {
                {
                    // With no connection the click does nothing and shows no message.
                    if (ConnectedToInternet.`is`(context)) {
                        // This launch uses the scope's own dispatcher, unlike the IO launch used
                        // for the paid backup.
                        scope.launch {
                            exitDialogBackupLaunch(screenVM, context)
                        }
                    }
                }
            }))

    HorizontalButton(
        icon = R.drawable.ic_dropbox,
        text = stringResource(id = R.string.backup_dropbox_exit),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dialogSpacer.dp)
            .clickable(onClick = remember(context) {
                {
                    if (ConnectedToInternet.`is`(context)) {
                        // The cast throws ClassCastException if the context is not an Activity.
                        val activity = context as Activity
                        // The screen finishes only when startDropBoxAct returns true; otherwise
                        // the user stays in the dialog.
                        if (DropBoxActivity.startDropBoxAct(activity, true)) activity.finish()
                    }
                }
            }))

    HorizontalButton(
        icon = R.drawable.ic_sd_card,
        text = stringResource(id = R.string.backup_memory_exit),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dialogSpacer.dp)
            .clickable(onClick = remember(screenVM) {
                {
                    // A permission dialog is requested only on API 23 to 32. For example, SDK 30
                    // opens the permission dialog, while SDK 21 or SDK 33 goes straight to marking
                    // storage permission as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                        screenVM.updateIsShowPermissionDialog(true)
                    } else {
                        screenVM.updateHasPermissionStorage(true)
                    }
                }
            })
    )

    Row(

        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(horizontalButtonPadding.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights of 5f split the row in half after the spacedBy gap.
        VerticalButton(icon = R.drawable.ic_exit_out, text = stringResource(id = R.string.exit_only),
            modifier = Modifier
                .weight(5f)
                .clickable(onClick = remember(context) {
                    {
                        // The activity is finished with no backup step first.
                        val activity = context as Activity
                        activity.finish()
                    }
                })
        )

        VerticalButton(icon = R.drawable.ic_round_star_rate_24, text = stringResource(id = R.string.rate_app),

            modifier = Modifier
                .weight(5f)
                .clickable(onClick = remember(context) {
                    {
                        // The rating is handled entirely by rateApp, and the dialog stays open
                        // afterwards.
                        rateApp(context)
                    }
                })
        )
    }

}
