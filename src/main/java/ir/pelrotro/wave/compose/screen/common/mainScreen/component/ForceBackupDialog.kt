/*
 * Shows a bottom card that urges the user to back up and offers four routes: a paid one-tap backup
 * through a wallet dialog, a direct backup request, a Dropbox hand-off, and a local-storage
 * backup. Every route goes through MainScreenVM, whose uiState supplies the wallet balance, backup
 * cost, cost unit, loading status and wallet-dialog visibility. When the wallet dialog calls back,
 * both the show-dialog flag and the need-backup flag are cleared. isNeedToBackup decides from a
 * stored timestamp whether more than a week has passed since the last backup.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.ConnectedToInternet
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.backup.dropboxNew.DropBoxActivity
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.dialog.WalletDialog.WalletDialog
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ForceBackupDialog(context: Context, screenVM: MainScreenVM) {
    // Collecting uiState as Compose state makes the card recompose whenever the view model
    // publishes a new state.
    val uiState by screenVM.uiState.collectAsState()
    // Coroutines launched from this scope are cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()
    // Both title and onDismiss are empty lambdas, so this code supplies no title and takes no
    // action on a dismiss request.
    BottomCard(title = { },
        onDismiss = { },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(3.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(8f) is the only weight in the Row, so the reminder text fills all
                // remaining width and is centred within it.
                Text(
                    text = stringResource(R.string.backup_reminder),
                    modifier = Modifier.weight(8f),
                    textAlign = TextAlign.Center
                )
            }

            WalletDialog(
                title = stringResource(R.string.send_backup_file_to_bale),
                icon = Icons.Rounded.Backup,
                balance = uiState.userWallet,
                cost = uiState.smsConfig?.smsCost?.backup?.toString() ?: "",
                costUnit = uiState.smsConfig?.costUnit ?: "",
                loadingStatus = uiState.loadingStatus,
                onSave = {
                    scope.launch(Dispatchers.IO) {
                        // This runs on Dispatchers.IO. The context is cast to Activity, so the
                        // dialog must be composed with an Activity context, or the cast throws
                        // ClassCastException. If smsConfig or its cost is null, the dialog
                        // receives an empty cost string.
                        screenVM.oneTapPayment(
                            ONE_TAP_ACTIONS.BACKUP,
                            (context as Activity),
                            paySingle = false
                        )
                    }
                },
                isShow = uiState.showBackupDialog,
                callback = { isOneTime ->
                    screenVM.updateShowBackupDialog(false)
                    screenVM.updateIsNeedBackup(false)
                },
                content = {})
            HorizontalButton(
                icon = R.drawable.ic_dropbox,
                text = stringResource(R.string.backup_bale),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clickable {
                        // When there is no connection, the tap does nothing and no message is
                        // shown.
                        if (ConnectedToInternet.`is`(context)) {
                            scope.launch {
                                // This launches without a dispatcher override, so it starts on the
                                // scope's default dispatcher, unlike the IO launch used for the
                                // paid backup.
                                screenVM.getBackupDatabase()
                            }
                        }
                    }
            )
            HorizontalButton(
                icon = R.drawable.ic_dropbox,
                text = stringResource(R.string.backup_dropbox),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clickable {
                        if (ConnectedToInternet.`is`(context)) {
                            // The current activity is finished only when startDropBoxAct returns
                            // true. The same Activity cast requirement applies here.
                            if (DropBoxActivity.startDropBoxAct(context as Activity, true)) {
                                context.finish()
                            }
                        }
                    }
            )
            HorizontalButton(
                icon = R.drawable.ic_sd_card,
                text = stringResource(R.string.backup_memory),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clickable {
                        // The permission dialog is used only from API 23 through API 32. On lower
                        // or higher levels, storage permission is marked as granted straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            screenVM.updateIsShowPermissionDialog(true)
                        } else {
                            screenVM.updateHasPermissionStorage(true)
                        }
                    }
            )
        })
}

fun isNeedToBackup(c: Context): Boolean {
    val tinyDB = TinyDB(c)
    // For example, a timestamp stored 8 days ago gives 691,200,000 ms, which exceeds 604,800,000,
    // so the result is true. If "last_backup_date" is missing, the default is the current time,
    // the difference is about zero, and the result is false. A user with no recorded backup is
    // therefore not flagged.
    return System.currentTimeMillis() - tinyDB.getLong(
        "last_backup_date"
        , System.currentTimeMillis()
    ) > 7 * 24 * 60 * 60 * 1000
}
