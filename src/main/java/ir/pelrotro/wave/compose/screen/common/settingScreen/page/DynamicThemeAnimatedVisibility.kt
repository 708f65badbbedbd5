/*
 * Shows a row in the caller's column only while the selected theme is DYNAMIC, animating it in and
 * out. The column scope and SettingVM are fixed at construction. invoke() reads
 * settingVM.theme.value on each recomposition, so a theme change made elsewhere shows or hides the
 * row.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

internal class DynamicThemeAnimatedVisibility(
    private val columnScope: ColumnScope,
    private val settingVM: SettingVM,
) {
    @Composable
    operator fun invoke() {
        // with(columnScope) is needed because this AnimatedVisibility overload is the ColumnScope
        // extension, whose default transitions expand and shrink vertically with a fade.
        with(columnScope) {
            AnimatedVisibility(visible = settingVM.theme.value == BaseContract.ThemeType.DYNAMIC) {
                SettingSwitch(
                    icon = Icons.Rounded.AutoAwesome,
                    title = stringResource(id = R.string.ai_color),
                    checked = false,
                    enabled = false,
                    showDivider = false
                )
            }
        }
    }
}
