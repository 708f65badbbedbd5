package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenUiState
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The exit dialog's help button face. */
@Composable
internal fun HelpIconContent(scope: RowScope) {
    Icon(Icons.AutoMirrored.Rounded.Help, contentDescription = stringResource(R.string.help_button_description))
}

/** Says which Bale account (the signed-in mobile number) the backup goes to. */
@Composable
internal fun WalletPrimaryContent(uiState: MainScreenUiState, context: Context) {
    val mobile = uiState.currentUser?.uMobile1?.takeIf { it.isNotBlank() } ?: TinyDB(context).getString(TinyDB.MOBILE).orEmpty()
    Text(stringResource(R.string.backup_to_bale_desc, mobile))
}

/** Leaves the app without sending the backup. */
@Composable
internal fun WalletSecondaryContent(context: Context) {
    TextButton(onClick = { (context as? Activity)?.finish() }) {
        Text(stringResource(R.string.exit_only))
    }
}

/** Opens the Bale backup's wallet dialog, with the balance and price read from the server. */
internal suspend fun exitDialogBackupLaunch(screenVM: MainScreenVM, context: Context) {
    screenVM.getBackupDatabase()
}

/** Pays for and sends the Bale backup; the app closes once the backup was sent. */
internal suspend fun exitDialogPayBackup(context: Context, screenVM: MainScreenVM, scope: CoroutineScope) {
    val activity = context as? Activity ?: return
    screenVM.oneTapPayment(ONE_TAP_ACTIONS.BACKUP, activity, paySingle = false)
    if (screenVM.uiState.value.loadingStatus == BaseContract.WalletLoadingStatus.Done) {
        scope.launch(Dispatchers.Main) { activity.finish() }
    }
}
