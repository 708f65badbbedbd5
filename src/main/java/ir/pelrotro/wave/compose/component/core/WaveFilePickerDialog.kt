/*
 * Shows a dialog that collects a file name and an "open after saving" choice, then launches the
 * system document-creation screen so the user can pick where the file goes. When that screen
 * returns OK with a result intent, the name, the returned Uri and the checkbox value go to
 * onConfirmClick. Writing the file is left to the caller. openExcelFile separately asks another
 * app to display a Uri, and shows a toast when starting that activity throws.
 */
package ir.pelrotro.wave.compose.component.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Create
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

/**
 * onConfirmClick receives the typed name, the Uri the user created (possibly null) and whether the
 * file should be opened afterwards.
 */
@Composable
fun WaveFilePickerDialog(
    onCloseClick: () -> Unit,
    mimeType: String = "application/vnd.ms-excel",
    extension: String = "xls",
    onConfirmClick: (String, Uri?, Boolean) -> Unit
) {
    // rememberSaveable keeps the checkbox and the typed name across configuration changes such as
    // rotation.
    var openFile by rememberSaveable {
        mutableStateOf(false)
    }
    var fileName by rememberSaveable {
        mutableStateOf("")
    }
    // Rebuilt on every recomposition so EXTRA_TITLE tracks the current name; typing "report" with
    // the default extension suggests "report.xls".
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = mimeType
        putExtra(Intent.EXTRA_TITLE, "$fileName.$extension")
    }
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick, or an OK result without a result intent, calls nothing, so the
            // dialog simply stays open.
            if (it.resultCode == Activity.RESULT_OK) {
                // The Uri inside the result intent is forwarded even when it is null.
                it.data?.let { intent ->
                    onConfirmClick(fileName, intent.data, openFile)
                }
            }
        }
    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Both the enabled flag and the click guard use isNotBlank, so a name of only
                // spaces never launches the picker.
                IconButton(
                    onClick = {
                        if (fileName.isNotBlank()) {
                            launcher.launch(intent)
                        }
                    },
                    enabled = fileName.isNotBlank()
                ) {
                    Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                }
            }
        },
        icon = {
            Icon(imageVector = Icons.Filled.Create, contentDescription = null)
        },
        title = {
            Text(text = stringResource(R.string.file_name))
        },
        text = {
            Column(
                modifier = Modifier.padding(2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                WaveTextField(
                    value = fileName,
                    onValueChange = { fileName = it },
                    label = stringResource(R.string.file_name),
                )
                WaveCheckbox(
                    title = stringResource(R.string.open_file_after_saving),
                    checked = openFile,
                    onCheckedChange = {
                        openFile = it
                    }
                )
            }
        }
    )
}

fun openExcelFile(context: Context, uri: Uri) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.ms-excel")
            flags =
                (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // ORs in read permission on top of CLEAR_TOP so the viewing app can read the content
            // Uri.
            flags =
                flags or (Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        // Any exception from startActivity, such as having no app for this type, ends here; a null
        // message is logged as "--".
        Toast.makeText(
            context,
            context.resources.getString(R.string.no_app_found),
            Toast.LENGTH_LONG
        ).show()
        Log.e("exception", e.message ?: "--")
    }
}
