/*
 * Shows a print-font setting row and a dropdown for picking the font. Tapping the SettingPopUp
 * row, which displays settingVM.printFontName, sets a saveable flag that expands the DropdownMenu.
 * Each entry from the print_fonts array previews a sample string in the matching asset font and
 * shows the font's name as trailing text. Choosing an entry writes the name to the view model,
 * copies it into oldSetting, and collapses the menu.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.print

import android.content.Context
import android.graphics.Typeface
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingPopUp

@Composable
fun FontPrintSetting(
    settingVM: SettingVM,
    oldSetting: Setting
) {
    // Each name doubles as an asset file name: an item loads fonts/<name>.ttf, so every entry
    // needs a matching file in assets.
    val fontNames = stringArrayResource(id = R.array.print_fonts).toList()
    val context = LocalContext.current
    // rememberSaveable keeps the open/closed flag across configuration changes such as rotation.
    val dropDownPrintFont = rememberSaveable { mutableStateOf(false) }
    SettingPopUp(
        title = stringResource(id = R.string.select_font),
        icon = Icons.Rounded.TextFields,
        popText =settingVM.printFontName.value ) {
        // The row only opens the menu; the actual selection happens in each item's onClick.
        dropDownPrintFont.value = true
    }

    // wrapContentSize(TopEnd) inside fillMaxSize anchors the menu at the top-end corner of the
    // available space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopEnd)
    ) {
        // Dismissing by tapping outside or pressing back only closes the menu and leaves the font
        // unchanged.
        DropdownMenu(
            expanded = dropDownPrintFont.value,
            onDismissRequest = {
                dropDownPrintFont.value = false
            }
        ) {
            // Items appear in array order, one per entry, so a repeated name would show twice.
            for (fontItem in fontNames) {
                // The typeface is created from assets each time the item composes; onClick sets
                // the view model first, then copies that same value into oldSetting.
                DropdownMenuItem(
                    text = {
                        // Sample text rendered with the font loaded from assets/fonts
                        val sampleText = stringResource(id = R.string.font_sample_text)
                        val typeface = Typeface.createFromAsset(context.assets, "fonts/$fontItem.ttf")
                        Text(
                            text = sampleText,
                            fontFamily = FontFamily(androidx.compose.ui.text.font.Typeface(typeface))
                        )
                    },
                    onClick = {
                        settingVM.printFontName.value = fontItem
                        oldSetting.printFontName = settingVM.printFontName.value
                        dropDownPrintFont.value = false
                    },
                    trailingIcon = {
                        Text(
                            text = fontItem,
                            textAlign = TextAlign.Start
                        )
                    }
                )
            }
        }
    }
}
