/*
 * Backs the form that adds, edits or removes an amount given back on a person-to-person loan. One
 * AddPInstallmentUiState in a StateFlow holds every field. The update functions replace one field
 * each, while setPInstallment, setCategory and fromSms read data on the IO dispatcher and copy it
 * in. An SMS loaded through fromSms is remembered in smsId, so it has to be loaded before
 * addPInstallment or updatePInstallment for that save to delete it.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.util.toToman

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class AddPInstallmentPageVM @Inject constructor(
    private val personalLoanRepository: PersonalLoanRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    // The SMS the amount was filled from; it is deleted once the amount is saved.
    private var smsId: Long? = null

    private val _uiState = MutableStateFlow(AddPInstallmentUiState())
    val uiState: StateFlow<AddPInstallmentUiState> = _uiState.asStateFlow()

    init {
        // Runs for the view model's lifetime; distinctUntilChanged skips a card list equal to the
        // one before it.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    fun updateAmount(value: String) = _uiState.update { it.copy(amount = value) }
    fun updatePayDate(value: String) = _uiState.update { it.copy(payDate = value) }
    fun updateCalcAsTrans(value: Boolean) = _uiState.update { it.copy(calcAsTrans = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    /**
     * A null id clears the category at once without a database read. Otherwise the read runs on
     * IO, and if two calls overlap, the update that finishes last wins.
     */
    fun setCategory(id: Int?) {
        if (id == null) {
            _uiState.update { it.copy(category = null) }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /**
     * Edits the stored amount pInstallmentId, or, without it, prepares a new one on the loan
     * pLoanId. Either way the loan is loaded, since the form labels follow its direction.
     */
    fun setPInstallment(pInstallmentId: Long?, pLoanId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The loan id comes from the stored installment first, then from pLoanId; with
            // neither, the coroutine ends and the state is left as it was. For example, editing an
            // installment whose ploanID is 7 with pLoanId 9 loads loan 7.
            val item = pInstallmentId?.let { personalLoanRepository.getPInstallment(it) }
            val loanId = item?.pInstallment?.ploanID ?: pLoanId ?: return@launch
            // first() takes only the loan's current value, so later changes to the stored loan do
            // not reach the form; a missing loan leaves fromPLoan null.
            val loan = personalLoanRepository.getPLoan(loanId).first()?.pLoan
            _uiState.update {
                // For a new amount only the loan is set, so anything already typed stays. For an
                // edit every field is overwritten from the stored row: calculateAstrans 1 means
                // true and a null desc becomes an empty string.
                if (item == null) it.copy(fromPLoan = loan) else it.copy(
                    fromPLoan = loan,
                    editPInstallment = item,
                    amount = item.pInstallment.amount,
                    payDate = item.pInstallment.payDate,
                    calcAsTrans = item.pInstallment.calculateAstrans == 1,
                    card = item.card,
                    category = item.cat,
                    desc = item.pInstallment.desc ?: "",
                )
            }
        }
    }

    /** Fills the amount, date and card from a bank SMS; with toToman the amount loses a digit. */
    fun fromSms(thisSmsId: Long, addDesc: Boolean, toToman: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            smsId = thisSmsId
            val sms = bankSmsRepository.getSmsById(thisSmsId)
            val card = cardRepository.findCardForSms(sms.bankName ?: "", null)
            val amount = toToman(sms.price, toToman) {}
            // The SMS date and the matched card replace the form's values only when present.
            // calcAsTrans is switched on, and the SMS text replaces the description only when
            // addDesc is set, with a null text giving an empty one.
            _uiState.update {
                it.copy(
                    amount = amount,
                    payDate = sms.date ?: it.payDate,
                    calcAsTrans = true,
                    card = card ?: it.card,
                    desc = if (addDesc) sms.msgTxt ?: "" else it.desc,
                )
            }
        }
    }

    /**
     * The returned Job lets the caller wait for the write. The SMS is deleted after the insert in
     * the same block, so if the insert throws, the SMS stays.
     */
    fun addPInstallment(pInstallment: PersonalInstallment): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            personalLoanRepository.addPInstallment(pInstallment)
            smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
        }
    }

    fun updatePInstallment(pInstallment: PersonalInstallment): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            personalLoanRepository.updatePInstallment(pInstallment)
            smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
        }
    }

    /**
     * Removing does not touch smsId or any SMS.
     */
    fun removePInstallment(pInstallment: PersonalInstallment): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { personalLoanRepository.deletePInstallment(pInstallment) }
    }
}
