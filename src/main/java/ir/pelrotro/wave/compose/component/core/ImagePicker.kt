/*
 * Shows a circular button that opens an image picker when no image is set, and opens a preview
 * dialog with delete and share actions once one is set. CircleImagePicker holds all the state: the
 * selected path, which survives recreation, plus flags for the picker and the preview. A pick
 * stores the path and reports it through onImageChange. A delete removes the file, reports null
 * and closes the preview. SlctorDialog only raises callbacks and keeps its own flag for the delete
 * confirmation, so the parent decides when it closes.
 */
package ir.pelrotro.wave.compose.component.core

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import java.io.File

/**
 * A circular button that shows the selected image, or lets the user pick one when none is set.
 *
 * @param [imagePath] The path of the current image. Can be null if there is no image.
 * @param [folderParh] The folder the picked image is saved into.
 * @param [fileName] Optional file name for the picked image inside [folderParh].
 * @param [onImageChange] Called when an image is picked, or with null when it is deleted.
 */
@Composable
fun CircleImagePicker(
    imagePath: String? = null,
    folderParh: String,
    fileName: String? = null,
    onImageChange: (String?) -> Unit = {},
) {
    val activity = LocalContext.current as? Activity
    val showDialog = remember { mutableStateOf(false) }
    // Only the first imagePath seeds this state. Later values passed in by the caller don't
    // replace it, so the shown image follows only the picks and deletes made here.
    val selectedImagePath = rememberSaveable {
        mutableStateOf(imagePath)
    }
    val showPicker = remember { mutableStateOf(false) }
    // The lambda reads the state object at click time rather than a captured value, so a pick or
    // delete changes what the next tap does without rebuilding it.
    val onClick: () -> Unit = remember(selectedImagePath, activity) {
        {
            if (selectedImagePath.value == null)
                showPicker.value = true
            else {
                // The preview dialog is only shown when hosted in an activity
                activity?.apply {
                    showDialog.value = true
                }

            }
        }
    }
    FilledIconButton(
        onClick = onClick
    ) {
        if (selectedImagePath.value == null) {
            Icon(imageVector = Icons.Outlined.AddPhotoAlternate, contentDescription = "افزودن تصویر")
        } else {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(selectedImagePath.value)
                    .crossfade(true)
                    .build(), contentDescription = "نمایش تصویر",
                modifier = Modifier
                    .clip(
                        CircleShape
                    ), contentScale = ContentScale.Crop
            )
        }

    }
    // The preview needs both the flag and a non-null path. After a delete clears the path it stays
    // hidden, and the lambda receives the path as a non-null String for File and SlctorDialog.
    if (showDialog.value) selectedImagePath.value?.also { imagePath ->

        val onDelete = remember(imagePath, onImageChange, selectedImagePath) {
            {
                // The return value of delete is not read, so the caller gets null and the button
                // goes back to the add icon whether or not the file was removed.
                File(imagePath).delete()
                onImageChange(null)
                selectedImagePath.value = null
                showDialog.value = false
            }
        }

        val onDismiss = remember {
            {
                showDialog.value = false
            }
        }


        SlctorDialog(imagePath, onDelete, onDismiss)
    }
    if (showPicker.value) {
        // With fileName set, for example folder /x and name a.jpg, the target is /x/a.jpg.
        // Otherwise it is null and ImagePickerSelector gets only the folder.
        val filePath =
            if (fileName != null) folderParh + File.separator + fileName else null
        // A null path is not reported to onImageChange. The selection is set to null, which it
        // already was since the picker only opens without an image, and the picker closes either
        // way.
        val onSelect = remember(onImageChange, selectedImagePath) {
            { path: String? ->
                path?.also {
                    onImageChange(path)
                }
                selectedImagePath.value = path
                showPicker.value = false
            }
        }

        ImagePickerSelector(
            filePath, folderParh, showPicker.value,
            onSelect
        )
    }

}

/**
 * Shows imagePath at full size in a dialog. Tapping the column dismisses it, the first button asks
 * to confirm deletion, and the second shares the image through ExtraMthd.shareImage with the
 * current context.
 */
@Composable
private fun SlctorDialog(
    imagePath: String,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val removeDialog = remember { mutableStateOf(false) }

    Dialog(
        onDismissRequest = onDismiss,
        content = {
            val onClick = remember(onDismiss) { { onDismiss() } }
            Column(modifier = Modifier
                .wrapContentSize()
                .clickable(onClick = onClick)) {
                AsyncImage(
                    model = imagePath,
                    contentDescription = "نمایش تصویر",
                )
                Row(verticalAlignment = Alignment.Top) {

                    FloatingActionButton(
                        onClick =
                        remember {
                            {
                                // Only raises the confirmation; nothing is deleted until it is
                                // confirmed.
                                removeDialog.value = true
                            }
                        }, modifier = Modifier.padding(7.dp),
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.error,
                        content = { Text(text = "لغو عکس") })
                    FloatingActionButton(
                        onClick = remember(imagePath, context) {
                            { ExtraMthd.shareImage(imagePath, context) }
                        },
                        modifier = Modifier.padding(7.dp),
                        content = { Text(text = "اشتراک گذاری") }
                    )
                }
            }
        }
    )
    // The confirmation is composed outside the Dialog. Confirming calls onDelete, which in
    // CircleImagePicker hides the whole preview and removes this confirmation with it.
    if (removeDialog.value) RemoveDialog(
        title = stringResource(id = R.string.delete_image),
        text = stringResource(id = R.string.delete_image_confirmation),
        onCloseClick = remember { { removeDialog.value = false } },
        onConfirmClick = remember(onDelete) { { onDelete() } }
    )

}
