/*
 * Shows the bottom bar only while no backup is needed and turns the page it reports into an
 * animated pager scroll.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.MainScreenBottomBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MainScreenBottomBarContent(
    uiState: MainScreenUiState,
    navController: NavController,
    pagerState: PagerState,
    vm: MainScreenVM,
    coroutineScope: CoroutineScope,
) {
    if (!uiState.isNeedBackup) {
        MainScreenBottomBar(navController, pagerState.currentPage, vm) {
            // The suspending scroll runs in a new coroutine on the passed scope, so the callback
            // returns without waiting for it.
            coroutineScope.launch {
                scrollToPage(pagerState, it)
            }
        }
    }
}
