package ir.pelrotro.wave.compose.component.core

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Key
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import ir.pelrotro.wave.R

/**
 * Generic permission dialog for handling runtime permissions.
 *
 * Displays an alert dialog that:
 * - Requests a permission if not already granted
 * - Opens app settings when a rationale should be shown
 * - Calls onGranted callback when permission is granted
 *
 * @param title Dialog title explaining what permission is needed
 * @param permission The permission string (use [Manifest.permission])
 * @param icon Icon to display in the dialog
 * @param onCloseClick Callback when the dialog is dismissed
 * @param onGranted Callback when the permission is granted
 *
 * @sample
 * ```kotlin
 * PermissionDialog(
 *     title = "Storage permission needed to backup your data",
 *     permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
 *     onCloseClick = { showDialog = false },
 *     onGranted = { proceedWithBackup() }
 * )
 * ```
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionDialog(
    title: String,
    permission: String,
    icon: ImageVector = Icons.Rounded.Key,
    onCloseClick: () -> Unit,
    onGranted: () -> Unit = {},
) {
    val context = LocalContext.current
    val permissionState = rememberPermissionState(permission)
    // This is a plain local, not remembered, so it is recomputed from the status on each
    // composition and the confirm lambda sees that pass's value.
    var goToSettings = false

    // Determine dialog message based on permission state
    var message = stringResource(R.string.permission_required)
    when (permissionState.status) {
        PermissionStatus.Granted -> {
            // onGranted runs once each time the permission becomes granted while this is in
            // composition, and the early return means no dialog is drawn.
            LaunchedEffect(Unit) { onGranted() }
            return // Don't show dialog if already granted
        }

        is PermissionStatus.Denied -> {
            // When a rationale should be shown, direct the user to the app settings
            if ((permissionState.status as PermissionStatus.Denied).shouldShowRationale) {
                message += "\n" + stringResource(R.string.go_to_permissions)
                goToSettings = true
            }
        }
    }

    WaveDialog(
        title = title,
        text = message,
        confirm = if (goToSettings) stringResource(R.string.settings) else stringResource(R.string.request),
        close = stringResource(R.string.cancel),
        icon = icon,
        onConfirmClick = {
            if (goToSettings) {
                // Open app settings to grant permission manually
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                ).setData(
                    Uri.parse("package:${context.packageName}"),
                )
                ContextCompat.startActivity(context, intent, null)
            } else {
                // The new status triggers recomposition, which either calls onGranted or switches
                // the dialog to the settings path.
                permissionState.launchPermissionRequest()
            }
        },
        onCloseClick = onCloseClick,
    )
}

/**
 * Dialog that relies on Accompanist's permission flow to prompt the system dialog once per permission.
 * Use when the goal is native system approval.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionDialogSystem(
    permission: String,
    onResult: (Boolean) -> Unit,
) {
    // Report the final status to callers once the user answers the system prompt
    val permissionState = rememberPermissionState(permission) { granted -> onResult(granted) }

    // Launch the system prompt only once per permission string
    LaunchedEffect(permission) {
        // Keyed on the permission string, so recomposition does not relaunch the prompt; only a
        // different permission does.
        permissionState.launchPermissionRequest()
    }

}
