/*
 * Builds the scrollable print-settings page, with one section for A4/A5/PDF printers and one for
 * mobile printers. PrintSettingPage supplies the Scaffold and a back-navigating top bar, and hands
 * the scaffold padding to Content. Content gets SettingVM from the current context, and every
 * switch or slider writes its new value in two places: first into the view model's state holder,
 * which drives the control's displayed value, then into the settings object from
 * settingVM.setting. A preview button fills an HTML template from assets with the current size,
 * font and margin and passes it to Extra.NormalPrinter.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.HistoryEdu
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.StoreMallDirectory
import androidx.compose.material.icons.rounded.TextIncrease
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItemsHeader
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSlider
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.print.FontPrintSetting
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.print.SignSetting
import ir.pelrotro.wave.compose.theme.mowjBg
import java.io.IOException

@Composable
fun PrintSettingPage(
    navController: NavController,
)
{
    Scaffold(
        topBar =
        {
            SimpleTopBar(title = stringResource(id = R.string.print_settings)) {
                // The back action pops the navigation stack, so the page closes without any extra
                // save step.
                navController.popBackStack()
            }
        }
    ) {
        // The scaffold padding is forwarded so the content starts below the top bar.
        Content(it)
    }

}

@SuppressLint("UnrememberedMutableState")
@Composable
private fun Content(paddingValues: PaddingValues)
{
    val context = LocalContext.current
    val settingVM = SettingVM.getInstance(context)
    // Every handler below mutates this object directly. It must be updated together with the
    // matching settingVM state, or the UI and the held settings would show different values.
    val oldSetting = settingVM.setting

    // Background is applied before padding, so the background colour also fills the padded strip
    // under the top bar. Scrolling is applied before fillMaxSize.
    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .verticalScroll(
                state = rememberScrollState()
            )
            .fillMaxSize()
            .padding(paddingValues)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SettingItemsHeader(title = stringResource(id = R.string.printers_a4_a5_pdf), icon = Icons.Rounded.Print)

        WaveShadowCard(modifier = Modifier.padding(7.dp)) {
            // The handler flips the state and then copies the flipped value. Reversing the two
            // lines would copy the old value into oldSetting.
            SettingSwitch(title = stringResource(id = R.string.show_my_info_in_invoice),
                icon = Icons.Rounded.StoreMallDirectory,
                showDivider = false,
                checked = settingVM.normalPrintShowMyInfo.value,
                onSwitchClick = {
                    settingVM.normalPrintShowMyInfo.value = !settingVM.normalPrintShowMyInfo.value
                    oldSetting.normalPrintShowMyInfo = settingVM.normalPrintShowMyInfo.value
                }
            )
            // The signature options share the same view model and settings object, so they follow
            // the same two-place update.
            SignSetting(settingVM = settingVM, oldSetting = oldSetting)
        }

        WaveShadowCard(modifier = Modifier.padding(7.dp)) {
            FontPrintSetting(settingVM = settingVM, oldSetting = oldSetting)

            // The stored size is an Int, but the slider works in floats. toInt truncates the
            // slider value, so 12.8 is stored as 12, and the value is always kept within 5 to 35.
            SettingSlider(text = stringResource(id = R.string.font_size),
                icon = Icons.Rounded.TextIncrease,
                roundValue = true,
                value = settingVM.printSize.intValue.toFloat(),
                range = 5f..35f,
                onValueChange = {
                    settingVM.printSize.intValue = it.toInt()
                    oldSetting.printSize = settingVM.printSize.intValue
                }
            )

            // With roundValue false the slider can report fractions, but toInt drops them. For
            // example, 23.7 becomes a 23 px margin in a range of 0 to 60.
            SettingSlider(text = stringResource(id = R.string.print_margin),
                icon = Icons.Rounded.Print,
                roundValue = false,
                value = settingVM.printMargin.intValue.toFloat(),
                range = 0f..60f,
                onValueChange = {
                    settingVM.printMargin.intValue = it.toInt()
                    oldSetting.printMargin = settingVM.printMargin.intValue
                }
            )

            Button(modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
                onClick = {
                    try {
                        // Each placeholder in the template is replaced with the current value. For
                        // example, a printSize of 14 inserts "14px" and a margin of 0 inserts
                        // "0px". The font name state is cast to String before it is inserted.
                        val previewHtml =
                            Extra.readFromAssets(context, "perview_print_temp.html")
                                .replace("**FontSize**", settingVM.printSize.intValue.toString() + "px")
                                .replace("**FontName**", settingVM.printFontName.value as String)
                                .replace("**marginSize**", settingVM.printMargin.intValue.toString() + "px");

                        // The filled HTML is passed along with the localized preview title.
                        Extra.NormalPrinter(previewHtml, context, context.getString(R.string.print_preview), true)
                    } catch (e: IOException) {
                        // Only an IOException, such as a failure reading the asset, is caught
                        // here. It is logged and no preview is shown.
                        e.printStackTrace()
                    }
                }
            ) {
                Text(stringResource(R.string.print_preview))
            }
        }

        // This header takes a drawable resource through customIcon rather than a vector icon.
        SettingItemsHeader(
            title = stringResource(id = R.string.mobile_printers),
            customIcon = R.drawable.stng_fishprinter_
        )

        WaveShadowCard (modifier = Modifier.padding(7.dp)) {
            // Only this first switch in the card draws a divider.
            SettingSwitch(title = stringResource(id = R.string.show_my_info_in_invoice),
                icon = Icons.Rounded.StoreMallDirectory,
                showDivider = true,
                checked = settingVM.fishShowMyInfo.value,
                onSwitchClick = {
                    settingVM.fishShowMyInfo.value = !settingVM.fishShowMyInfo.value
                    oldSetting.fishShowMyInfo = settingVM.fishShowMyInfo.value
                }
            )

            SettingSwitch(title = stringResource(id = R.string.show_unit_price_column),
                icon = Icons.Rounded.AttachMoney,
                showDivider = false,
                checked = settingVM.fishShowFeeClmn.value,
                onSwitchClick = {
                    settingVM.fishShowFeeClmn.value = !settingVM.fishShowFeeClmn.value
                    oldSetting.fishShowFeeClmn = settingVM.fishShowFeeClmn.value
                }
            )

            // This switch follows the same flip-then-copy order as the switches above it.
            SettingSwitch(title = stringResource(id = R.string.show_signature_box),
                icon = Icons.Rounded.HistoryEdu,
                showDivider = false,
                checked = settingVM.fishShowSignPlace.value,
                onSwitchClick = {
                    settingVM.fishShowSignPlace.value = !settingVM.fishShowSignPlace.value
                    oldSetting.fishShowSignPlace = settingVM.fishShowSignPlace.value
                }
            )

            // The mobile font size uses a 15 to 75 range, larger than the 5 to 35 page-printer
            // range. Fractions are truncated, so 40.9 is stored as 40.
            SettingSlider(text = stringResource(id = R.string.font_size),
                icon = Icons.Rounded.TextIncrease,
                roundValue = false,
                value = settingVM.fishPrintSize.intValue.toFloat(),
                range = 15f..75f,
                onValueChange = {
                    settingVM.fishPrintSize.intValue = it.toInt()
                    oldSetting.fishPrintSize = settingVM.fishPrintSize.intValue
                })
        }
    }
}
