package ir.pelrotro.wave.compose.component.core

import androidx.compose.runtime.MutableState

/**
 * After the picker has written the new picture to [tempImage]: shows that file, and hides the
 * picture for a moment (LogoShopPicker shows it again at once) so it is drawn afresh from the new
 * file rather than the old one.
 */
internal fun saveSelectedImage(
    selectedImageFile: MutableState<String>,
    selectedImage: MutableState<Boolean>,
    tempImage: String,
) {
    selectedImageFile.value = tempImage
    selectedImage.value = false
}
