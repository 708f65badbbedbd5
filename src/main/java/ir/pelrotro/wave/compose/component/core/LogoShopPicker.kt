/*
 * Shows a bottom-sheet picker for one logo image file: a circular preview of the file at
 * tempImage, or a gray placeholder when no file exists, plus buttons to change or delete it. Local
 * Compose state decides which dialog is open and when the preview animates. The delete
 * confirmation removes the file and sets selectedImage to false, which restarts the animation. A
 * picked image is passed, together with the two preview states and the path, to saveSelectedImage
 * in a coroutine.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun LogoShopPicker(
    title: String,
    tempImage: String,
    imgDir: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Controls whether ImagePickerSelector is shown; the change button sets it and the picker
    // callback clears it.
    val showDialogImage = remember { mutableStateOf(false) }
    // Drives the preview's AnimatedVisibility. It starts false, so the first composition animates
    // the preview in.
    val selectedImage = remember { mutableStateOf(false) }
    // Remembered once from tempImage and used as the model for the async painter. It is also
    // passed to saveSelectedImage.
    val selectedImageFile = remember { mutableStateOf(tempImage) }
    val isRemoveLogo = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()


    // Restarts each time selectedImage changes. Whenever it becomes false (at start or after a
    // delete), it is set back to true, so the preview hides and then re-enters.
    LaunchedEffect(selectedImage.value) {
        if(!selectedImage.value) {
            selectedImage.value = true
        }
    }

    BottomCardDialog({}, onDismiss) {
        Column(modifier = Modifier.fillMaxWidth()) {

            // When isExpire returns true, a red notice is shown and the change button below is
            // hidden. The delete button does not depend on this check.
            if (Extra.isExpire(context)) {
                Text(
                    text = stringResource(R.string.feature_enabled_for_subscribed_users),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Red, textAlign = TextAlign.Center
                )
            }

            Text(title + " " + stringResource(R.string.select_yourself) + " ")
            Spacer(Modifier.height(12.dp))

            AnimatedVisibility(
                visible = selectedImage.value,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {


                // File existence is read during composition, so it is checked again only when a
                // state write causes a recomposition, for example the selectedImage changes in the
                // delete path.
                if (File(tempImage).exists()) {
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = selectedImageFile.value,
                        ),
                        contentDescription = title,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(120.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(Color(0xFFF6F6F6))
                            .border(
                                1.dp, Color.Gray,
                                CircleShape
                            )
                    )

                } else {
                    Image(
                        painter = painterResource(R.drawable.logo_large_gray),
                        contentDescription = title,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(120.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(Color(0xFFF6F6F6))
                            .border(
                                1.dp, Color.Gray,
                                CircleShape
                            )
                    )

                }
            }

            Spacer(Modifier.height(20.dp))

            Row {


                // The Spacer weight pushes the delete button to the far end of the Row, but only
                // when the change button is present.
                if (!Extra.isExpire(context)) {
                    Button(onClick = {
                        showDialogImage.value = true
                    }) {
                        Text(" " + stringResource(R.string.change_image) + " " + title)
                    }
                    Spacer(Modifier.weight(1f))
                }

                // The delete option appears only when a file exists at tempImage.
                AnimatedVisibility(visible = File(tempImage).exists()) {
                    Button(
                        onClick = {
                            isRemoveLogo.value = true
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFE6E6E6)
                        )
                    ) {
                        Text(
                            stringResource(R.string.delete)
                                    + " " + title, color = Color.Black
                        )
                    }
                }
            }
        }
    }

    if (isRemoveLogo.value) {
        RemoveDialog(
            stringResource(R.string.delete)
                    + " " + title,
            stringResource(R.string.confirm_delete_item),
            { isRemoveLogo.value = false },
            {
                // The file is deleted only if it exists, and only then is selectedImage reset. The
                // dialog closes in either case.
                val file = File(tempImage)
                if (file.exists()) {
                    file.delete()
                    selectedImage.value = false
                }
                isRemoveLogo.value = false
            })
    }

    if (showDialogImage.value) {
        ImagePickerSelector(
            tempImage,
            imgDir,
            showDialogImage.value,
            {
                // A null result means nothing was picked, so nothing is saved. The picker is
                // closed whether or not a result came back.
                if (it != null) {
                    // This scope comes from rememberCoroutineScope, so the save is cancelled if
                    // this composable leaves composition before it finishes.
                    scope.launch {
                        saveSelectedImage(
                            selectedImageFile,
                            selectedImage,
                            tempImage
                        )
                    }
                }
                showDialogImage.value = false
            }
        )
    }

}
