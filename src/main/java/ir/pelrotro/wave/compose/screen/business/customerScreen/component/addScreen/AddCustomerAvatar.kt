/*
 * Shows a round avatar for the add-customer form and manages the image files behind it. A working
 * image path, built with the arguments true and -1, is cleared once per saved state and again when
 * the composable leaves composition. When the view model's customer has an id, that customer's
 * stored image is copied into the working path and displayed. Tapping the avatar either offers to
 * remove an existing image or opens the picker, and local state flags decide which dialog is
 * shown.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CustomerIcon
import ir.pelrotro.wave.compose.component.core.ImagePickerSelector
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM
import java.io.File

@Composable
fun AddCustomerAvatar(
    vm: AddCustomerVM = hiltViewModel(),
) {

    val context = LocalContext.current
    val customerFolder = Extra.getCustomerFolder(context)
    val customerImgAdrs = Extra.getCustomerImgAdrs(context, true, -1)
    // Stays -1 until the view model gives an id, so paths built from it later use -1 for a
    // customer without one.
    val customerId = remember { mutableLongStateOf(-1L) }

    val showImagePicker = remember { mutableStateOf(false) }
    val selectedPhoto = remember { mutableStateOf("") }
    // This flag is saved across recreation, so the first-run cleanup below does not repeat after a
    // configuration change.
    val inited = rememberSaveable { mutableStateOf(false) }
    val confirmRemove = remember { mutableStateOf(false) }

    // Removes any leftover working image once, so a new form does not start with an earlier
    // picture.
    LaunchedEffect(Unit) {
        if (!inited.value) {
            inited.value = true
            if (File(customerImgAdrs).exists()) {
                File(customerImgAdrs).delete()
                selectedPhoto.value = ""
            }
        }
    }

    // Deletes the working image when the composable leaves composition, looking the path up again
    // from the context.
    DisposableEffect(Unit) {
        onDispose {
            if (File(Extra.getCustomerImgAdrs(context, true, -1)).exists())
                File(Extra.getCustomerImgAdrs(context, true, -1)).delete()
        }
    }

    // Keyed on the working path, so it runs again only if that path changes. For a customer with
    // id 5, the image at the (false, 5) path is copied into the working path and shown.
    // refreshAvatar is called whether or not an id exists.
    LaunchedEffect(customerImgAdrs) {
        vm.customerItem.value.id?.let { id ->
            customerId.longValue = id
            val file = File(Extra.getCustomerImgAdrs(context, false, id))
            if (file.exists()) {
                file.copyTo(File(customerImgAdrs))
                selectedPhoto.value = Extra.getCustomerImgAdrs(context, false, id)
            }
        }
        vm.refreshAvatar()
    }

    // The avatar appears only while showAvatar in the view model is true, and it animates in and
    // out with a scale.
    WaveAnimatedContentScale(targetState = vm.showAvatar.value) { item ->
        if (item) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(
                        color = MaterialTheme.colorScheme.secondary,
                        shape = CircleShape,
                    )
                    .clickable {
                        // If a working image exists, the tap first asks whether to remove it.
                        // Otherwise the tap opens the picker directly.
                        if (File(customerImgAdrs).exists()) {
                            confirmRemove.value = true
                        } else {
                            showImagePicker.value = true
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                CustomerIcon(
                    imgPath = selectedPhoto.value,
                    size = 100.dp,
                    tint = MaterialTheme.colorScheme.onSecondary,
                )
                // This assignment runs on every composition of the box, after the icon has
                // received the current path.
                selectedPhoto.value = Extra.getCustomerImgAdrs(context, true, -1)
            }
        }
    }

    if (confirmRemove.value) {
        RemoveDialog(
            title = stringResource(R.string.delete_image),
            text = stringResource(R.string.delete_account_image),
            onCloseClick = {
                confirmRemove.value = false
            },
            onConfirmClick = {
                confirmRemove.value = false
                if (File(Extra.getCustomerImgAdrs(context, false, customerId.longValue)).exists()) {
                    // Deletes the customer's stored image, not the working copy. The working copy
                    // is deleted when the picker opens.
                    File(Extra.getCustomerImgAdrs(context,false, customerId.longValue)).delete()
                }
                showImagePicker.value = true
            }
        )
    }

    if (showImagePicker.value) {
        // Runs on each composition while the picker is shown, so any working copy is gone before a
        // new image is chosen.
        if (File(customerImgAdrs).exists()) File(customerImgAdrs).delete()
        ImagePickerSelector(
            editImagePath = Extra.getCustomerImgAdrs(context, false, customerId.longValue),
            folderPath = customerFolder!!,
            isShow = showImagePicker.value,
            onDismiss = {
                it?.let {
                    // A non-null result copies the stored image into the working path and shows
                    // it, or empties the shown path if no file exists. A null result only closes
                    // the picker.
                    val file = File(Extra.getCustomerImgAdrs(context, false, customerId.longValue))
                    if (file.exists()) {
                        file.copyTo(File(customerImgAdrs))
                        selectedPhoto.value =
                            Extra.getCustomerImgAdrs(context, false, customerId.longValue)
                    } else {
                        selectedPhoto.value = ""
                    }
                }
                showImagePicker.value = false
            }
        )
    }
}
