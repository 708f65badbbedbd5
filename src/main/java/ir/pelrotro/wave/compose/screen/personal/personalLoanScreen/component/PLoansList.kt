/*
 * Shows personal loans either as an empty-state layout or as a scrollable column of cards, one
 * card per lender group. The loans are grouped on each composition of the non-empty branch. Each
 * card is keyed by the first loan in its group and passes loan-id clicks up through the two
 * callbacks. A scroll-to-top button reads the same list state as the column.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkRemove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.NoDataLayout
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all.CustomerPLoansItem
import ir.pelrotro.wave.compose.theme.LocalTheme
import kotlin.random.Random

/**
 * Both callbacks default to no-ops and receive the loan id that CustomerPLoansItem reports.
 */
@Composable
fun PLoansList(
    pLoans: List<PersonalLoanWithInstallment>,
    onPLoanClick: (Long) -> Unit = {},
    onReturnClick: (Long) -> Unit = {},
) {

    // The two AnimatedVisibility blocks use opposite conditions, so exactly one is shown and a
    // change between empty and non-empty animates one out and the other in.
    AnimatedVisibility(pLoans.isEmpty()) {
        NoDataLayout(
            title = "No data",
            imageRes = {
                Image(Icons.Outlined.BookmarkRemove , null , colorFilter = ColorFilter.tint(LocalTheme.current.cardColor.textColor))
            },
            reset = {},
        )
    }

    AnimatedVisibility(pLoans.isNotEmpty()){
        val lazyListState = rememberLazyListState()
        // Group loans by customer, or by trimmed lender name for loans from others
        val customerPLoans = mutableListOf<MutableList<PersonalLoanWithInstallment>>()
        // Each loan is checked only against the first loan of each existing group, and groups keep
        // first-appearance order. Example with other-lender names "abc ", "xyz", "abc": the
        // trimmed names give groups [first, third] and [second]. A loan whose fromType matches
        // neither constant never joins a group and gets its own card.
        pLoans.forEach { pLoan ->
            val groupIndex = customerPLoans.indexOfFirst { group ->
                when (pLoan.pLoan.fromType) {
                    BaseContract.PersonalLoanFromType.FROM_CUSTOMER.value -> {
                        group.getOrNull(0)?.customer == pLoan.customer
                    }

                    BaseContract.PersonalLoanFromType.FROM_OTHER.value -> {
                        group.getOrNull(0)?.pLoan?.from?.trim() == pLoan.pLoan.from.trim()
                    }

                    else -> false
                }
            }
            // indexOfFirst returns -1 when no group matched, which starts a new group.
            if (groupIndex >= 0) {
                customerPLoans[groupIndex].add(pLoan)
            } else {
                customerPLoans.add(mutableListOf(pLoan))
            }
        }

        Box(modifier = Modifier.fillMaxHeight()) {
            // derivedStateOf, kept by remember, lets the button's visibility follow only changes
            // to the first visible index rather than every scroll offset.
            val firstVisibleIndex = remember {
                derivedStateOf { lazyListState.firstVisibleItemIndex }
            }
            LazyColumn(
                state = lazyListState,
                verticalArrangement = Arrangement.Top,
                contentPadding = PaddingValues(bottom = 60.dp),
            ) {
                items(
                    items = customerPLoans,
                    key = { cPLoans -> cPLoans[0].pLoan.id ?: Random.nextInt() },
                    itemContent = { cPLoans ->
                        CustomerPLoansItem(
                            modifier = Modifier
                                .animateItem()
                                .fillMaxWidth()
                                .padding(12.dp),
                            customerPloans = cPLoans,
                            onPLoanClick = { onPLoanClick(it) },
                            onReturnClick = { onReturnClick(it) },
                        )
                    },
                )
            }
            // The button appears once the first card has scrolled out of view, when the index is
            // above 0.
            ScrollToTopButton(
                modifier = Modifier.align(Alignment.BottomStart),
                visible = firstVisibleIndex.value > 0,
                listState = lazyListState,
            )
        }
    }
}
