/*
 * Backs the add-or-edit card form with one AddCardUiState flow. loadCard fills the form and sets
 * editCard, which makes onSave update that card instead of adding a new one. Whether a card is
 * hidden from the personal page is not kept in the card row. It is kept as a set of card ids in
 * the "cards" shared preferences, written by setCardHidden and read by isCardHidden.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class AddCardPageVM @Inject constructor(
    private val cardRepository: CardRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddCardUiState())
    val uiState: StateFlow<AddCardUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    fun updateName(value: String) = _uiState.update { it.copy(name = value) }
    fun updateCardNumber(value: String) = _uiState.update { it.copy(cardNumber = value) }
    fun updateBankName(value: String) = _uiState.update { it.copy(bankName = value) }
    fun updateAccountNumber(value: String) = _uiState.update { it.copy(accountNumber = value) }
    fun updateHaveDasteChk(value: Boolean) = _uiState.update { it.copy(haveDasteChk = value) }
    fun updateIsVisibility(value: Boolean) = _uiState.update { it.copy(isVisibility = value) }
    fun updateFirstCharge(value: String) = _uiState.update { it.copy(firstCharge = value) }
    fun updateShaba(value: String) = _uiState.update { it.copy(shaba = value) }
    fun updateShowHelpDialog(value: Boolean) = _uiState.update { it.copy(showHelpDialog = value) }

    /** Fills the form with the stored card, to edit it. */
    fun loadCard(cardId: Long) {
        // Loads on IO and sets every form field in one update, so fields typed before the load
        // finishes are overwritten.
        viewModelScope.launch(Dispatchers.IO) {
            val card = cardRepository.getCardById(cardId)
            _uiState.update {
                it.copy(
                    editCard = card,
                    name = card.name,
                    cardNumber = card.card_number,
                    bankName = card.bankName,
                    accountNumber = card.accountnumber,
                    haveDasteChk = card.haveDasteChk == 1,
                    firstCharge = card.firstCharge ?: "",
                    shaba = card.shaba,
                )
            }
        }
    }

    /** Reads whether the card is shown on the personal page. */
    fun isActiveCart(context: Context, cardId: Int) =
        _uiState.update { it.copy(isVisibility = !isCardHidden(context, cardId.toLong())) }

    /** Stores the form's choice of showing the card on the personal page; a new card's is stored on save. */
    fun setCartDisable(context: Context, cardId: Int?) {
        // A new card has no id yet, so nothing is stored here. onSave stores its choice once the
        // id exists.
        cardId ?: return
        setCardHidden(context, cardId.toLong(), !uiState.value.isVisibility)
    }

    /**
     * Saves the card, new or edited, then calls onDone. A card needs a name; the opening balance is
     * kept as plain digits.
     */
    fun onSave(onDone: () -> Unit) {
        val state = uiState.value
        // A blank name stops here with a message: nothing is saved and onDone is not called.
        if (state.name.isBlank()) {
            viewModelScope.launch { snackbarHostState.showSnackbar("نام حساب را وارد نمایید.") }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // After Extra.FaArNum2EnNum, only digits and '-' are kept, so "1,250,000" becomes
            // "1250000". A field with none left is stored as null.
            val charge = Extra.FaArNum2EnNum(state.firstCharge).filter { it.isDigit() || it == '-' }
            val edit = state.editCard
            // Copying the edited card keeps its id and every field not set here. A new card starts
            // from Card()'s defaults.
            val card = (edit ?: Card()).copy(
                name = state.name.trim(),
                card_number = Extra.FaArNum2EnNum(state.cardNumber).trim(),
                bankName = state.bankName,
                accountnumber = state.accountNumber?.trim(),
                haveDasteChk = if (state.haveDasteChk) 1 else 0,
                firstCharge = charge.ifEmpty { null },
                shaba = state.shaba?.trim(),
            )
            // A new card gets the highest cardOrder plus one: orders 1, 2 and 5 give 6, and no
            // cards give 1. The id returned by addCard then keys its visibility.
            val id = if (edit == null) {
                // a new card is listed last
                val order = (cardRepository.getAllCards().first().maxOfOrNull { it.cardOrder } ?: 0) + 1
                cardRepository.addCard(card.copy(cardOrder = order))
            } else {
                cardRepository.updateCard(card)
                edit.id
            }
            // Runs after the insert or update, so the id exists. The form's visibility is stored
            // this way for new and edited cards alike.
            setCardHidden(cardRepository.context, id, !state.isVisibility)
            // onDone runs on the main thread, and only after the card and its visibility are
            // stored.
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    companion object {
        private const val PREFS = "cards"
        private const val HIDDEN = "hiddenCards"

        /** Whether the card is left off the personal page. */
        fun isCardHidden(context: Context, cardId: Long): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(HIDDEN, emptySet())!!.contains(cardId.toString())

        fun setCardHidden(context: Context, cardId: Long, hidden: Boolean) {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // The returned set is copied before changing, since a set from getStringSet must not
            // be modified in place. Adding an id already present, or removing an absent one,
            // changes nothing.
            val ids = prefs.getStringSet(HIDDEN, emptySet())!!.toMutableSet()
            if (hidden) ids.add(cardId.toString()) else ids.remove(cardId.toString())
            // apply writes to disk in the background, but a later isCardHidden on the same
            // preferences already sees the new set.
            prefs.edit().putStringSet(HIDDEN, ids).apply()
        }
    }
}
