package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The invoice settings page keeps its switches in SettingVM; this only supplies the accounts the
 * "cards for reports" dialog offers.
 */
@HiltViewModel
class InvoiceSettingPageVM @Inject constructor(
    private val cardRepository: CardRepository
) : ViewModel() {

    /** Every account, kept in step with the database while the page is shown. */
    val cardList: StateFlow<List<Card>> = cardRepository.getAllCards()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
