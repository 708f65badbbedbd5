/*
 * Builds the bank SMS screen: a Scaffold whose body and floating buttons share one LazyListState,
 * followed by a set of dialogs that are each shown or hidden by flags in BankSmsScreenVM.uiState.
 * User actions call the view model's update methods. Those change the flags, and the next
 * recomposition adds or removes the matching dialog or sheet. Scrolling past the first items hides
 * the header and collapses the extended button. Closing the mandatory SMS permission dialog or the
 * bank-fetch error dialog pops the back stack and leaves the screen.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.Manifest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.PermissionDialog
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.BankSmsList
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.BankSmsRemoveDialog
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.FilterDialog
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.Header
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.ReadSmsBottomSheet
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.SmsSettingDialog
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun BankSmsScreen(
    navController: NavController,
    vm: BankSmsScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Reads the current uiState snapshot on every recomposition, and every dialog condition below
    // is evaluated against it.
    val uiState = vm.uiState.collectAsState().value
    // Kept with rememberSaveable so the flag survives configuration changes and saved-state
    // restoration, which stops the refresh below from running again.
    var shouldResetOnResume by rememberSaveable { mutableStateOf(false) }


    // Keyed on banksCount, so the flag is rebuilt whenever the count changes. For example, a count
    // of 0 shows the error dialog, and a retry that yields 5 recomputes the flag as false and the
    // dialog disappears. Dismissing only clears this local copy.
    var showErrorGettingBanks by remember(uiState.banksCount){ mutableStateOf(uiState.banksCount == 0) }

    // refresh phone numbers only once per saved state
    LaunchedEffect(key1 = Unit, block = {
        if (!shouldResetOnResume) {
            // The flag is set before the refresh call, so the effect becomes a no-op if it is
            // launched again with restored saved state.
            shouldResetOnResume = true
            vm.refreshAllPhoneNumbers()
        }
    })

    // The FAB row and Content receive the same listState, so the header visibility and the button
    // label react to the same scroll position.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = uiState.snackbarHostState) },
        floatingActionButton = {
            FabButtons(listState)
        },
    ) { values ->
        Content(values,navController,listState)
    }


    // This is a two-step flow. If permission has not been granted yet, a permission dialog is
    // shown first. Granting it sets generatedReadSms, and the next recomposition swaps the dialog
    // for ReadSmsBottomSheet.
    if (uiState.showReadOldSms)
        if (uiState.generatedReadSms)
            ReadSmsBottomSheet()
        else
            PermissionDialog(
                title = stringResource(R.string.read_sms_permission),
                permission = Manifest.permission.READ_SMS,
                icon = Icons.Rounded.Sms, onCloseClick = {
                    vm.updateShowReadOldSms(false)
                }, onGranted = {
                    vm.updateGeneratedReadSms(true)
                })
    if (uiState.showRemoveDialog)
        BankSmsRemoveDialog()
    if (uiState.showHelpDialog)
        HelpDialog(
            text = context.resources.getString(R.string.hlp_smsbank),
            onCloseClick = { vm.updateShowHelpDialog(false) })
    if (uiState.showFilerDialog)
        FilterDialog()

    // This check is independent of showReadOldSms and applies while generatedReadSms is false.
    // Closing this dialog pops the back stack, so the screen is left rather than used without SMS
    // read permission.
    if (!uiState.generatedReadSms)
        PermissionDialog(
            title = stringResource(R.string.read_sms_permission),
            permission = Manifest.permission.READ_SMS,
            icon = Icons.Rounded.Sms, onCloseClick = {
                vm.updateShowReadOldSms(false)
                navController.popBackStack()
            }, onGranted = {
                vm.updateGeneratedReadSms(true)
            }
        )

    if (uiState.showSmsSettingDialog)
        SmsSettingDialog(navController = navController, onCloseClick = {
            vm.updateShowSmsSettingDialog(false)
        })

    // re-check whether notifications are enabled on resume
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // The check runs on every ON_RESUME, so a change the user makes in system settings is
            // picked up when they return to the screen.
            vm.updateGeneratedNotif(NotificationManagerCompat.from(context).areNotificationsEnabled())
        }
    }
    // The retry button runs getAllBanksCount on Dispatchers.IO. The dialog stays open until
    // banksCount changes and re-keys the flag above. The exit button closes the dialog and pops
    // the back stack.
    if (showErrorGettingBanks)
        WaveDialog(
            title = stringResource(R.string.error_fetching_banks),
            text = stringResource(R.string.check_internet_and_retry),
            buttons = {
                TextButton(onClick = {
                    scope.launch(Dispatchers.IO){ vm.getAllBanksCount() }
                }) { Text("تلاش مجدد") }
            },
            close = stringResource(R.string.exit),
            icon = Icons.Rounded.Sms,
            onCloseClick = {
                showErrorGettingBanks = false
                navController.popBackStack()
            }
        )
}

/**
 * Lays out the header and the SMS list inside the Scaffold padding. Left and right padding are
 * resolved with LayoutDirection.Ltr, which makes them physical sides. Top padding is dropped while
 * the header is visible.
 */
@Composable
private fun Content(values: PaddingValues,navController: NavController,listState: LazyListState){
    // derivedStateOf makes this recompose only when the first visible index changes, not on every
    // pixel of scroll offset.
    val firstVisibleIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // With index 0 or 1 this is true, so the header shows and the top padding is 0.dp. From index
    // 2 onward the header hides and the Scaffold's top padding is applied instead.
    val shouldAnimate = firstVisibleIndex < 2

    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg())
            .padding(
                start = values.calculateLeftPadding(LayoutDirection.Ltr),
                top = if (shouldAnimate) {
                    0.dp
                } else {
                    values.calculateTopPadding()
                },
                end = values.calculateRightPadding(LayoutDirection.Ltr),
                bottom = values.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header animates in and out as shouldAnimate flips, while the list below stays in
        // place in the Column.
        AnimatedVisibility(visible = shouldAnimate) {
            Header(navController)
        }
        BankSmsList(navController, listState)
    }
}

/**
 * Reads uiState from a view model resolved through hiltViewModel(). Within the same navigation
 * entry, this resolves to the same instance the screen uses.
 */
@Composable
private fun FabButtons(listState: LazyListState,vm: BankSmsScreenVM = hiltViewModel()){
    val uiState = vm.uiState.collectAsState().value
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val firstVisibleIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // This is true once the first item has scrolled out of view (index > 0). It is passed to
        // ScrollToTopButton and also collapses the extended FAB below.
        val showFabText = firstVisibleIndex > 0
        ScrollToTopButton(Modifier.padding(all = 0.dp), showFabText, listState)
        // The read-old-SMS button is hidden while any SMS items are selected, and it reappears
        // when selectedList is empty again.
        AnimatedVisibility(visible = uiState.selectedList.isEmpty()) {
            // This button is expanded with its label only while the list is at its very top (index
            // 0). Clicking it sets showReadOldSms, which starts the permission and bottom-sheet
            // flow in BankSmsScreen.
            ExtendedFloatingActionButton(
                text = { Text(text = stringResource(id = R.string.helped_sms)) },
                icon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_read_money_sms),
                        contentDescription = null
                    )
                },
                onClick = {
                    vm.updateShowReadOldSms(true)
                },
                expanded = !showFabText,
            )
        }
    }
}
