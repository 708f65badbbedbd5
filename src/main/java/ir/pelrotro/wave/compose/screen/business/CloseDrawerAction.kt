/*
 * Suspending callback that closes the drawer through its DrawerState, so it must run inside a
 * coroutine.
 */
package ir.pelrotro.wave.compose.screen.business

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

class CloseDrawerAction(
    private val drawerState: DrawerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
