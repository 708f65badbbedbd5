/*
 * Shows a list of loans with their installments, or a not-found message when there are none.
 * LoansList picks between that empty state and the private List. List wraps a LazyColumn of
 * LoanItem rows in a Box and overlays a ScrollToTopButton on it. Each row's callbacks forward the
 * row's lender, the whole loan, or the card that was clicked. One LazyListState drives the column
 * and is also handed to the button with a visibility flag taken from it.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.LoanLender
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all.LoanItem

/**
 * All callbacks default to no-ops, so a caller passes only the ones it handles.
 */
@Composable
fun LoansList(
    loans: List<LoanWithInstallment>,
    onLenderClick: (LoanLender) -> Unit = {},
    onEditClick: (LoanWithInstallment) -> Unit = {},
    onInstallmentsClick: (LoanWithInstallment) -> Unit = {},
    onCardClick: (Card) -> Unit = {},
) {
    // An empty list shows only the padded NotFound text; no lazy column is composed.
    if (loans.isEmpty()) NotFound(Modifier.padding(12.dp), stringResource(R.string.loan_not_found))
    else List(
        list = loans,
        onLenderClick = onLenderClick,
        onInstallmentsClick = onInstallmentsClick,
        onEditClick = onEditClick,
        onCardClick = onCardClick
    )
}

/**
 * These callbacks have no defaults, because LoansList always forwards all four.
 */
@Composable
private fun List(
    list: List<LoanWithInstallment>,
    onLenderClick: (LoanLender) -> Unit,
    onInstallmentsClick: (LoanWithInstallment) -> Unit,
    onEditClick: (LoanWithInstallment) -> Unit,
    onCardClick: (Card) -> Unit,
) {
    // The remembered state keeps the scroll position across recompositions and is shared with the
    // button below.
    val state = rememberLazyListState()
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Reading the index here recomposes when it changes: index 0 gives false and index 3 gives
        // true.
        val showScrollToTop = state.firstVisibleItemIndex > 0
        // The 60dp bottom padding leaves empty space after the last row, where the button is
        // overlaid.
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(
                bottom = 60.dp
            ),
            verticalArrangement = Arrangement.Top
        ) {
            // Keying by loan id ties animateItem and the saved scroll position to loans rather
            // than to list positions.
            items(
                list.size,
                {
                    // loans without an id share the fallback key -1
                    list[it].loan.id ?: -1
                }
            ) {
                val item = list[it]
                LoanItem(
                    item = item,
                    modifier = Modifier
                        .animateItem()
                        .fillMaxWidth()
                        .padding(12.dp),
                    onLenderClick = {
                        onLenderClick(item.lender)
                    },
                    onEditClick = {
                        onEditClick(item)
                    },
                    onInstallmentsClick = {
                        onInstallmentsClick(item)
                    },
                    onCardClick = {
                        onCardClick(it)
                    }
                )
            }
        }
        // The button is declared after the column, so it draws on top at the Box's bottom-start
        // corner.
        ScrollToTopButton(
            modifier = Modifier.align(Alignment.BottomStart),
            showScrollToTop,
            state
        )
    }
}
