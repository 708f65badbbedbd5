/*
 * Wraps the Material 3 Switch with theme colors and a check icon drawn inside the thumb while it
 * is on. The caller owns the checked state: the switch only reports taps through onCheckedChange
 * and changes only when the caller passes a new checked value.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * If onCheckedChange is left null, the switch is still drawn but Material does not make it respond
 * to taps.
 */
@Composable
fun WaveSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        thumbContent = if (checked) {
            {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = "Checked",
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                )
            }
        } else {
            // Null rather than an empty lambda, so the unchecked thumb keeps Material's default
            // look with no content.
            null
        },
        enabled = enabled,
        modifier = modifier,

        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.secondary,
            checkedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
            checkedIconColor = MaterialTheme.colorScheme.onSecondary
        )
    )
}
