/*
 * Shows a settings screen that lists the permissions the app asks for and lets the user grant each
 * one. Each permission has a Boolean agree state that colors its PermissionItem card, and a dialog
 * flag that the card sets; the flag brings up PermissionDialogSystem or WaveDialog, whose result
 * writes back into the agree state. SMS and storage states are seeded once from the Accompanist
 * multiple-permission state, while notification and battery states are reread on every ON_RESUME
 * through ComposableLifecycle. The floating button records a flag in Setting and pops the back
 * stack once storage is granted or not needed.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BatteryFull
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.SdCard
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.PermissionDialogSystem
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.WaveSwitch
import ir.pelrotro.wave.shape.starShape

/**
 * Screen entry point: builds the per-permission state, the card list, the request dialogs and the
 * resume hook that refreshes system-controlled settings.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionsScreen(navController: NavController) {
    val ctx = LocalContext.current
    val rememberMultiplePermissionState = multiplePermissionsState()
    // Seeded only on first composition because of remember: a permission absent from
    // revokedPermissions counts as granted, and later grants reach this state only through the
    // dialog's onResult.
    val smsPerAgree = remember { mutableStateOf(!(rememberMultiplePermissionState.revokedPermissions.map{it.permission}.contains(Manifest.permission.RECEIVE_SMS))) }
    val smsReadPerAgree = remember { mutableStateOf(!(rememberMultiplePermissionState.revokedPermissions.map{it.permission}.contains(Manifest.permission.READ_SMS))) }
    // From Android 13 (TIRAMISU) the storage state starts as true without checking, so the storage
    // card is hidden and the button is expanded from the start.
    val storagePermAgree = remember { mutableStateOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) true else !(rememberMultiplePermissionState.revokedPermissions.map{it.permission}.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) }
    // Notification and battery states start false and are filled in by the ON_RESUME handler at
    // the end of this function, so they can be briefly false on first draw.
    val notificationAgree = remember { mutableStateOf(false) }
    val batteryAgree = remember { mutableStateOf(false) }
    // These flags decide which request dialog is in composition; each card's click sets its flag
    // to true.
    val storageUsagePermDialog = remember { mutableStateOf(false) }
    val smsReadPermDialog = remember { mutableStateOf(false) }
    val smsPermDialog = remember { mutableStateOf(false) }
    val notificationDialog = remember { mutableStateOf(false) }
    val batteryDialog = remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize(), Alignment.TopCenter) {
        Column(Modifier.widthIn(max = 800.dp).padding(10.dp).statusBarsPadding()
            .verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.CenterHorizontally) {

            Text(text = stringResource(R.string.required_permissions_for))
            Text(text = stringResource(R.string.app_nameSahih), style = MaterialTheme.typography.titleSmall)

            // Storage and notification cards disappear once granted, whereas the SMS and battery
            // cards stay visible and switch to the granted colors.
            if (!storagePermAgree.value) PermissionItem(
                title = stringResource(R.string.permission_storage),
                desc = stringResource(R.string.permission_storage_description),
                icon = Icons.Rounded.SdCard, agree = storagePermAgree.value
            ) { storageUsagePermDialog.value = true }

            PermissionItem(
                title = stringResource(R.string.permission_sms_read),
                desc = stringResource(R.string.permission_sms_read_description),
                icon = Icons.Rounded.Sms, agree = smsReadPerAgree.value
            ) { smsReadPermDialog.value = true }

            PermissionItem(
                title = stringResource(R.string.permission_receive_sms),
                desc = stringResource(R.string.permission_receive_sms_description),
                icon = Icons.Rounded.Sms, agree = smsPerAgree.value
            ) { smsPermDialog.value = true }

            if (!notificationAgree.value) PermissionItem(
                title = stringResource(R.string.permission_show_notifications),
                desc = stringResource(R.string.permission_show_notifications_desc),
                icon = Icons.Rounded.Notifications, agree = notificationAgree.value
            ) { notificationDialog.value = true }

            PermissionItem(
                title = stringResource(R.string.battery_settings),
                desc = stringResource(R.string.sms_detection_background),
                icon = Icons.Rounded.BatteryFull, agree = batteryAgree.value
            ) { batteryDialog.value = true }

            // The button shows its text only while storage is granted; on click it first stores
            // the Setting flag, then leaves the screen or, below Android 13 without storage, shows
            // a toast and stays.
            ExtendedFloatingActionButton(text = permissionsScreenFabText, modifier = Modifier.padding(bottom = 12.dp),
                expanded = storagePermAgree.value, icon = permissionsScreenFabIcon, onClick = {
                    Setting(ctx).setIsFrst("chkusrprmsn782kes", false)
                    // storage access is only required below Android 13
                    if (storagePermAgree.value || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) navController.popBackStack()
                    else {
                        Toast.makeText(ctx, ctx.resources.getString(R.string.storage_permission_required), Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    // While the flag is set, the system request stays in composition; a grant flips the matching
    // agree state, and a refusal leaves it unchanged.
    if (smsPermDialog.value) PermissionDialogSystem(
        Manifest.permission.RECEIVE_SMS,
        onResult = {
            if (it) smsPerAgree.value = true
        }
    )

    if (smsReadPermDialog.value) PermissionDialogSystem(
        Manifest.permission.READ_SMS,
        onResult = { agreed ->
            if (agreed) smsReadPerAgree.value = true
        }
    )

    if (storageUsagePermDialog.value) PermissionDialogSystem(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        onResult = { agreed ->
            if (agreed) storagePermAgree.value = true
        }
    )

    // Below Android 13, or when notifications are already enabled, the flag is cleared right away
    // and no dialog appears; the empty onResult relies on the next ON_RESUME to pick up the new
    // notification state.
    if (notificationDialog.value) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationAgree.value) {
        PermissionDialogSystem(Manifest.permission.POST_NOTIFICATIONS, onResult = { })
    } else notificationDialog.value = false

    // Battery optimization cannot be changed here, so the dialog sends the user to this package's
    // app details page in system settings.
    if (batteryDialog.value) WaveDialog(
        title = stringResource(R.string.battery_settings),
        text = stringResource(R.string.hlp_battery),
        icon = Icons.Rounded.BatteryFull,
        confirm = stringResource(R.string.go_to_settings),
        close = stringResource(R.string.cancel),
        onConfirmClick = {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", ctx.packageName, null)
            ctx.startActivity(intent)
        },
        onCloseClick = { batteryDialog.value = false }
    )

    // Returning from system settings or a permission prompt fires ON_RESUME, which is how changes
    // made outside the app reach the cards.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            notificationAgree.value = NotificationManagerCompat.from(ctx).areNotificationsEnabled()
            // isIgnoringBatteryOptimizations exists only from API 23 (M); on older versions
            // batteryAgree stays false and the card keeps the not-granted colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
                batteryAgree.value = pm.isIgnoringBatteryOptimizations(ctx.packageName)
            }
        }
    }
}

/**
 * Wraps the Accompanist state for five permissions; this screen reads only its revokedPermissions
 * list, and only for RECEIVE_SMS, READ_SMS and WRITE_EXTERNAL_STORAGE.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun multiplePermissionsState(): MultiplePermissionsState = rememberMultiplePermissionsState(
    listOf(
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    )
)

/**
 * Draws one permission card whose colors depend on agree: primary colors with a star-shaped icon
 * background when granted, surface-variant colors with a circular icon background when not. The
 * icon colors are the reverse of the card's, so the icon stands out in both states.
 */
