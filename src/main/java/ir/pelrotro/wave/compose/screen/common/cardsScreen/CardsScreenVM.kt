package ir.pelrotro.wave.compose.screen.common.cardsScreen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class CardsScreenVM @Inject constructor(
    private val cardRepository: CardRepository,
    private val anyTransactionRepository: AnyTransactionRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CardsScreenUiState())
    val uiState: StateFlow<CardsScreenUiState> = _uiState.asStateFlow()

    private var analyzeJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // the wallet, for cash, is always among the accounts
            cardRepository.ensureWallet()
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }
    fun updateShowEditWalletFirstCharge(value: Boolean) = _uiState.update { it.copy(showEditWalletFirstCharge = value) }
    fun updateShowOrderDialog(value: Boolean) = _uiState.update { it.copy(showOrderDialog = value) }
    fun updateShowCalMoujudyDialog(value: Boolean) = _uiState.update { it.copy(showCalMoujudyDialog = value) }

    /** Follows the card's money per kind of row, counting cheques as the setting says. */
    fun analyzeCard(card: Card, context: Context) {
        val calType = Setting(context).chequesCalculateType
        analyzeJob?.cancel()
        _uiState.update { it.copy(cardAnalyze = emptyMap()) }
        analyzeJob = viewModelScope.launch(Dispatchers.IO) {
            cardRepository.analyzeCard(card.id, calType)
                .distinctUntilChanged()
                .collect { analyze -> _uiState.update { it.copy(cardAnalyze = analyze) } }
        }
    }

    /** Saves the card, as the wallet's opening balance dialog changed it. */
    fun updateCard(card: Card) {
        viewModelScope.launch(Dispatchers.IO) { cardRepository.updateCard(card) }
    }

    /** Saves the order of the cards as listed. */
    fun updateSortCards(cards: List<Card>) {
        viewModelScope.launch(Dispatchers.IO) { cardRepository.updateCardsOrder(cards) }
    }

    /** Deletes the card with its transactions, receives and budgets; the wallet stays. */
    fun removeCardAndTrans(card: Card) {
        if (card.card_number == CardRepository.WALLET_NUMBER) return
        viewModelScope.launch(Dispatchers.IO) { cardRepository.removeCardAndTrans(card) }
    }

    /** Moves the card's documents to the card of newCardId, then deletes the card. */
    fun removeCardAndMoveTrans(card: Card, newCardId: Long) {
        if (card.card_number == CardRepository.WALLET_NUMBER) return
        val newCard = uiState.value.cardList.firstOrNull { it.id == newCardId } ?: return
        viewModelScope.launch(Dispatchers.IO) { cardRepository.removeCardAndMoveTrans(card, newCard) }
    }
}
