/*
 * Backs the form that edits one installment of a loan. setInstallment loads the installment into
 * EditInstallmentUiState, and the update functions change single fields. fromSms overlays payment
 * details from a bank SMS, but only after waiting for that load to finish. updateInstallment
 * writes the caller's installment and then deletes the SMS the form was filled from, if any, while
 * init streams the card list into the state.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.util.calendarToString

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class EditInstallmentPageVM @Inject constructor(
    private val loanRepository: LoanRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    // The SMS the payment was filled from; it is deleted once the installment is saved.
    private var smsId: Long? = null

    private val _uiState = MutableStateFlow(EditInstallmentUiState())
    val uiState: StateFlow<EditInstallmentUiState> = _uiState.asStateFlow()

    init {
        // Keeps cardList current for the ViewModel's life; equal consecutive lists are skipped.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    fun updateAmount(value: String) = _uiState.update { it.copy(amount = value) }
    fun updateCalcAsTrans(value: Boolean) = _uiState.update { it.copy(calcAsTrans = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateMaturityDate(value: String) = _uiState.update { it.copy(maturityDate = value) }
    fun updatePayDate(value: String?) = _uiState.update { it.copy(payDate = value) }

    // Marking it paid offers today as the payment date when none is set yet.
    fun updatePayStatus(value: Boolean) = _uiState.update {
        // Marking an installment paid keeps an existing pay date or falls back to today from
        // calendarToString(). Marking it unpaid sets payDate to null, since an unpaid installment
        // carries no pay date.
        it.copy(payStatus = value, payDate = if (value) it.payDate ?: calendarToString() else null)
    }

    fun setCategory(id: Int?) {
        if (id == null) {
            _uiState.update { it.copy(category = null) }
            return
        }
        // A null id clears the category at once; otherwise the category is loaded on IO and set
        // when it arrives.
        viewModelScope.launch(Dispatchers.IO) {
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /**
     * Holds the latest setInstallment load so fromSms can wait for it; each call to setInstallment
     * replaces it.
     */
    private var loadJob: Job? = null

    fun setInstallment(id: Long) {
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // A missing installment leaves the form as it was.
            val item = loanRepository.getInstallment(id) ?: return@launch
            val ins = item.installment
            // paystatus and calculateAstrans are int flags: only 1 reads as true, and any other
            // value reads as false.
            _uiState.update {
                it.copy(
                    editInstallment = item,
                    amount = ins.amount,
                    payStatus = ins.paystatus == 1,
                    calcAsTrans = ins.calculateAstrans == 1,
                    card = item.card,
                    category = item.category,
                    desc = ins.desc ?: "",
                    maturityDate = ins.maturityDate,
                    payDate = ins.payDate,
                )
            }
        }
    }

    /** Fills the payment from a bank SMS: paid on its date, from its card, for its amount. */
    fun fromSms(thisSmsId: Long, addDesc: Boolean) {
        // When no load was started, loadJob is null and the join is skipped; if the load has
        // already finished, join returns at once.
        viewModelScope.launch(Dispatchers.IO) {
            loadJob?.join() // the SMS fills the form over the installment loaded, not under it
            smsId = thisSmsId
            val sms = bankSmsRepository.getSmsById(thisSmsId)
            val card = cardRepository.findCardForSms(sms.bankName ?: "", null)
            // Always marks the installment paid and counted. The amount falls back to the current
            // one when the SMS has no price; payDate takes the SMS date, then the current pay
            // date, then today.
            _uiState.update {
                it.copy(
                    amount = sms.price ?: it.amount,
                    payStatus = true,
                    payDate = sms.date ?: it.payDate ?: calendarToString(),
                    calcAsTrans = true,
                    card = card ?: it.card,
                    desc = if (addDesc) sms.msgTxt ?: "" else it.desc,
                )
            }
        }
    }

    fun updateInstallment(installment: Installment): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // The installment is written first and the SMS deleted after it; the returned Job
            // completes when both are done.
            loanRepository.updateInstallment(installment)
            smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
        }
    }
}
