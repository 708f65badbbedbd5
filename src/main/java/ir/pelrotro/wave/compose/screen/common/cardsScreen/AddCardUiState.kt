package ir.pelrotro.wave.compose.screen.common.cardsScreen

import ir.pelrotro.wave.compose.model.common.Card

/**
 * The add/edit account form. firstCharge is the opening balance; isVisibility shows the account on
 * the personal page. editCard is the stored card being edited, null for a new one.
 */
data class AddCardUiState(
    val editCard: Card? = null,
    val name: String = "",
    val cardNumber: String = "",
    val bankName: String = "",
    val accountNumber: String? = null,
    val haveDasteChk: Boolean = false,
    val isVisibility: Boolean = true,
    val firstCharge: String = "",
    val shaba: String? = null,
    val showHelpDialog: Boolean = false,
)
