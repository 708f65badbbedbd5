package ir.pelrotro.wave.compose.screen.common.cardsScreen

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.unit.Dp
import dev.shreyaspatil.capturable.controller.CaptureController
import ir.pelrotro.wave.Other.ExtraMthd
import kotlinx.coroutines.delay

/** The top bar's actions of the accounts page: the button that opens the order dialog. */
fun cardsScreenActions(vm: CardsScreenVM): @Composable () -> Unit = {
    IconButton(onClick = { vm.updateShowOrderDialog(true) }) {
        Icon(Icons.AutoMirrored.Rounded.Sort, "ترتیب کارت‌ها")
    }
}

/** The bottom bar of the accounts page: room for the system navigation bar. */
@Composable
fun NavBar() {
    Spacer(Modifier.fillMaxWidth().windowInsetsBottomHeight(WindowInsets.navigationBars))
}

/** After a card is removed the pager goes back to the first card. */
suspend fun cardsScreenScroll(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}

/**
 * Shares the card shown as an image: the pager settles on its current page, then the captured
 * pager (drawn with [pageSpacing] and [contentPadding]) goes to the share sheet.
 */
suspend fun captureAndScroll(
    captureController: CaptureController,
    pageSpacing: Dp,
    context: Context,
    contentPadding: Dp,
    pagerState: PagerState,
) {
    pagerState.scrollToPage(pagerState.currentPage)
    // lets the settled page draw before the capture
    delay(300)
    try {
        ExtraMthd.shareImage(captureController.captureAsync().await().asAndroidBitmap(), context)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