@Composable private fun PermissionItem(title: String, desc: String, icon: ImageVector, agree: Boolean, onClick: () -> Unit) {

    val contentColor = if (agree) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
    val containerColor = if (agree) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant

    // Both the whole card and the switch call the same onClick, so a tap anywhere on the card
    // opens that permission's dialog.
    Card(
        Modifier.padding(8.dp).clickable {
            onClick()
        }, colors = CardDefaults.cardColors(containerColor = containerColor, contentColor = contentColor)
    ){
        Row(Modifier.padding(18.dp), Arrangement.spacedBy(18.dp), Alignment.CenterVertically) {
            Icon(
                imageVector = icon, contentDescription = title, tint = if (agree) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier.background(
                    if (agree) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.primary,
                    if (agree) starShape else CircleShape
                )
                    .padding(17.dp).size(30.dp)
            )
            // Being the only weighted child, the column takes all width the icon and switch leave,
            // which pushes the switch to the row's end.
            Column(Modifier.weight(0.8f)) {
                Text(text = title, fontWeight = FontWeight.W600)
                Text(text = desc)
            }
            // The switch's new value is ignored: checked follows only agree, so toggling it
            // changes nothing visible until the dialog result or a resume updates the state.
            WaveSwitch(checked = agree, onCheckedChange = { onClick() })
        }
    }
}
