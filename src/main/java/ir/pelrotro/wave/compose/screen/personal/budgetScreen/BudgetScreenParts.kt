package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController

/** Moves the budget pages to [page], as a tap on its tab does. */
suspend fun animate(state: PagerState, page: Int) {
    state.animateScrollToPage(page)
}

/** The title of a tab of the budget pages. */
@Composable
fun TabTitle(text: String) {
    Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The account picker the budget form shows for "specific account". */
@Composable
fun AnimatedVisibilityScope.cardSpecificAccountContent(
    uiState: AddBudgetUiState,
    navController: NavController,
    vm: AddBudgetPageVM,
) = with(CardAnimatedContent(uiState, navController, vm)) { Content() }

/** The start and end dates the budget form shows for a custom period. */
@Composable
fun AnimatedVisibilityScope.budgetPeriodCustomContent(uiState: AddBudgetUiState, vm: AddBudgetPageVM) =
    with(BudgetPeriodAnimatedContent(uiState, vm)) { Content() }
