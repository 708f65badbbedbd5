/*
 * Backs the add-and-edit loan form. All form fields live in one AddLoanUiState held by a
 * MutableStateFlow and exposed read-only. Each update function swaps one field through copy, and
 * the init block keeps the card list current for as long as the ViewModel lives. setLoan fills the
 * form from a stored loan, while fromSms fills the received amount from a bank SMS and remembers
 * the SMS id, which addLoan deletes after the loan and its installments are written. Database work
 * runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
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
class AddLoanPageVM @Inject constructor(
    private val loanRepository: LoanRepository,
    private val cardRepository: CardRepository,
    private val customerRepository: CustomerRepository,
    private val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    // The SMS the loan was filled from; it is deleted once the loan is saved.
    private var smsId: Long? = null

    /**
     * update retries its lambda until its compare-and-set wins. So the card collector, setLoan and
     * fromSms, running on separate IO coroutines, do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(AddLoanUiState())
    val uiState: StateFlow<AddLoanUiState> = _uiState.asStateFlow()

    val snackbarHostState = SnackbarHostState()
    /**
     * showSnackbar suspends until the message is dismissed, so each call gets its own coroutine on
     * Main. Callers on IO threads, such as the toToman callback in fromSms, return at once.
     */
    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.Main) { snackbarHostState.showSnackbar(message) }
    }

    init {
        // Collects for the ViewModel's whole life. distinctUntilChanged drops a list equal to the
        // previous one, so a repeated emission does not copy the state again.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    /**
     * The setters store values exactly as typed, with no parsing or checks, so amounts, counts and
     * dates stay strings in the state.
     */
    fun updateType(value: String) = _uiState.update { it.copy(type = value) }
    fun updateLenderType(value: BaseContract.LoanLenderType) = _uiState.update { it.copy(lenderType = value) }

    // A typed lender is a bank or a name, so a customer picked before is dropped.
    fun updateLender(value: String) = _uiState.update { it.copy(lender = value, lenderCustomer = null) }
    fun updateCalcAsTrans(value: Boolean) = _uiState.update { it.copy(calcAsTrans = value) }
    fun updateReciveAmount(value: String) = _uiState.update { it.copy(reciveAmount = value) }
    fun updateInstallmentAmount(value: String) = _uiState.update { it.copy(installmentAmount = value) }
    fun updateInstallmentCount(value: String) = _uiState.update { it.copy(installmentCount = value) }
    fun updateReciveDate(value: String) = _uiState.update { it.copy(reciveDate = value) }
    fun updateFirstPayDate(value: String) = _uiState.update { it.copy(firstPayDate = value) }
    fun updateInstallmentPeriodType(value: String) = _uiState.update { it.copy(installmentPeriodType = value) }
    fun updateInstallmentPeriodDays(value: String) = _uiState.update { it.copy(installmentPeriodDays = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    /** A customer as lender: the loan stores the customer's id. A null id clears the lender. */
    fun setLenderCustomer(id: Int?) {
        // Clearing is synchronous: the picked customer and the lender text both become empty at
        // once.
        if (id == null) {
            _uiState.update { it.copy(lenderCustomer = null, lender = "") }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The lender text is taken from the loaded customer's id, not from the argument. If no
            // customer is found, both fields end up cleared. Example: id 7 found gives lender "7".
            val customer = customerRepository.getCustomerByIdNullable(id.toLong())
            _uiState.update {
                it.copy(lenderCustomer = customer, lender = customer?.id?.toString() ?: "")
            }
        }
    }

    fun setCategory(id: Int?) {
        // A null id clears the category at once; otherwise the category is looked up on IO and
        // written when the lookup returns.
        if (id == null) {
            _uiState.update { it.copy(category = null) }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /** Fills the form with a stored loan; its installments are kept as they are on save. */
    fun setLoan(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes one snapshot instead of following the loan, so later database changes
            // never overwrite what the user is typing. A missing loan leaves the form untouched.
            val loan = loanRepository.getLoan(id).first() ?: return@launch
            // Maps the stored lender type value back to its enum entry; a value that matches no
            // entry falls back to LENDER_TYPE_OTHER.
            val lenderType = BaseContract.LoanLenderType.entries
                .firstOrNull { it.value == loan.loan.lenderType }
                ?: BaseContract.LoanLenderType.LENDER_TYPE_OTHER
            // A loan whose card_id equals Loan.NO_CALC_TRNAS_ID was not counted as money received.
            // In that case calcAsTrans turns off and the received amount shows empty instead of
            // the stored value.
            val counted = loan.loan.card_id != Loan.NO_CALC_TRNAS_ID
            _uiState.update {
                // The installment amount, count, first pay date and period fields are not set
                // here, so they keep whatever the state held before.
                it.copy(
                    editLoan = loan,
                    type = loan.loan.type,
                    lenderType = lenderType,
                    lender = loan.loan.lender,
                    lenderCustomer = loan.customer,
                    calcAsTrans = counted,
                    reciveAmount = if (counted) loan.loan.recive_amount else "",
                    card = loan.card,
                    category = loan.category,
                    reciveDate = loan.loan.reciveDate,
                    desc = loan.loan.desc ?: "",
                )
            }
        }
    }

    /**
     * Fills the received amount, its date and card from a bank SMS, and counts the loan as money
     * received. With toToman the amount loses its last digit (rial to toman).
     */
    @Suppress("UNUSED_PARAMETER")
    fun fromSms(thisSmsId: Long, addDesc: Boolean, toToman: Boolean, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Set before the lookup; addLoan reads it later and deletes this SMS after saving.
            smsId = thisSmsId
            val sms = bankSmsRepository.getSmsById(thisSmsId)
            // The card is matched by the SMS bank name, or by an empty name when the SMS has none.
            val card = cardRepository.findCardForSms(sms.bankName ?: "", null)
            val amount = toToman(sms.price, toToman) { showSnack("تبدیل به تومان(رقم آخر حذف شد)") }
            // Card and date fall back to the current values when the SMS gives none. The
            // description becomes the SMS text (empty if null) only when addDesc is true;
            // otherwise the typed description stays.
            _uiState.update {
                it.copy(
                    calcAsTrans = true,
                    reciveAmount = amount,
                    card = card ?: it.card,
                    reciveDate = sms.date ?: it.reciveDate,
                    desc = if (addDesc) sms.msgTxt ?: "" else it.desc,
                )
            }
        }
    }

    /** Saves a new loan with its installments; the SMS it came from is then deleted. */
    fun addLoan(loan: Loan, installments: List<Installment>): Job = viewModelScope.launch {
        // Everything runs inside withContext, so the returned Job completes only after the loan is
        // written and the SMS is deleted. showProgress is true for the duration of the save.
        withContext(Dispatchers.IO) {
            _uiState.update { it.copy(showProgress = true) }
            loanRepository.addLoan(loan, installments)
            // smsId is set only by fromSms, so a loan typed by hand deletes no SMS.
            smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
            _uiState.update { it.copy(showProgress = false) }
        }
    }

    /** Saves the loan row only; its installments stay as they are. */
    fun updateLoan(loan: Loan): Job = viewModelScope.launch {
        // The Job finishes when the row is written, so a caller can join it before closing the
        // page.
        withContext(Dispatchers.IO) { loanRepository.updateLoan(loan) }
    }

    fun removeLoan(loan: LoanWithInstallment): Job = viewModelScope.launch {
        // Only the loan row, loan.loan, is passed to the repository.
        withContext(Dispatchers.IO) { loanRepository.deleteLoan(loan.loan) }
    }
}
