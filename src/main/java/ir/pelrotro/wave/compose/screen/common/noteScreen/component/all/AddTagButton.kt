/*
 * Shows a plus icon that, when tapped while the shared newTag text is not empty, passes a Tag
 * named with that text to onAdd.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import ir.pelrotro.wave.compose.model.common.Tag

@Composable
internal fun AddTagButton(
    newTag: MutableState<String>,
    onAdd: (Tag) -> Unit,
) {
    Icon(
        Icons.Rounded.Add,
        null,
        Modifier.clickable {
            if (newTag.value.isNotEmpty()) {
                onAdd(Tag(name = newTag.value))
                // Clearing the text after onAdd empties the field that shares newTag, so the next
                // tap does nothing until new text is typed.
                newTag.value = ""
            }
        })
}
