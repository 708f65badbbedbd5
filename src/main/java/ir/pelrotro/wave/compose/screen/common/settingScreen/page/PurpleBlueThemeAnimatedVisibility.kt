/*
 * Shows a row only while SettingVM's theme equals PURPLE_BLUE, sliding it into the caller's column
 * with an animation. Both the column and SettingVM are fixed at construction. Each call to
 * invoke() re-reads the theme state, so a theme change triggers recomposition and the row appears
 * or disappears.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Polymer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

internal class PurpleBlueThemeAnimatedVisibility(
    private val columnScope: ColumnScope,
    private val settingVM: SettingVM,
) {
    @Composable
    operator fun invoke() {
        // Entering columnScope makes the ColumnScope AnimatedVisibility resolvable, with its
        // vertical expand and fade defaults.
        with(columnScope) {
            AnimatedVisibility(visible = settingVM.theme.value == BaseContract.ThemeType.PURPLE_BLUE) {
                SettingSwitch(
                    icon = Icons.Rounded.Polymer,
                    title = stringResource(id = R.string.clockwork_theme),
                    checked = false,
                    enabled = false,
                    showDivider = false
                )
            }
        }
    }
}
