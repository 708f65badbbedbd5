/*
 * Renders the part of the add-loan form that records the received money: an amount field, a card
 * picker and a category picker stacked with 12dp gaps. Each control shows its value from
 * AddLoanUiState and sends user edits back through a matching AddLoanPageVM update method, so
 * state flows down from the view model and input flows up. Being an AnimatedVisibilityScope
 * extension, it is called inside an AnimatedVisibility content block.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.roomRepository.CatRepository

@Composable
internal fun AnimatedVisibilityScope.AddLoanContentVisibilityContent(
    uiState: AddLoanUiState,
    pageVM: AddLoanPageVM,
    navController: NavController,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WavePriceTextField(
            value = uiState.reciveAmount,
            label = stringResource(R.string.received_amount2),
            onValueChange = { pageVM.updateReciveAmount(it) },
            navController = navController,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = {},
            singleLine = true
        )
        // The dropdown lists uiState.cardList and marks uiState.card as the current choice; a pick
        // is stored through updateCard.
        CardsDropdownMenu(
            navController = navController,
            card = uiState.card,
            cards = uiState.cardList,
            onChanged = {
                pageVM.updateCard(it)
            },
        )
        // Category choices are limited by CatRepository.TYPE_INCOME.
        CategorySelector(
            navController = navController,
            category = uiState.category,
            type = CatRepository.TYPE_INCOME,
            onCategorySelect = {pageVM.setCategory(it)}
        )
    }
}
