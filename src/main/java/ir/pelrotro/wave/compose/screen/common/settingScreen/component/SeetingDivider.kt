/*
 * Draws a Material 3 divider line whose leading end is inset by 48.dp of start padding, while its
 * trailing end stays flush.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SeetingDivider() {
    Divider(
        modifier = Modifier.padding(start = 48.dp)
    )
}
