/*
 * Shows a note tag as a filter chip that is never marked selected, with a shared tag icon in
 * front. A close icon appears behind the name only when a delete callback is passed.
 */
package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.pelrotro.wave.compose.model.common.Tag

/**
 * This icon is built once as a composable lambda and reused as the leading icon of every tag chip,
 * sized to the chip avatar.
 */
private val TagIcon = @Composable {
    Icon(
        imageVector = Icons.Rounded.Tag, "برچسب",
        modifier = Modifier.size(InputChipDefaults.AvatarSize)
    )
}

/**
 * A note tag as a chip, in the tag's colour when it has one. With [onDeleteClick] it has a close
 * icon that calls it.
 */
@Composable
fun TagChip(
    tag: Tag,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDeleteClick: (() -> Unit)? = null,
) {
    // The tag's colour is used only to tint the close icon; the chip body keeps the default
    // filter-chip colours.
    FilterChip(
        selected = false,
        onClick = onClick,
        label = { Text(tag.name) },
        modifier = modifier,
        leadingIcon = TagIcon,
        trailingIcon = onDeleteClick?.let { onDelete ->
            {
                // The close icon has its own clickable, so a tap on it runs onDelete instead of
                // the chip's onClick. Without a tag colour it falls back to the current content
                // colour.
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "حذف",
                    modifier = Modifier.size(InputChipDefaults.AvatarSize).clickable(onClick = onDelete),
                    tint = tag.color?.let { Color(it) } ?: LocalContentColor.current,
                )
            }
        },
        shape = RoundedCornerShape(InputChipDefaults.AvatarSize),
    )
}
