/*
 * Shows a modal help message with an icon, a small title, a body and one button placed in the
 * dismiss slot. A back press or an outside tap calls onCloseClick, and so does the button unless
 * onButtonClick is given. The caller controls visibility by composing or dropping this dialog.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import ir.pelrotro.wave.R

/**
 * The title and button text defaults are read from string resources during composition. The title
 * is also the icon's content description.
 */
@Composable
fun HelpDialog(
    title: String = stringResource(R.string.help_button_description),
    text: String,
    icon: ImageVector = Icons.AutoMirrored.Rounded.Help,
    buttonText: String = stringResource(R.string.read_it),
    onButtonClick: (() -> Unit)? = null,
    onCloseClick: () -> Unit,
) {
    // The confirm slot is empty, so the only action is the dismiss-slot button. AlertDialog does
    // not hide itself, so onCloseClick must stop composing it.
    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = { },
        dismissButton = {
            TextButton(
                onClick = {
                    // Without a dedicated action the button just closes the dialog
                    if (onButtonClick != null) onButtonClick()
                    else onCloseClick()
                },
            ) { Text(buttonText) }
        },
        icon = { Icon(imageVector = icon, contentDescription = title) },
        title = { Text(text = title, style = MaterialTheme.typography.titleSmall) },
        text = {
            // The help body is always laid out right-to-left
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // fillMaxWidth gives the text the whole dialog width, so TextAlign.Right can place
                // every line against the right edge.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                )
            }
        },
    )
}
