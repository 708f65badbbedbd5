package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import java.io.File

/**
 * A card composable for displaying attached images from files within a folder.
 *
 * This composable creates a row with up to six circular image pickers, representing attached documents. It examines the specified folder for image files with a ".jpg" extension and excludes the "temp.jpg" file.
 * If there are image files found, they are shown as circular images; otherwise, empty circle pickers are displayed.
 *
 * @param folderPath The path to the folder containing the image files to display.
 * @param modifier The modifier to apply to the composable.
 * @param shadow Whether to add a shadow to the card. Defaults to false.
 */
@Composable
fun CardAttachedImages(folderPath: String, modifier: Modifier = Modifier, shadow: Boolean = false) {
    // Both branches pass the same modifier to the card and to Content, so the only difference is
    // the card type.
    when (shadow) {
        true -> {
            WaveShadowCard(modifier = modifier) {
                Content(folderPath = folderPath, modifier = modifier)
            }
        }

        false -> {
            WaveCard(modifier = modifier) {
                Content(folderPath = folderPath, modifier = modifier)
            }
        }
    }
}

/**
 * A composable function that displays a header with the text "Attach Documents:" and a row of circular image pickers.
 *
 * @param folderPath The path to the folder containing the images to display.
 * @param modifier The modifier to apply to the composable function.
 */
@Composable
private fun Content(folderPath: String, modifier: Modifier = Modifier) {
    val file = File(folderPath)
    Text(stringResource(id = R.string.attach_documents) + ":", modifier = Modifier.padding(12.dp))
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // File.list() returns null when the path is not a readable directory. In that case files
        // is null and every slot below shows an empty picker. The filter ignores case, so
        // "temp.jpg" is dropped in any letter case.
        val files =
            file.list()?.filter { it.endsWith(".jpg", true) && !it.equals("temp.jpg", true) }
                ?.toTypedArray()
        // There are always six slots. With fewer images, getOrNull gives null for the rest, so
        // those slots render empty pickers. Images beyond six are not shown, and which six appear
        // depends on File.list() order, which is not guaranteed.
        repeat(6) {
            if (files?.getOrNull(it)?.endsWith(".jpg", true) == true) {
                // Builds the full path, e.g. folder "/x" and name "a.jpg" give "/x/a.jpg".
                CircleImagePicker(
                    imagePath = folderPath + File.separator + files[it],
                    folderParh = folderPath
                )
            } else {
                CircleImagePicker(folderParh = folderPath)
            }
        }
    }
}
