/*
 * Draws a centred row of two outlined buttons, print and Excel, each an icon beside a Persian
 * label, and hands each click straight to the caller's lambda.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The print and Excel buttons under a report's rows. */
@Composable
fun FooterButtons(onPrint: () -> Unit, onExcel: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its own padding adds to these 8 dp; spacedBy with
    // CenterHorizontally puts 8 dp between the buttons and centres the pair when the row is wider
    // than they are.
    Row(modifier = modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.CenterHorizontally)) {
        OutlinedButton(onClick = onPrint) {
            // With a null content description the icon is skipped by accessibility services, so
            // the text beside it is what they read.
            Icon(Icons.Default.Print, contentDescription = null)
            Text("چاپ", Modifier.padding(start = 4.dp))
        }
        OutlinedButton(onClick = onExcel) {
            // The Excel button shows the share icon.
            Icon(Icons.Default.Share, contentDescription = null)
            Text("اکسل", Modifier.padding(start = 4.dp))
        }
    }
}
