/*
 * Hosts the app's main screen: a modal drawer wrapped around pager content, whose state comes from
 * MainScreenVM.uiState and whose actions go back through that view model. Effects drive one-time
 * setup, reload the user whenever a stored token changes, refresh data on resume, and react to
 * connectivity broadcasts. A back handler steps through drawer, pager and exit dialog in a fixed
 * order. VersionInfoDialog shows version details with an update link and blocks dismissal when the
 * update is forced.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.adivery.sdk.Adivery
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.ConnectedToInternet
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.backup.BackupAndRestore
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.MainDrawerSheet
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.isNeedToBackup
import ir.pelrotro.wave.compose.util.SystemBroadcastReceiver
import kotlinx.coroutines.launch

@Composable
fun MainScreen(navController: NavController, vm: MainScreenVM = hiltViewModel()) {
    // A fresh snapshot is read on each recomposition, and the BackHandler lambda below sees the
    // snapshot from the latest composition.
    val uiState = vm.uiState.collectAsState().value

    val context = LocalContext.current
    val settingVM = SettingVM.getInstance(context)
    // Because the flag is saved across recreation, ad preparation, the backup check and language
    // init run once per saved instance, while setInit runs on every launch of this effect.
    val inited = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (inited.value == false) {
            inited.value = true
            Adivery.prepareRewardedAd(
                context,
                context.getString(R.string.adivery_Rewarded_ad)
            )
            vm.updateIsNeedBackup(isNeedToBackup(context))
            vm.initLan(context)
        }
        vm.setInit()

    }
    // The token is read again on each recomposition, and the effect below restarts only when the
    // string value changes, resetting and then reloading the current user.
    val token=TinyDB(context).getString("twk23n")

    LaunchedEffect(token) {
        vm.setInitUser()
        vm.getCurrentUser(context)


    }
    val scope = rememberCoroutineScope()
    // With deActiveBsnsSection true there are 2 pages, otherwise 3; page 1 is the start page and
    // is the page the back handler treats as home.
    val pagerState = rememberPagerState(initialPage = 1, pageCount = { if (settingVM.deActiveBsnsSection.value) 2 else 3 })
    val drawerState = androidx.compose.material3.rememberDrawerState(initialValue = DrawerValue.Closed)


    // Only an OK result that carries an intent starts a backup to the returned Uri, after which
    // the storage permission flag is cleared; a cancelled result or one without an intent does
    // nothing.
    val requestPermissionActivityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if(it.resultCode==Activity.RESULT_OK){
                it.data?.let { intent ->
                    BackupAndRestore(context).Backup(null, intent.data,true)
                    vm.updateHasPermissionStorage(false)
                }
            }
        })

    BackHandler {
        // back is ignored while a backup is required
        if (uiState.isNeedBackup.not()) {
            // Priority order: an open exit dialog is dismissed first, then an open drawer is
            // closed, then page 1 opens the exit dialog, and any other page scrolls to page 1. For
            // example, on page 2 with the drawer closed, the first back scrolls to page 1, the
            // second shows the dialog and the third hides it.
            when {
                uiState.isShowExitDialog.not() -> {
                    when {
                        drawerState.isOpen -> {
                            scope.launch { drawerState.close() } }
                        pagerState.currentPage == 1 -> { vm.updateIsShowExitDialog(true)}
                        else -> scope.launch { pagerState.animateScrollToPage(1) } }
                }
                else -> {
                    vm.updateIsShowExitDialog(false)
                }
            }
        }
    }
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            MainDrawerSheet(
                navController = navController,
                drawerState = drawerState
            )
        }
    ) {
        // The content gets the same pager, drawer and scope as the back handler, so page and
        // drawer changes from either side stay in step.
        MainScreenContent(uiState, navController, pagerState, vm, scope,                requestPermissionActivityLauncher, drawerState, context)

    }
    // Runs on every ON_RESUME, including the first, so VIP days and suggestions are refreshed each
    // time the screen returns to the foreground.
    ComposableLifecycle { _, event ->
        if(event==Lifecycle.Event.ON_RESUME) {
            vm.setDayLeftVip(context.applicationContext)
            vm.suggestions()
        }
    }

    // The user, user info and rewarded ad are reloaded only when the connectivity check reports a
    // connection; a disconnect broadcast changes nothing.
    SystemBroadcastReceiver(systemAction = ConnectivityManager.CONNECTIVITY_ACTION) { intent ->

        if(ConnectedToInternet.`is`(context, false)){
            vm.getCurrentUser(context)
            vm.setUserInfo(context)
            Adivery.prepareRewardedAd(
                context,
                context.getString(R.string.adivery_Rewarded_ad)
            )
        }

    }

}


@Composable
fun VersionInfoDialog(
    vm: MainScreenVM = hiltViewModel()
) {
    val state = vm.uiState.collectAsState().value
    val context= LocalContext.current
    // Dismissing passes true only when isForce() is 1, which keeps a forced-update dialog on
    // screen; any other value, null included, hides it.
    AlertDialog(
        onDismissRequest = {
            vm.updateIsShowVersionDialog(state.versionInfo?.isForce() == 1)
        },
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth()
                .padding(4.dp), horizontalArrangement = Arrangement.Center,verticalAlignment= Alignment.Top) {
                // The "no" button appears only when isForce() is exactly 0, so a null versionInfo
                // shows just the update button, yet the dialog can still be dismissed.
                if(state.versionInfo?.isForce() == 0) {
                    TextButton(
                        onClick = { vm.updateIsShowVersionDialog(false) },
                        modifier = Modifier    .padding(4.dp)
                    ){
                        Text(
                            text = stringResource( R.string.no),
                        )
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // Opening the link does not change the dialog flag, so the dialog is still shown
                // when the user comes back.
                TextButton(
                    onClick = {
                        context.startActivity(Intent(Intent.ACTION_VIEW, state.versionInfo?.versionInfo?.link?.toUri()))
                    },
                    modifier =  Modifier.padding(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.update),
                    )
                }
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "update"
            )
        },
        title = {
            Text(text = "${stringResource(id = R.string.changelog_header_version)}: ${state.versionInfo?.versionInfo?.version}")
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The body is always laid out right to left, whatever the device's layout
                // direction.
                versionInfoRtlContent(state)
            }
        }
    )
}
