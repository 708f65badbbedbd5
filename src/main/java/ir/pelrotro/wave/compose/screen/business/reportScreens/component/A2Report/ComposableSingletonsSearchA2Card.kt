/*
 * Keeps two composable lambdas for a search card as object properties, each created once on first
 * access to the object. One has a RowScope receiver, so it can only be invoked where a RowScope is
 * available, and it calls FabButtons with no arguments. The other draws a rounded search icon with
 * a fixed content description.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsSearchA2Card {

    // ---------------------------------------------------------------------------
    // lambda265942998
    // Bottom card content: shows the FAB buttons with the default modifier.
    // ---------------------------------------------------------------------------
    internal val lambda265942998: @Composable RowScope.() -> Unit = {
        FabButtons()
    }

    // ---------------------------------------------------------------------------
    // lambda82556611
    // Search icon.
    // ---------------------------------------------------------------------------
    internal val lambda82556611: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Search,
            contentDescription = "جستجو"
        )
    }
}
