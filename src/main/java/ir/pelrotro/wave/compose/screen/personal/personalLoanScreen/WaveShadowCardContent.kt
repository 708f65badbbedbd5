/*
 * Builds the add-loan form section that can also count the loan as a card transaction. A checkbox
 * row turns uiState.calcAsTrans on or off through the page view model. While that flag is true, an
 * animated block shows a card dropdown and a category selector. Every edit goes to pageVM and is
 * read back from uiState, so nothing here keeps local state. Both the label wording and the
 * category type follow uiState.isLent.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.roomRepository.CatRepository

@Suppress("FunctionName")
internal class WaveShadowCardContent(
    private val uiState: AddPLoanUiState,
    private val navController: NavController,
    private val pageVM: AddPLoanPageVM
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The flag is read once per composition, so the checkbox, the label click and the
            // visibility below all use the same value.
            val calcAsTrans = uiState.calcAsTrans
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = calcAsTrans,
                    onCheckedChange = {
                        pageVM.updateCalcAsTrans(it)
                    }
                )

                // The text is calculate_as plus a space plus paid_amount when the loan is lent, or
                // received_amount otherwise. weight(1f) lets the label fill the rest of the row.
                Text(
                    text = stringResource(R.string.calculate_as)
                            +
                            " " +
                            if (uiState.isLent){
                                stringResource(R.string.paid_amount)
                            } else {
                                stringResource(R.string.received_amount)
                            },
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // This sends the negation of the value read above, so tapping the
                            // label does the same as tapping the checkbox.
                            pageVM.updateCalcAsTrans(!calcAsTrans)
                        }
                )
            }
            // When calcAsTrans turns false, the card and category pickers animate out. Their
            // chosen values stay in uiState because nothing here clears them.
            AnimatedVisibility(visible = calcAsTrans) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    CardsDropdownMenu(
                        card = uiState.card,
                        cards = uiState.cardList,
                        navController = navController,
                        onChanged = { card ->
                            pageVM.updateCard(card)
                        }
                    )
                    CategorySelector(
                        category = uiState.category,
                        // category type code depends on the loan direction
                        type = if (uiState.isLent){
                            // A lent loan uses cost categories and a borrowed one uses income
                            // categories, which matches the paid/received wording in the label.
                            CatRepository.TYPE_COST
                        } else {
                            CatRepository.TYPE_INCOME
                        },
                        navController = navController
                    ) { selectedCategory ->
                        pageVM.setCategory(selectedCategory)
                    }
                }
            }
        }
    }
}
