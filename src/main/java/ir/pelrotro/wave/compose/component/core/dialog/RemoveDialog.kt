/*
 * Shows a Material 3 confirmation dialog with a warning icon, a caller-supplied title and message,
 * and localized delete and cancel buttons that report the user's choice through two callbacks.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

/**
 * The dialog stays visible for as long as this composable is called, so callers must stop calling
 * it from onCloseClick and onConfirmClick; a back press, an outside tap and the cancel button all
 * go to onCloseClick. The message text fills the dialog width, so its right alignment puts every
 * line against the right edge.
 */
@Composable
fun RemoveDialog(
    title: String,
    text: String,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit
) = AlertDialog(
    onDismissRequest = onCloseClick,
    confirmButton = {
        TextButton(
            onClick = onConfirmClick,
            content = { Text(text = stringResource(id = R.string.delete)) }
        )
    },
    dismissButton = {
        TextButton(
            onClick = onCloseClick,
            content = { Text(text = stringResource(id = R.string.cancel)) }
        )
    },
    icon = {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = ""
        )
    },
    title = {
        Text(
            text = title,
            style = MaterialTheme.typography.titleSmall
        )
    },
    text = {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )
    }
)
