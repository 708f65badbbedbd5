/*
 * Stacks a card picker and a category picker in a fixed-height column for the add-installment
 * form. Each picker shows the current choice from the UI state. Changes go back through the view
 * model: a card via updateCard, a category id via setCategory. The set of categories offered
 * depends on the loan the installment belongs to.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CatRepository

/**
 * ستون انتخاب کارت و دسته‌بندی قسط.
 */
class AddPInstallmentFormColumn(
    private val uiState: AddPInstallmentUiState,
    private val navController: NavHostController,
    private val pageVM: AddPInstallmentPageVM,
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The two pickers split the 150dp height equally through their weight(1f) modifiers, after
        // the 6dp gap between them.
        Column(
            modifier = Modifier
                .padding(top = 7.dp)
                .fillMaxWidth()
                .height(150.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Remembered per pageVM. A null card selection is forwarded to updateCard unchanged.
            val onCardSelected = remember(pageVM) {
                { card: Card?
                    ->
                    pageVM.updateCard(card)
                }
            }
            CardsDropdownMenu(
                modifier = Modifier.weight(1f),
                card = uiState.card,
                cards = uiState.cardList,
                navController = navController,
                onChanged = onCardSelected
            )

            // The nullable Int category id is forwarded unchanged to setCategory.
            val onCategorySelected = remember(pageVM) {
                { category: Int? ->
                    pageVM.setCategory(category)
                }
            }
            CategorySelector(
                modifier = Modifier.weight(1f),
                category = uiState.category,
                // نوع دسته‌بندی بر اساس جهت وام (داده‌شده یا گرفته‌شده)
                type =
                if (uiState.fromPLoan?.giveLoan == 1) {
                    CatRepository.TYPE_INCOME
                } else {
                    CatRepository.TYPE_COST
                },
                navController = navController,
                onCategorySelect = onCategorySelected
            )

        }


    }
}
