/*
 * Closes the given drawer, suspending until its close animation finishes.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) =
    drawerState.close()
