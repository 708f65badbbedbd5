/*
 * Animates the pager to index 1, the shortcut page in the pager content.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPageOne(pagerState: PagerState) =
    pagerState.animateScrollToPage(1)
