/*
 * Lays out a receipt icon, a gap and a localized installments label in sequence inside a loan
 * item's row. The RowScope receiver means it can only be called from a Row-like parent, such as a
 * Button's content lambda.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * Icon: اقساط
 * Material Symbol: receipt_long
 */
@Composable
fun RowScope.LoanItemInstallmentsContent() {
    // The accessibility label is a fixed Persian string, while the visible text below follows the
    // app's locale.
    Icon(
        imageVector = Icons.Rounded.ReceiptLong,
        contentDescription = "اقساط"
    )
    // The gap uses the Material button icon spacing, so icon and text line up like a standard icon
    // button.
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    // Because the text comes from a string resource, it resolves against the device's current
    // locale.
    Text(stringResource(R.string.installments))
}
