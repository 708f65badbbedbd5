/*
 * Draws the rounded Material delete icon with a fixed, non-localized "delete" content description
 * for accessibility services.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun InvoiceBasketCardDeleteIcon() {
    Icon(Icons.Rounded.Delete, "delete")
}
