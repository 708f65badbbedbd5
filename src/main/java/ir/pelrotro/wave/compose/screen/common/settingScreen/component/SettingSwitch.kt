/*
 * Draws one settings row: an optional circular icon, the title, a help icon that opens a dialog
 * with the subtitle, an optional trailing icon and a switch. The switch keeps no state of its own,
 * so the caller passes checked and flips it in onSwitchClick. The only local state is whether the
 * help dialog is open.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.WaveSwitch

@Composable
fun SettingSwitch(
    title: String,
    subtitle: String? = null,
    icon: ImageVector? = null,
    trailingIcon:ImageVector? = null,
    selected: Boolean =  false ,
    checked:Boolean,
    enabled:Boolean = true,
    onTrailingIconClick:(()->Unit)?=null,
    showDivider: Boolean = false,
    onSwitchClick:()->Unit= {},
) {
    // Remembered across recompositions so the dialog stays open until its dismiss callback sets
    // this back to false.
    val showHelp = remember {
        mutableStateOf(false)
    }
    // selected changes only the icon's colours, secondary instead of primary, and nothing else in
    // the row.
    val iconBackground = if (selected) MaterialTheme.colorScheme.secondary
    else MaterialTheme.colorScheme.primary
    val iconColor = if (selected) MaterialTheme.colorScheme.onSecondary
    else MaterialTheme.colorScheme.onPrimary
    Row(
            modifier = Modifier
                .padding((7).dp),
        horizontalArrangement = Arrangement.spacedBy((7).dp),
        verticalAlignment = Alignment.CenterVertically
        ) {
       if (icon!=null)  Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier
                    .background(iconBackground, shape = CircleShape)
                    .padding((7).dp),
                tint = iconColor
            )
        Text(title)
        // The weighted spacer pushes the help icon, trailing icon and switch to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        // The subtitle is never drawn as text here; a non-blank one only adds this help icon.
        if (!subtitle.isNullOrBlank()) {
            Icon(Icons.Rounded.Help,
                "راهنما",
                Modifier.clickable{ showHelp.value= true})
        }
        if (trailingIcon!=null)
        Icon(
            imageVector = trailingIcon,
            contentDescription = title,
            modifier = Modifier.clickable { onTrailingIconClick?.invoke() }
        )
        WaveSwitch(
            checked = checked ,
            enabled = enabled,
            onCheckedChange = { onSwitchClick() }
        )
    }
    // showDivider draws the line that parts this row from the next one in its card.
    if (showDivider) SettingDivider()
    // A blank but non-null subtitle never opens the dialog, because no help icon is shown to set
    // showHelp.
    if (showHelp.value&&subtitle!=null)HelpDialog(text = subtitle) { showHelp.value=false }
}
