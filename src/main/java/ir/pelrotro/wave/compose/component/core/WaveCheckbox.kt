/*
 * Two composables draw a labeled checkbox row that toggles on a tap anywhere in the row. The
 * caller owns `checked` and receives its negation through onCheckedChange. The Checkbox gets a
 * null callback, so it only shows the state. One places the box before a wrapping title; the other
 * forces right-to-left layout and scrolls a long title on one line.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun WaveCheckbox(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // When disabled, no click handler is attached, so taps do nothing; fillMaxWidth follows the
    // caller's modifier.
    Row(
        (if (enabled) modifier.clickable { onCheckedChange(!checked) } else modifier).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null callback leaves the box without its own click handling, so taps fall to the row.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
        )
        Spacer(Modifier.size(7.dp))
        // weight(1f) gives the title the width left after box and spacer, so long text wraps.
        Text(
            title,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun WaveRtlCheckbox(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Lay out title and box right-to-left regardless of the app's locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Under the provided Rtl direction the Row starts at the right edge, so the title sits
        // right and the box to its left.
        Row(
            (if (enabled) modifier.clickable { onCheckedChange(!checked) } else modifier).padding(4.dp)
                .clickable {
                    if (enabled) {
                        onCheckedChange(!checked)
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // maxLines = 1 with basicMarquee scrolls a long title instead of wrapping it.
            Text(
                title,
                modifier = Modifier
                    .padding(3.dp)
                    .weight(1f)
                    .basicMarquee(),
                maxLines = 1,
            )
            Spacer(Modifier.size(4.dp))
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                enabled = enabled,
            )
        }
    }
}
