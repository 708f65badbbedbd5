/*
 * Renders a detail row as full-width, right-aligned text on two lines. The first line holds the
 * description and the second holds the row description.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice

private class DetailInvoiceTextContent(
    private val row: CustomerDetailInvoice?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val stringBuilder = buildString {
            // desc takes priority over factorNumber, and when both are null the first line is
            // empty.
            append(row?.desc ?: row?.factorNumber?.toString() ?: "")
            append("\n")
            // A null rowDesc leaves an empty second line after the newline.
            append(row?.rowDesc ?: "")
        }
        Text(
            text = stringBuilder,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )
    }
}
