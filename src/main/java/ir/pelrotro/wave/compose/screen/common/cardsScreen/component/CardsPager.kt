/*
 * Shows the given cards in a horizontal pager with a row of small tappable indicators below it,
 * and keeps the two in step both ways. The pager is wrapped in a capturable modifier, so the
 * passed controller can take an image of it. Tapping a card opens its transaction list for this
 * month. When the page changes, the indicator row scrolls to follow it; tapping an indicator
 * scrolls the pager to that card.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.theme.combineColor

import kotlinx.coroutines.launch

@Composable
fun CardsPager(
    pagerState: PagerState,
    captureController: CaptureController,
    cards: List<Card>,
    navController: NavController,
    pageSpacing: Dp,
    contentPadding: Dp
) {
    // Shared with Indicator so the effect below can scroll the same row that Indicator draws.
    val indicatorState = rememberLazyListState()
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.capturable(captureController),
        contentPadding = PaddingValues(contentPadding),
        pageSpacing = pageSpacing,
    ) { page ->
        val card = cards[page]
        // The route carries the card's id, so each page leads to its own card's transactions.
        CardItem(
            card = card,
            onClick = {
                navController.navigate(
                    "AllTransaction?date=thisMonth&cardID=${card.id}"
                )
            }
        )
    }
    Indicator(indicatorState, cards, pagerState)
    val scope = rememberCoroutineScope()
    // Keyed on the current page, so the effect restarts on every page change and cancels a scroll
    // still running.
    LaunchedEffect(pagerState.currentPage) {
        scope.launch {
            // Before the row's first layout there are no visible items, so no scroll is attempted.
            if (indicatorState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                // Keep the current card's indicator two items from the start of the row
                val index = when (pagerState.currentPage) {
                    // Example: page 1 scrolls to item 0 and page 5 to item 3, which leaves
                    // indicator 5 as the third visible item.
                    0, 1 -> 0
                    2 -> 1
                    else -> pagerState.currentPage - 2
                }
                // animateScrollToItem is a suspend call, which is why it runs inside the launched
                // coroutine.
                indicatorState.animateScrollToItem(index)
            }
        }
    }
}

@Composable
private fun Indicator(
    indicatorState: LazyListState,
    cards: List<Card>,
    pagerState: PagerState
) {
    // Click handlers are not coroutines, so they need this scope to run the pager's suspend
    // scroll.
    val scope = rememberCoroutineScope()
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = indicatorState,
        contentPadding = PaddingValues(7.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // Items are keyed by card id, so ids must be unique; Compose rejects duplicate keys in a
        // lazy list.
        itemsIndexed(
            cards,
            key = { _, item -> item.id }
        ) { index, card ->
            val selected = cards.getOrNull(pagerState.currentPage) == card
            // One bank colour serves two roles: the fill of the selected indicator, and the icon
            // tint of the others.
            val cardCole = colorResource(Extra.getColorBank(card.bankName))
            Box(
                modifier = Modifier
                    .size(40.dp, 28.dp)
                    .background(
                        if (selected) cardCole else MaterialTheme.colorScheme.background, RoundedCornerShape(10.dp)
                    )
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.onSurfaceVariant,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The item index equals the pager page because both are built from the
                        // same cards list.
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }
            ) {
                // The icon is white on the coloured fill when selected; otherwise it uses the bank
                // colour combined with black on the plain background.
                CardIcon(
                    card,
                    modifier = Modifier.padding(7.dp),
                    if (selected.not())
                        combineColor(
                            cardCole, Color.Black
                        )
                    else Color.White
                )
            }
            // A spacer follows every item except the last, so there is no gap at the row's end.
            if (index != cards.size - 1)
                Spacer(modifier = Modifier.width(7.dp))
        }
    }
}
