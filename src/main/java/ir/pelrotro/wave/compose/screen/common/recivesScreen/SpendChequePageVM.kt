/*
 * Drives the page that spends a received cheque. setReceive seeds the state from the cheque; the
 * target, party, invoice, category, row and description setters adjust it; addReceive validates
 * the result and saves it. All state lives in one flow. The customer and category lookups run on
 * the IO dispatcher and write their results when done. Validation messages go out through
 * snackbarHostState.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class SpendChequePageVM @Inject constructor(
    private val receiveRepository: ReceiveRepository,
    @Suppress("unused") private val cardRepository: CardRepository,
    private val customerRepository: CustomerRepository,
    private val catRepository: CatRepository,
    val invoiceRepository: InvoiceRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SpendChequePageUiState())
    val uiState: StateFlow<SpendChequePageUiState> = _uiState.asStateFlow()

    /**
     * The page must pass this same state to its snackbar host for the messages to appear.
     */
    val snackbarHostState = SnackbarHostState()
    /**
     * showSnackbar suspends until the message is dismissed, so each message gets its own coroutine
     * and the caller returns at once.
     */
    private val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.Main) { snackbarHostState.showSnackbar(message) }
    }

    /**
     * Choosing a customer drops any invoice but keeps a customer already chosen.
     */
    fun updateTargetForCustomer() = _uiState.update { it.copy(forCustomer = true, forInvoice = false, invoice = null) }
    /**
     * The customer stays, and updateInvoice later replaces it with the invoice's person.
     */
    fun updateTargetForInvoice() = _uiState.update { it.copy(forCustomer = false, forInvoice = true) }
    /**
     * With neither target, both the party and the invoice are cleared.
     */
    fun updateTargetNone() = _uiState.update { it.copy(forCustomer = false, forInvoice = false, customer = null, invoice = null) }
    fun updateReceiveRow(row: ReceiveRow) = _uiState.update { it.copy(rcvRow = row) }
    fun updateDescText(value: String) = _uiState.update { it.copy(desc = value) }

    /** The purchase invoice paid with the cheque; its seller becomes the party. */
    fun updateInvoice(invoice: InvoiceWithPerson) = _uiState.update { it.copy(invoice = invoice, customer = invoice.person) }

    /** Reads the receive on the IO thread and hands it to onLoaded on the main thread. */
    fun getReceive(id: Int, onLoaded: (ReceiveWithCardAndCat) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val receive = receiveRepository.getReceiveById(id)
            // onLoaded runs on the main dispatcher, so it can update UI state directly.
            withContext(Dispatchers.Main) { onLoaded(receive) }
        }
    }

    /**
     * The cheque to spend. The payment starts as the same cheque: its amount, number and due date,
     * entered today, under the cheque's category.
     */
    fun setReceive(receive: ReceiveWithCardAndCat, isNew: Boolean) {
        // A cheque in the NOCATID category leaves category null, and addReceive then saves the
        // payment under NOCATID again.
        val r = receive.receive
        _uiState.update {
            it.copy(
                orgRcv = receive,
                isNew = isNew,
                category = receive.category.takeIf { c -> c.id != Category.NOCATID.toLong() },
                rcvRow = ReceiveRow(
                    price = r.price,
                    chkNumber = r.chequeNumber,
                    expireDate = r.checkDate,
                    expireDateTime = r.checkTime,
                ),
                desc = "خرج چک شماره ${r.chequeNumber}",
            )
        }
    }

    /**
     * A null id clears the customer at once; otherwise the lookup result, possibly null, replaces
     * it when it arrives.
     */
    fun setCustomer(id: Long?) {
        if (id == null) {
            _uiState.update { it.copy(customer = null) }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val customer = customerRepository.getCustomerByIdNullable(id)
            _uiState.update { it.copy(customer = customer) }
        }
    }

    fun setCategory(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The looked-up category replaces the current one when the lookup finishes.
            val category = catRepository.getCaTById(id)
            _uiState.update { it.copy(category = category) }
        }
    }

    /**
     * Marks the cheque spent and saves the payment made with it, from the cheque's card. The payment
     * is stored spent too, so the cheque counts as money in and out alike. onDone gets false, and a
     * message is shown, when the chosen party or invoice is missing.
     */
    fun addReceive(onDone: (Boolean) -> Unit) {
        // The state is read once, on the caller's thread, so later edits do not reach this
        // payment.
        val s = uiState.value
        val org = s.orgRcv?.receive
        val row = s.rcvRow
        // Checks run in order and only the first failure is reported: no cheque or row, then a
        // missing customer, a missing invoice, a blank amount.
        val error = when {
            org == null || row == null -> "چکی برای خرج کردن انتخاب نشده"
            s.forCustomer && s.customer == null -> "شخص را انتخاب کنید"
            s.forInvoice && s.invoice == null -> "فاکتور را انتخاب کنید"
            row.price.isBlank() -> "مبلغ را وارد نمایید"
            else -> null
        }
        // Repeating the null checks lets Kotlin treat org and row as non-null below; when either
        // is null, error already holds the first message.
        if (error != null || org == null || row == null) {
            showSnack(error ?: "")
            onDone(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // With no invoice or customer chosen, invoiceId is -1 and createBy is "-1"; isRecive 0
            // marks the row as paid, and cardId comes from the spent cheque.
            val payment = Receive(
                type = BaseContract.RecevieType.CHECK.value,
                invoiceId = s.invoice?.invoiceV2?.id?.toInt() ?: -1,
                status = Receive.STATUS_KHARJ_SHODE,
                isRecive = 0,
                chequeNumber = row.chkNumber,
                date = row.addDate,
                time = row.addDateTime,
                checkDate = row.expireDate,
                checkTime = row.expireDateTime,
                desc = s.desc,
                price = row.price,
                cardId = org.cardId,
                catId = s.category?.id?.toInt() ?: Category.NOCATID,
                createBy = s.customer?.id?.toString() ?: "-1",
            )
            // Both records go to spendCheque in one call; org is passed as it was loaded, still
            // with its old status.
            receiveRepository.spendCheque(org, payment)
            // onDone(true) runs on the main dispatcher only after spendCheque returns; if
            // spendCheque throws, onDone is not called.
            withContext(Dispatchers.Main) { onDone(true) }
        }
    }
}
