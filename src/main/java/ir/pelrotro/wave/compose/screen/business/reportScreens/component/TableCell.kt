/*
 * Renders one table cell as a full-width row holding centred text, with 1dp padding keeping
 * neighbouring cells apart. The caller's modifier comes before the padding and fill, so any width
 * or weight it sets bounds the cell.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun TableCell(
    text: String,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(1.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The text fills the row so that TextAlign.Center centres every wrapped line; the row's
        // Arrangement.Center on its own would not centre lines within multi-line text.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            style = style,
            textAlign = TextAlign.Center
        )
    }
}
