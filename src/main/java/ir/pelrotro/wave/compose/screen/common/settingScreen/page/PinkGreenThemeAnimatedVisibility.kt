package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EmojiFoodBeverage
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

internal class PinkGreenThemeAnimatedVisibility(
    private val columnScope: ColumnScope,
    private val settingVM: SettingVM,
) {
    @Composable
    operator fun invoke() {
        // The ColumnScope receiver selects the column overload of AnimatedVisibility, which grows
        // and shrinks the row vertically while fading it rather than only fading.
        with(columnScope) {
            // Visible only for PINK_GREEN. Any other value, including DYNAMIC or PURPLE_BLUE,
            // hides the row, because the state value is compared against one enum constant.
            AnimatedVisibility(visible = settingVM.theme.value == BaseContract.ThemeType.PINK_GREEN) {
                SettingSwitch(
                    icon = Icons.Rounded.EmojiFoodBeverage,
                    title = stringResource(id = R.string.coffee_theme),
                    checked = false,
                    enabled = false,
                    showDivider = false
                )
            }
        }
    }
}
