/*
 * Shows a dropdown for choosing, creating, renaming and deleting tags. The first row links
 * NewTagField and AddTagButton through the shared newTag state. Each later row shows one tag from
 * allTags, and tapping the row or its checkbox calls onSelect. The edit and delete icons only
 * store their tag in local state. The matching dialog is composed after the menu while that state
 * is non-null, and closing or confirming sets it back to null. Because expanded is always true,
 * the menu stays shown until the caller removes it when told through onDismiss.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.model.common.Tag

@Composable
fun HashtagMenu(
    allTags: List<Tag>,
    slctdTags: List<Tag>,
    onDismiss: () -> Unit,
    onSelect: (Tag) -> Unit,
    onAdd: (Tag) -> Unit,
    onEdit: (Tag) -> Unit,
    onRemove: (Tag) -> Unit,
) {
    // rememberSaveable keeps a half-typed tag name across configuration changes; the pending edit
    // and delete targets use plain remember, so they are dropped then.
    val newTag = rememberSaveable { mutableStateOf("") }
    val deleteTag = remember { mutableStateOf<Tag?>(null) }
    val editTag = remember { mutableStateOf<Tag?>(null) }
    Box(
        Modifier.fillMaxWidth().wrapContentSize(Alignment.TopEnd)
    ) {
        DropdownMenu(
            expanded = true,
            onDismissRequest = onDismiss
        ) {
            DropdownMenuItem(
                text = { NewTagField(newTag) },
                onClick = {},
                trailingIcon = { AddTagButton(newTag, onAdd) },
            )
            allTags.forEach { tag ->
                DropdownMenuItem(
                    text = { Text(tag.name) },
                    onClick = { onSelect(tag) },
                    leadingIcon = {
                        Checkbox(checked = slctdTags.contains(tag), onCheckedChange = { onSelect(tag) })
                    },
                    trailingIcon = {
                        Row {
                            Icon(Icons.Rounded.Edit, null, Modifier.clickable { editTag.value = tag })
                            Icon(Icons.Rounded.Delete, null, Modifier.clickable { deleteTag.value = tag })
                        }
                    },
                )
            }
        }
    }
    deleteTag.value?.let {
        // For a tag named work, the text is the label string, work, then the confirmation string,
        // joined by spaces; onRemove runs only on confirm.
        WaveDialog(
            title = stringResource(R.string.delete_label),
            text = "${stringResource(R.string.label)} ${it.name} ${stringResource(R.string.delete_confirmation)}",
            icon = Icons.Rounded.Delete,
            confirm = stringResource(R.string.yes),
            onCloseClick = { deleteTag.value = null },
            onConfirmClick = {
                onRemove(it)
                deleteTag.value = null
            },
        )
    }
    editTag.value?.let {
        WaveInputDialog(
            title = stringResource(R.string.edit_label),
            icon = Icons.Rounded.Edit,
            onCloseClick = { editTag.value = null },
            onConfirmClick = { newTitle -> onEdit(it.copy(name = newTitle)); editTag.value = null },
        )
    }
}
