/*
 * Defines the printer targets a document can be sent to, plus three small composables for the
 * dialog that picks one: its title text, a print icon, and a check icon for the confirm button.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** Where a document is printed: a PDF (any ordinary printer) or one of the mobile printers. */
enum class PrinterType {
    PDF,
    All_MOBILE_PRINTERS,
    BIXOLON,
    UROVO,
    WIFI_MOBILE_PRINTERS,
}

@Composable
internal fun PrinterDialogTitle() {
    Text(text = stringResource(R.string.output_type))
}

@Composable
internal fun PrinterDialogIcon() {
    // A null contentDescription marks the icon as decorative, so screen readers skip it.
    Icon(imageVector = Icons.Rounded.Print, contentDescription = null)
}

@Composable
internal fun PrinterDialogButtonIcon() {
    // The confirm label is the icon's description, so screen readers announce the check icon as
    // confirm.
    Icon(imageVector = Icons.Rounded.Check, contentDescription = stringResource(R.string.confirm))
}
