package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A shortcut to a page of the home pager (personal, business): icon, title and [desc]; a tap
 * calls [goPage]. The arrow points to the page's side ([rightSide]). [alonePage]: the shortcut
 * has its own row with another one under it, so a divider parts them. [required]: the page is
 * always there (only the business page can be turned off in the settings).
 */
@Composable
fun PageShortcut(
    imageVector: ImageVector,
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    required: Boolean = false,
    rightSide: Boolean = false,
    alonePage: Boolean,
    goPage: () -> Unit,
) {
    Column(modifier = modifier.clickable(onClick = goPage)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector, contentDescription = title, modifier = Modifier.size(32.dp), tint = MaterialTheme.colorScheme.primary)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Text(desc, modifier = Modifier.alpha(0.8f), style = MaterialTheme.typography.bodySmall)
            }
            Icon(
                if (rightSide) Icons.AutoMirrored.Rounded.KeyboardArrowRight else Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.alpha(0.7f),
            )
        }
        if (alonePage) HorizontalDivider()
    }
}
