/*
 * Picks the content for one pager page index: 0 is the personal page, 1 the shortcut page and 2
 * the business page, and any other index just shows its number. The personal and business pages
 * are told whether they are the pager's current page. The shortcut page gets the drawer state and
 * a callback that animates the pager to a requested page on the caller's scope.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import android.util.Log
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPage
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalPage
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.ShortcutPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PagerScope.MainScreenPagerContent(
    page: Int,
    navController: NavController,
    pagerState: PagerState,
    drawerState: DrawerState,
    coroutineScope: CoroutineScope,
) {

    // This runs on every composition, so it logs again on each recomposition of a page.
    Log.d("absts", "page is $page")
    when (page) {
        0 -> {
            PersonalPage(navController, pagerState.currentPage == 0)
        }

        1 -> {
            ShortcutPage(navController, drawerState) {
                coroutineScope.launch {
                    scrollToPage(pagerState, it)
                }
            }
        }

        2 -> {
            BusinessPage(navController, pagerState.currentPage == 2)
        }

        else -> {
            Text(page.toString())
        }
    }
}
