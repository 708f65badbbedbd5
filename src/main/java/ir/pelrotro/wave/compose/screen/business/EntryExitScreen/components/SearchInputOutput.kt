package ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sized to InputChipDefaults.AvatarSize so the tag icon matches an input chip's avatar area.
 */
internal val tagIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Tag,
        "tags",
        modifier = Modifier.size(InputChipDefaults.AvatarSize)
    )
}

/**
 * Keeps the default icon size, unlike tagIcon.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, "close")
}
