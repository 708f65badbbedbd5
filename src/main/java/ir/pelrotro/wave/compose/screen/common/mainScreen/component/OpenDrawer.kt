package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer finishes opening, so call it from a coroutine.
 */
internal suspend fun openDrawer(drawerState: DrawerState) =
    drawerState.open()
