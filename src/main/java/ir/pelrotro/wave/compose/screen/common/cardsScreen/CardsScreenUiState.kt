package ir.pelrotro.wave.compose.screen.common.cardsScreen

import ir.pelrotro.wave.compose.model.common.Card

/**
 * The accounts in the user's order and the money of the one shown: cardAnalyze maps each kind of
 * row ("trans-", "rcv2+", "transTO:-" ...) to its total on the card.
 */
data class CardsScreenUiState(
    val cardList: List<Card> = emptyList(),
    val cardAnalyze: Map<String, Double> = emptyMap(),
    val showRemoveDialog: Boolean = false,
    val showEditWalletFirstCharge: Boolean = false,
    val showOrderDialog: Boolean = false,
    val showCalMoujudyDialog: Boolean = false,
)
