/*
 * Shows the loan search bar bound to LoanScreenVM's UI state, sending each text edit to
 * updateSearchState. Its leading slot switches between a search icon and removable chips for the
 * selected lender and card. Tapping a chip clears that filter in the view model, and the next
 * state emission brings the search icon back once both filters are null.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.chip.CardChip
import ir.pelrotro.wave.compose.component.core.chip.LenderChip
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM

@Composable
fun LoanSearchBar(vm: LoanScreenVM = hiltViewModel()) {
    // Reading the collected value here makes every new uiState emission recompose the whole bar.
    val uiState = vm.uiState.collectAsState().value
    // Remembered per vm so the same lambda instance is passed on each recomposition; a new one is
    // built only if vm changes.
    val onTextValueChange = remember(vm) { { text: String -> vm.updateSearchState(text) } }
    WaveSearchBar(
        value = uiState.searchState,
        leadingIcon = {
            // Show the search icon while no lender or card filter is selected, otherwise the filter chips
            WaveAnimatedContentScale(
                targetState = (uiState.selectedLender==null && uiState.selectedCard==null)
            ) {
                // it is true only when both selectedLender and selectedCard are null.
                if (it) {
                    Icon(Icons.Rounded.Search, contentDescription = "جستجو")
                } else {
                    // When both filters are set, both chips show side by side, lender first.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The lender chip's onClick drops the lender filter and leaves any card
                        // filter in place.
                        uiState.selectedLender?.let { lender ->
                            val removeCallback = remember(vm){{ vm.updateSelectedLender(null)}}
                            LenderChip(
                                lender,
                                Modifier.padding(start = 7.dp, end = 4.dp),
                                trailingIcon = { Icon(Icons.Rounded.Close, contentDescription = null) },
                                onClick = removeCallback
                            )
                        }
                        // The remembered callback takes the Card that CardChip passes in, ignores
                        // it and clears the card filter.
                        uiState.selectedCard?.let {card->
                            val removeCallback = remember(vm){{_:Card->vm.updateSelectedCard(null)}}
                            CardChip(
                                modifier = Modifier.padding(start = 7.dp, end = 4.dp),
                                card = card,
                                trailingIcon = { Icon(Icons.Rounded.Close, contentDescription = null) },
                                onClick = removeCallback
                            )
                        }
                    }
                }
            }
        },
        onValueChange = onTextValueChange
    )
}
