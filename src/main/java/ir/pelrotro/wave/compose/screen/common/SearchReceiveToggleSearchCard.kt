/*
 * Flips the search card's visibility by reading the current showSearchCard from uiState and
 * passing its negation to updateShowSearchCard.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveToggleSearchCard(private val screenVM: ReceivesScreenVM) : () -> Unit{
    override fun invoke() {
        screenVM.updateShowSearchCard(!screenVM.uiState.value.showSearchCard)
    }
}
