/*
 * Builds the shortcut cards inside a caller's FlowRow: an unconditional personal card and a
 * business card gated by a setting. Each card takes an equal weighted share of the row, and
 * tapping it passes a fixed page index to goPage: 0 for personal, 2 for business.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Work
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.PageShortcut

/**
 * largeScreen only sets the personal card's alonePage flag, making it true on small screens; the
 * business card keeps it false.
 */
internal class ShortcutItemsFlowRowContent(
    private val largeScreen: Boolean,
    private val goPage: (Int) -> Unit,
) {

        @Composable
        operator fun invoke(scope: FlowRowScope) {
        PageShortcut(
            required = true,
            imageVector = Icons.Rounded.Home,
            title = stringResource(R.string.personal_affairs),
            desc = stringResource(R.string.personal_desc),
            modifier = with(scope) {
                // weight belongs to FlowRowScope, and invoke gets the scope as a parameter rather
                // than as a receiver, so the modifier is built inside with(scope).
                Modifier.weight(1f)
            },
            alonePage = !largeScreen,
            goPage = {
                goPage(0)
            },
        )
        // The business shortcut is hidden when that section is deactivated in settings
        if (!SettingVM.getInstance(LocalContext.current).deActiveBsnsSection.value) {
            PageShortcut(
                imageVector = Icons.Rounded.Work,
                title = stringResource(R.string.business_affairs),
                desc = stringResource(R.string.business_desc),
                modifier = with(scope) {
                    Modifier.weight(1f)
                },
                rightSide = true,
                alonePage = false,
                goPage = {
                    goPage(2)
                },
            )
        }
    }
}
