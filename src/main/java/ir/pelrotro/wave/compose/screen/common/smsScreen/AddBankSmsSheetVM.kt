package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.util.toToman
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sheet that turns a bank SMS into a record: the SMS, the card and category a record of it
 * starts with, and what it may settle (pending cheques, unpaid loan installments, person-to-person
 * loans).
 */
data class AddBankSmsSheetUiState(
    val sms: BankSms? = null,
    val defaultCat: Category? = null,
    val defaultCard: Card? = null,
    val loanList: List<LoanWithInstallment> = emptyList(),
    val pLoanList: List<PersonalLoanWithInstallment> = emptyList(),
    val receiveList: List<ReceiveWithCardAndCat> = emptyList(),
    val addDesc: Boolean = false,
    val loanExpanded: Boolean = false,
    val perReceiveExpanded: Boolean = false,
    val asBottomSheet: Boolean = true,
)

@HiltViewModel
class AddBankSmsSheetVM @Inject constructor(
    private val bankSmsRepository: BankSmsRepository,
    private val personalLoanRepository: PersonalLoanRepository,
    private val loanRepository: LoanRepository,
    private val receiveRepository: ReceiveRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
    private val customerRepository: CustomerRepository,
    val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddBankSmsSheetUiState())
    val uiState: StateFlow<AddBankSmsSheetUiState> = _uiState.asStateFlow()

    /**
     * Loads the SMS, then the card of its bank (or else the first card), the first category of its
     * kind (income for "+", cost for "-"), and the records it may settle.
     */
    fun setSms(smsId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val sms = bankSmsRepository.getSmsById(smsId)
            _uiState.update { it.copy(sms = sms) }

            val card = sms.bankName?.let { cardRepository.findCardForSms(it, null) }
                ?: cardRepository.getAllCards().first().firstOrNull()
            val income = sms.transType?.trim() == "+"
            val cat = catRepository.getAllCats().first()
                .firstOrNull { if (income) it.forIncoms == 1 else it.forCosts == 1 }
            val loans = loanRepository.getLoans(done = false).first()
            val pLoans = personalLoanRepository.getPLoans().first()
                .filter { it.pLoan.returnState != BaseContract.PersonalLoanReturnStaus.S_RETUREND.value }
            val cheques = receiveRepository.getAllReceives(type = ReceiveRepository.CHECK, chequeStatuses = listOf(PENDING)).first()
            _uiState.update {
                it.copy(defaultCard = card, defaultCat = cat, loanList = loans, pLoanList = pLoans, receiveList = cheques)
            }
        }
    }

    fun updateAsBottomSheet(value: Boolean) = _uiState.update { it.copy(asBottomSheet = value) }

    fun updateAddDesc(value: Boolean) = _uiState.update { it.copy(addDesc = value) }

    fun toggleLoanExpanded() = _uiState.update { it.copy(loanExpanded = !it.loanExpanded) }

    fun togglePerReceiveExpanded() = _uiState.update { it.copy(perReceiveExpanded = !it.perReceiveExpanded) }

    fun updatePerReceiveExpanded(value: Boolean) = _uiState.update { it.copy(perReceiveExpanded = value) }

    /** The first card of the bank named [cardName], to [onResult] on the main thread; null for none. */
    fun getCardFromBank(cardName: String?, onResult: (Card?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val card = cardName?.takeIf { it.isNotBlank() }?.let { cardRepository.getCardFromBank(it) }
            withContext(Dispatchers.Main) { onResult(card) }
        }
    }

    /**
     * A cash receive ("+") or payment ("-") of the SMS's amount on its date, on [card] (or else the
     * default card) in the default category, for [invoice] and [customer] when given; the SMS text
     * is its description when addDesc is set. Null while there is no card or category to put it in.
     */
    fun smsToReceiveWithCardAndCat(
        sms: BankSms,
        context: Context,
        invoice: InvoiceV2?,
        card: Card?,
        customer: Customer?,
    ): ReceiveWithCardAndCat? {
        val state = uiState.value
        val useCard = card ?: state.defaultCard ?: return null
        val cat = state.defaultCat ?: return null
        val date = sms.date ?: calendarToString()
        val receive = Receive(
            type = ReceiveRepository.NAGHD,
            invoiceId = invoice?.id?.toInt() ?: -1,
            status = CASH_STATUS,
            isRecive = if (sms.transType?.trim() == "+") 1 else 0,
            chequeNumber = "",
            date = date,
            time = sms.time ?: "",
            checkDate = date,
            checkTime = sms.time ?: "",
            desc = if (state.addDesc) sms.msgTxt else null,
            price = toToman(sms.price, context, false),
            cardId = useCard.id.toInt(),
            catId = cat.id.toInt(),
            createBy = customer?.id?.toString(),
        )
        return ReceiveWithCardAndCat(receive, useCard, cat, customer)
    }

    private companion object {
        /** rcv_status of a cheque not yet cashed. */
        const val PENDING = 0

        /** rcv_status of cash, which has no cheque state. */
        const val CASH_STATUS = -1
    }
}
