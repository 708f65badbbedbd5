/*
 * Builds the bottom sheet shown when leaving the main screen, plus small UI pieces that go with
 * it. ExitDialog reads MainScreenVM's ui state and hands it to ExitDialogContent, along with a
 * coroutine scope, the context, the view model and a shared help flag. MainPermissionDialog asks
 * for external-storage write permission and records the result in the same view model.
 * HorizontalButton and VerticalButton put a round icon from ButtonIcon and a label inside a
 * WaveCard, laid out as a row or as a column.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SdCardAlert
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.PermissionDialog
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ExitDialog(
    values: PaddingValues = PaddingValues(),
    vm: MainScreenVM = hiltViewModel()
) {
    // The MutableState object is kept, not just delegated, so it can be passed to
    // ExitDialogContent, which may set it. The delegated var below reads and writes the same
    // state, so a change from either side recomposes here and shows or hides HelpDialog.
    val showHelpState = remember {
        mutableStateOf(false)
    }
    var showHelp by showHelpState
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState recomposes this function each time the view model's uiState emits, so the
    // sheet content always gets the latest values.
    val uiValues by vm.uiState.collectAsState()
    // Dismissal is reported to the view model through updateIsShowExitDialog(false); this function
    // keeps no local visibility flag for the sheet itself.
    BottomCard(
        modifier = Modifier.padding(values),
        title = { Text(stringResource(id = R.string.backupBeforExitTitle).trimIndent(), textAlign = TextAlign.Center) },
        onDismiss = { vm.updateIsShowExitDialog(false) },
        content = {
            ExitDialogContent(
                uiState = uiValues,
                scope = scope,
                context = context,
                screenVM = vm,
                isShowHelpDialog = showHelpState)
        }
    )
    // HelpDialog is composed after the sheet whenever the flag is true, and its close button
    // clears the flag again.
    if (showHelp)
        HelpDialog(
            text = context.getString(R.string.backupDesc),
            onCloseClick = { showHelp = false }
        )
}

// Opens the app's comment page in the Myket store, or tells the user Myket is missing
internal fun rateApp(context: Context) {
    try {
        // The URI is built from the running package name, so it targets whatever application id
        // this build has.
        val rateIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("myket://comment?id=" + context.packageName)
        )
        context.startActivity(rateIntent)
    } catch (_e: Exception) {
        Toast
            .makeText(
                context,
                R.string.myket_not_installed,
                Toast.LENGTH_SHORT
            )
            .show()
    }
}

@Composable
fun MainPermissionDialog(vm: MainScreenVM = hiltViewModel()) {
    // onGranted sets the storage permission flag before hiding the dialog. onCloseClick only hides
    // it and leaves the permission flag unchanged.
    PermissionDialog(
        title = stringResource(id = R.string.write_to_external_storage),
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
        icon = Icons.Rounded.SdCardAlert,
        onCloseClick = { vm.updateIsShowPermissionDialog(false) },
        onGranted = {
            vm.updateHasPermissionStorage(true)
            vm.updateIsShowPermissionDialog(false)
        }
    )
}


@Composable
internal fun HorizontalButton(@DrawableRes icon: Int, text: String, modifier: Modifier) {
    WaveCard(modifier = modifier) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ButtonIcon(icon)
            // The row variant puts a 10 dp gap between the icon and the label; the column variant
            // stacks them with no spacer.
            Spacer(modifier = Modifier.width(10.dp))
            Text(text, textAlign = TextAlign.Center)
        }
    }
}

@Composable
internal fun VerticalButton(@DrawableRes icon: Int, text: String, modifier: Modifier) {
    WaveCard(modifier = modifier) {
        // fillMaxWidth makes the column span the card, so CenterHorizontally centers the icon and
        // label across the full card width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ButtonIcon(icon)
            Text(text, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun ButtonIcon(icon: Int) {
    // The icon is a 48 dp primary-coloured circle with the 32 dp drawable centred inside and
    // tinted onPrimary. The square corners of the 32 dp image lie within the 48 dp circle, so
    // clipping does not cut into it.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(48.dp)
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "dropbox",
            modifier = Modifier
                .size(32.dp)
                .background(MaterialTheme.colorScheme.primary),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
    }
}
