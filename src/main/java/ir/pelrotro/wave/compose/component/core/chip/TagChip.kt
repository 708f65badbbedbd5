package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sized to InputChipDefaults.AvatarSize so the icon fills a chip's leading slot like other chip
 * avatars.
 */
private val TagIcon = @Composable {
    Icon(
        imageVector = Icons.Rounded.Tag, "برچسب",
        modifier = Modifier.size(InputChipDefaults.AvatarSize)
    )
}
