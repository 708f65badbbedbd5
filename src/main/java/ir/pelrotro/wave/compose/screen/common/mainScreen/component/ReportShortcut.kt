/*
 * Draws one clickable row for a report shortcut on the main screen: a dashboard icon, the title
 * with an optional badge, a scrolling subtitle, and a dimmed arrow at the other end. The
 * isReversed flag swaps the ends, so the icon sits on the trailing side and a leading arrow takes
 * its place. The two isReversed checks always show exactly one icon and one arrow. An optional
 * divider closes the row.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import androidx.compose.ui.unit.dp

@Composable
fun ReportShortcut(
    icon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    // a new report gets a "new" badge beside its title
    isNew: Boolean = false,
    selected: Boolean = false,
    isReversed: Boolean = false,
    showDivider: Boolean = true,
    onClick: () -> Unit
) {
    // Padding is applied before clickable, so the 12dp side margins fall outside the tap area and
    // its ripple, while the divider below stays inside it.
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .clickable(
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With isReversed false the order is icon, text, right arrow; with true it is left
            // arrow, text, icon.
            if (!isReversed) {
                DashboardIcon(
                    icon = icon,
                    title = title,
                    selected = selected,
                ) {
                }
            } else {
                // The arrows are AutoMirrored, so in a right-to-left layout they flip and still
                // point along the reading direction. The null contentDescription marks them as
                // decorative.
                Icon(
                    modifier = Modifier.alpha(0.7f),
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                    contentDescription = null
                )
            }

            // weight(1f) gives the text column all width left after the icon and arrow, pinning
            // those two to the row's ends even though the Row centers its children.
            Column(
                modifier = Modifier
                    .padding(horizontal = 7.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The badge text comes from a string resource, so it follows the app's locale.
                    if (isNew) Badge { Text(stringResource(R.string.new_badge)) }
                }

                // basicMarquee scrolls a subtitle too long for the row horizontally rather than
                // wrapping it onto more lines.
                Text(
                    modifier = Modifier
                        .alpha(0.8f)
                        .basicMarquee(),
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            if (isReversed) {
                DashboardIcon(
                    icon = icon,
                    title = title,
                    selected = selected,
                ) {
                }
            } else {
                Icon(
                    modifier = Modifier.alpha(0.7f),
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }

        // The divider is drawn inside the padded column, so it is inset 12dp from each side rather
        // than spanning the full width.
        if (showDivider)
            HorizontalDivider()
    }
}
