/*
 * Renders a fixed close label as Material 3 text inside a row.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CloseButtonText(private val close: String) {
    @Composable
    public operator fun invoke(textButton: RowScope){
        Text(close)
    }
}
