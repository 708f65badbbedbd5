/*
 * Provides one shared composable lambda that draws the delete icon for the add-product top bar.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@kotlin.jvm.JvmSynthetic()
internal val deleteIcon: @Composable
() -> Unit = @Composable {
    // Tinted with the error color of whatever colorScheme the enclosing MaterialTheme supplies.
    Icon(Icons.Rounded.Delete, "حذف", tint = MaterialTheme.colorScheme.error)
}
