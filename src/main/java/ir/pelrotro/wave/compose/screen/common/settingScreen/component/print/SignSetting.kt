/*
 * Shows a setting row whose summary text reflects the current sign-in-invoice choice, and opens a
 * dropdown menu to change it. The choice is an integer held in settingVM.showSignInFactorPrint,
 * and the menu offers 1, 0 or -1. Each menu item writes its value to that state, copies the same
 * value into oldSetting so both match after a pick, and then closes the menu.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.print

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HistoryEdu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R as Rs
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingPopUp

@Composable
fun SignSetting(settingVM: SettingVM, oldSetting: Setting) {
    // rememberSaveable keeps the menu's open flag across recomposition and saved-state restore,
    // such as a configuration change.
    var showPopUp by rememberSaveable {
        mutableStateOf(false)
    }
    SettingPopUp(
        title = stringResource(Rs.string.sign_in_invoice),
        icon = Icons.Rounded.HistoryEdu,
        popText = when (settingVM.showSignInFactorPrint.intValue) {
            // Any value other than 0 or 1, including the -1 written below, falls to the else
            // branch.
            0 -> stringResource(Rs.string.box)
            1 -> stringResource(Rs.string.box_stamp_signature)
            else -> stringResource(Rs.string.no_option)
        },
        onClick = {
            showPopUp = true
        }
    )
    // fillMaxSize followed by wrapContentSize(TopEnd) places the menu's anchor at the top end of
    // the available space, so the dropdown opens there.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopEnd)
    ) {
        DropdownMenu(
            expanded = showPopUp,
            onDismissRequest = { showPopUp = false }
        ) {
            // Writes the state first and then reads it back into oldSetting, so oldSetting
            // receives exactly what settingVM now holds.
            DropdownMenuItem(
                text = { Text(text = stringResource(Rs.string.box_stamp_signature)) },
                onClick = {
                    //1
                    settingVM.showSignInFactorPrint.intValue = 1
                    oldSetting.showSignInFactorPrint = settingVM.showSignInFactorPrint.intValue
                    showPopUp = false
                },
            )
            // Selecting this item stores 0, which the summary above shows with the box string.
            DropdownMenuItem(
                text = { Text(text = stringResource(Rs.string.no_text)) },
                onClick = {
                    //0
                    settingVM.showSignInFactorPrint.intValue = 0
                    oldSetting.showSignInFactorPrint = settingVM.showSignInFactorPrint.intValue
                    showPopUp = false
                },
            )

            // Stores -1, which the summary shows through its else branch.
            DropdownMenuItem(
                text = { Text(text = stringResource(Rs.string.no_option)) },
                onClick = {
                    //-1
                    settingVM.showSignInFactorPrint.intValue = -1
                    oldSetting.showSignInFactorPrint = settingVM.showSignInFactorPrint.intValue
                    showPopUp = false
                },
            )
        }
    }
}
