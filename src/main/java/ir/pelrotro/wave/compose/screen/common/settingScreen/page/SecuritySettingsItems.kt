/*
 * Renders the security rows of the settings column: the PIN lock and biometric switches, followed
 * by change-password and change-hint entries. Switch state is held in SettingVM's state holders
 * and is copied into the shared oldSetting object after each toggle. The three dialog flags belong
 * to the caller, which receives them as MutableState. This code only ever sets those flags to true
 * and never resets them.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingDivider
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItem
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

internal class SecuritySettingsItems(
    private val settingVM: SettingVM,
    private val oldSetting: Setting,
    private val showOffPassDialog: MutableState<Boolean>,
    private val showChangePassDialog: MutableState<Boolean>,
    private val showChangeHintDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            SettingSwitch(
                title = stringResource(id = R.string.login_password),
                icon = Icons.Rounded.Lock,
                showDivider = false,
                checked = settingVM.activePinScreen.value,
                onSwitchClick = {
                    // With the default pass the lock toggles directly; otherwise it is confirmed in a dialog
                    if (oldSetting.pass == "0000") {
                        settingVM.activePinScreen.value = !settingVM.activePinScreen.value
                        // The copy runs after the flip, so oldSetting receives the new value.
                        // Swapping the two lines would store the previous state instead.
                        oldSetting.activePinScreen = settingVM.activePinScreen.value
                    } else {
                        // On this branch activePinScreen is left as it is. Only the caller-owned
                        // flag is raised.
                        showOffPassDialog.value = true
                    }
                }
            )
            // This switch flips immediately with no pass check, unlike the lock switch. The new
            // value is mirrored into oldSetting in the same order as above.
            SettingSwitch(
                title = stringResource(id = R.string.biometric_login),
                subtitle = stringResource(id = R.string.biometric_login_help),
                icon = Icons.Rounded.Fingerprint,
                showDivider = true,
                checked = settingVM.activeBiometric.value,
                onSwitchClick = {
                    settingVM.activeBiometric.value = !settingVM.activeBiometric.value
                    oldSetting.activeBiometric = settingVM.activeBiometric.value
                }
            )
            // Only raises the caller's change-password flag. No password value is touched in this
            // code.
            SettingItem(
                title = stringResource(id = R.string.change_password),
                null,
                false,
                onClick = {
                    showChangePassDialog.value = true
                }
            )
            SettingDivider()
            // The hint entry follows the same pattern. The dialog flag is set to true and cleared
            // only by whoever owns it.
            SettingItem(
                title = stringResource(id = R.string.change_hint),
                null,
                false,
                onClick = {
                    showChangeHintDialog.value = true
                }
            )
        }
    }
}
