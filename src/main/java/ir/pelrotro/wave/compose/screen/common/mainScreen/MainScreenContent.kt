/*
 * Lays out the home screen as a scaffold whose bottom bar and swiped pages share one pager state
 * and scope, with dialogs drawn over it from flags in the UI state. Once storage permission is
 * granted, it asks the system where to save the backup file, and the result goes to the launcher
 * passed in.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.ExitDialog
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.ForceBackupDialog
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.MainPermissionDialog
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.CoroutineScope

/**
 * The home screen inside the drawer: the three pages (personal, shortcuts, business) over the
 * bottom bar, and the dialogs the main screen's state asks for: exit, forced backup, storage
 * permission, new version.
 */
@Composable
fun MainScreenContent(
    uiState: MainScreenUiState,
    navController: NavController,
    pagerState: PagerState,
    vm: MainScreenVM,
    scope: CoroutineScope,
    requestPermissionActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    drawerState: DrawerState,
    context: Context,
) {
    // The bottom bar and the pager get the same pagerState and scope; the scaffold's padding keeps
    // the pages clear of the bar.
    Scaffold(
        bottomBar = { MainScreenBottomBarContent(uiState, navController, pagerState, vm, scope) }
    ) { padding ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) { page ->
            MainScreenPagerContent(page, navController, pagerState, drawerState, scope)
        }
    }

    // Only the exit dialog animates in and out; the others appear and vanish at once when their
    // flag changes.
    AnimatedVisibility(uiState.isShowExitDialog) { ExitDialog() }
    if (uiState.isNeedBackup) ForceBackupDialog(context, vm)
    if (uiState.isShowPermissionDialog) MainPermissionDialog(vm)
    if (uiState.isShowVersionDialog) VersionInfoDialog(vm)

    // Storage may be written: the user picks where the backup file goes, and MainScreen's launcher
    // writes it there.
    LaunchedEffect(uiState.hasPermissionStorage) {
        // The effect runs again only when the flag changes and does nothing on false, so starting
        // without permission opens no picker.
        if (uiState.hasPermissionStorage) {
            // The title is only a suggested file name: wave-backup- plus today's date, with
            // slashes turned into dashes because a slash can't be part of a file name.
            val pick = Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, "wave-backup-" + calendarToString().replace('/', '-'))
            requestPermissionActivityLauncher.launch(pick)
        }
    }
}
