/*
 * Shows a dropdown for picking a card for the budget. It is fed the selected card and the card
 * list from AddBudgetUiState, and each choice is sent to AddBudgetPageVM.updateCard.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu

internal class CardAnimatedContent(
    private val uiState: AddBudgetUiState,
    private val navController: NavController,
    private val pageVM: AddBudgetPageVM,
) {

    /**
     * Content extends AnimatedVisibilityScope, so it can only be called from inside an
     * AnimatedVisibility content lambda.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val card = uiState.card
        val cardList = uiState.cardList
        CardsDropdownMenu(
            card = card,
            cards = cardList,
            navController = navController,
            onChanged = { pageVM.updateCard(it) }
        )
    }
}
