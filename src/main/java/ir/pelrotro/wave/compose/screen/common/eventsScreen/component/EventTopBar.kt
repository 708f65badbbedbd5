/*
 * Builds the events screen's top bar, with a back action and an overflow icon that opens a
 * dropdown menu. The caller owns the menu's expanded state and changes it through onOpenMenu and
 * onCloseMenu.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew

@Composable
fun EventTopBar(
    expanded: Boolean,
    onBackClick: () -> Unit,
    onOpenMenu: () -> Unit,
    onCloseMenu: () -> Unit
) {
    // Forces left-to-right layout for the bar only. EventDropDownMenu sits outside this scope, so
    // it keeps the surrounding layout direction.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        SimpleTopBarNew(
            stringResource(R.string.upcoming_events),
            {
                Icon(Icons.Rounded.MoreVert,
                    contentDescription = "\u0628\u06cc\u0634\u062a\u0631",
                    modifier = Modifier.clickable { onOpenMenu() }
                )

            },
            onBackClick = { onBackClick() }
        )
    }

    EventDropDownMenu(expanded, onCloseMenu)
}
