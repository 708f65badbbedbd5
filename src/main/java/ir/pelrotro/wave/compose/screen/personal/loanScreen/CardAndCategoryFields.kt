/*
 * Stacks a card dropdown above a cost-category selector in a full-width column. Each control shows
 * its current value from the edit-installment UI state and sends the user's pick to the page view
 * model, and both controls receive the same NavController.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.roomRepository.CatRepository

class CardAndCategoryFields(
  private val uiState: EditInstallmentUiState,
  private val navController: NavController,
  private val pageVM: EditInstallmentPageVM,
) {
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(7.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // The options come from uiState.cardList. The chosen card goes to pageVM.updateCard through
      // a callback that is rebuilt only when the view model instance changes.
      CardsDropdownMenu(
        card = uiState.card,
        cards = uiState.cardList,
        navController = navController,
        onChanged = remember(pageVM) { { card ->pageVM.updateCard(card) } }
      )
      // The type is fixed to CatRepository.TYPE_COST, and the chosen category is handed to
      // pageVM.setCategory.
      CategorySelector(
        category = uiState.category,
        type = CatRepository.TYPE_COST,
        navController = navController,
        onCategorySelect = remember(pageVM) { { pageVM.setCategory(it) } }
      )
    }
  }
}
