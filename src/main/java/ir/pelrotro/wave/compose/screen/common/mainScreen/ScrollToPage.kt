/*
 * Animates the pager to the given page, suspending until the scroll ends.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) =
    pagerState.animateScrollToPage(page)
