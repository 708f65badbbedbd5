/*
 * Backs a form that creates or edits one or more receive records, keeping all form data in a
 * single AddReceivePageUiState held in a StateFlow that the UI observes. The init block loads the
 * card list, and the set* methods fill the state from the repositories on Dispatchers.IO.
 * setReceive and setInvoiceId can be used to prefill a form being edited. The UI changes fields
 * through the update* and row methods, and addReceive then writes each row through
 * ReceiveRepository. Many setters finish asynchronously, so state written by an earlier call can
 * be overwritten by a later lookup.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

import okhttp3.internal.toLongOrDefault

/**
 * invoiceRepository is public, unlike the other repositories, so callers holding this ViewModel
 * can reach it directly.
 */
@HiltViewModel
class AddReceivePageVM @Inject constructor(
    private val repository: ReceiveRepository,
    private val cardRepository: CardRepository,
    private val customerRepository: CustomerRepository,
    private val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
    val invoiceRepository: InvoiceRepository
) : ViewModel() {
    /**
     * All changes go through update, which retries its copy lambda if another coroutine changed
     * the value in between. Writes from the parallel IO coroutines below therefore do not drop
     * each other's fields.
     */
    private val _uiState = MutableStateFlow(AddReceivePageUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A null list means there are no bank SMS records to delete when addReceive runs.
     */
    fun updateSmsIds(ids: List<Long>?) {
        _uiState.update { it.copy(smsIds = ids) }
    }

    fun updateIsNew(newValue: Boolean) {
        _uiState.update { it.copy(isNew = newValue) }
    }

    fun updateRecType(type: Int) {
        _uiState.update { it.copy(recType = type) }
    }

    fun updateIsForCustomer(status: Boolean) {
        _uiState.update { it.copy(isForCustomer = status) }
    }

    fun updateIsReceive(value: Int) {
        _uiState.update { it.copy(isReceive = value) }
    }

    fun updateDesc(value: String) {
        _uiState.update { it.copy(desc = value) }
    }

    fun updateChequeStatus(value: Int) {
        _uiState.update { it.copy(chequeStatus = value) }
    }

    fun updateInvoiceStatus(value: Int?) {
        _uiState.update { it.copy(invoiceStatus = value) }
    }

    fun updateShowRemoveDialog(show: Boolean) {
        _uiState.update { it.copy(showRemoveDialog = show) }
    }

    fun updateShowStatusDialog(show: Boolean) {
        _uiState.update { it.copy(showStatusDialog = show) }
    }

    fun updateShowChangeGroupStatus(show: Boolean) {
        _uiState.update { it.copy(showChangeGroupStatus = show) }
    }

    // rcvRowList operations
    fun addReceiveRow(row: ReceiveRow = ReceiveRow()) {
        // The list is rebuilt instead of mutated, so the StateFlow sees a new value and emits it.
        _uiState.update { it.copy(rcvRowList = it.rcvRowList + row) }
    }

    /**
     * An out-of-range index leaves the state untouched; for example, index 2 on a 2-row list does
     * nothing.
     */
    fun updateReceiveRow(index: Int, row: ReceiveRow) {
        _uiState.update {
            val newList = it.rcvRowList.toMutableList()
            if (index in newList.indices) {
                newList[index] = row
                it.copy(rcvRowList = newList)
            } else {
                it
            }
        }
    }

    /**
     * The bounds check matches updateReceiveRow, so a stale index from the UI is ignored instead
     * of throwing.
     */
    fun removeReceiveRowAt(index: Int) {
        _uiState.update {
            val newList = it.rcvRowList.toMutableList()
            if (index in newList.indices) {
                newList.removeAt(index)
                it.copy(rcvRowList = newList)
            } else {
                it
            }
        }
    }

    /**
     * Only the first element equal to row is removed; when nothing matches, the list is copied
     * unchanged.
     */
    fun removeReceiveRow(row: ReceiveRow) {
        _uiState.update {
            val newList = it.rcvRowList.toMutableList()
            newList.remove(row)
            it.copy(rcvRowList = newList)
        }
    }

    /**
     * Works on one snapshot of the state taken at launch, so edits made while saving are not
     * included. Returns the Job.
     */
    fun addReceive(context: Context) =
        viewModelScope.launch {
            val state = uiState.value
            // The wallet card is the fallback card for every record. If cardList has not been
            // loaded yet by init, the lookup fails and the method only shows a snackbar.
            val card = state.cardList.firstOrNull {it.card_number == CardRepository.WALLET_NUMBER }
                ?: return@launch showSnack("کارت کیف پول پیدا نشد")
            // Rows are saved one after another on the IO dispatcher, each with the shared header
            // fields from state.
            withContext(Dispatchers.IO) { for (item in state.rcvRowList) {
                // For the NAGHD type the status is forced to -1 and checkDate to blank. Missing
                // invoice, category and customer fall back to -1, Category.NOCATID and "-1".
                val rec =
                    Receive(
                        id = item.id,
                        type = state.recType,
                        invoiceId = state.invoice?.invoiceV2?.id?.toInt() ?: -1,
                        status = if (state.recType == BaseContract.RecevieType.NAGHD.value) -1 else state.chequeStatus,
                        isRecive = state.isReceive,
                        chequeNumber = item.chkNumber,
                        date = item.addDate,
                        time = item.addDateTime,
                        checkDate = if (state.recType == BaseContract.RecevieType.NAGHD.value) "" else item.expireDate,
                        checkTime = item.expireDateTime,
                        desc = state.desc,
                        price = item.price,
                        cardId = state.card?.id?.toInt() ?: card.id.toInt(),
                        catId = state.category?.id?.toInt() ?: Category.NOCATID,
                        createBy = state.customer?.id?.toString() ?: "-1"
                    )
                // A row that has an id is a receive being edited: it is saved over, not added.
                val newId = item.id?.let { repository.updateReceive(rec); it.toLong() }
                    ?: repository.addReceive(rec, state.category?.name)
                // The image attached while the id was unknown, stored under id -1, is moved to the
                // path keyed by the saved record's id.
                File(Extra.getDocImgAdrs(context, "rcv", -1L))
                    .renameTo(
                        File(Extra.getDocImgAdrs(context, "rcv", newId))
                    )

                // Removes the bank SMS records this form was built from, once the record exists.
                state.smsIds?.forEach { bankSmsRepository.deleteBankSmsById(it) }
                // A non-blank wage becomes its own NAGHD record with isRecive 0 and no id, so it
                // is always inserted. Its status and checkDate still follow the form's recType,
                // not NAGHD.
                if (item.wage.isNotBlank()){
                    repository.addReceive(
                        Receive(
                            type = BaseContract.RecevieType.NAGHD.value,
                            invoiceId = -1,
                            status = if (state.recType == BaseContract.RecevieType.NAGHD.value) -1 else state.chequeStatus,
                            isRecive = 0,
                            chequeNumber = item.chkNumber,
                            date = item.addDate,
                            time = item.addDateTime,
                            checkDate = if (state.recType == BaseContract.RecevieType.NAGHD.value) "" else item.expireDate,
                            checkTime = item.expireDateTime,
                            desc = "کارمزد تراکنش",
                            price = item.wage,
                            cardId = state.card?.id?.toInt() ?: card.id.toInt(),
                            catId = state.category?.id?.toInt() ?: Category.NOCATID
                        ),
                        state.category?.name
                    )
                }
            } }

        }

    /**
     * Only a receive loaded for editing is deleted. For a new form, or when setReceive ran with
     * isNew true, editReceive is null and nothing happens.
     */
    fun removeReceive() = viewModelScope.launch {
        uiState.value.editReceive?.receive?.let {
            repository.deleteReceive(it)
        }
    }

    /**
     * Clearing is synchronous, while a real id is resolved in the background and applied when the
     * lookup returns.
     */
    fun setCustomer(id: Long?) {
        if (id == null) {
            _uiState.update { it.copy(customer = null) }
            return
        }
        viewModelScope.launch (Dispatchers.IO){
            val customer =customerRepository.getCustomerById(id)
            _uiState.update { it.copy(customer = customer) }
        }
    }

    /**
     * The category object is fetched by id so its name can later be passed to addReceive.
     */
    fun setCategory(catId: Int) {
        viewModelScope.launch (Dispatchers.IO){
            val category =catRepository.getCaTById(catId)
            _uiState.update { it.copy(category = category) }
        }
    }

    /**
     * The card is stored at once. The next cheque number is then proposed from the last cheque
     * number recorded for that card. When there is none, or the card is null, the previous
     * lastChequeNumber is left in place.
     */
    fun setCard(selectedCard: Card?) {
        _uiState.update { it.copy(card = selectedCard) }
        viewModelScope.launch (Dispatchers.IO){
            if (selectedCard != null) {
                var lastCheckNumber = repository.lastChequeNumber(selectedCard.id)
                if (lastCheckNumber != null) {
                    // With a slash only the part after the first one is incremented: "12/345"
                    // becomes "12/346", and "a/5/6" becomes "a/6". A non-numeric tail counts as
                    // -1, giving "12/0".
                    if (lastCheckNumber.contains("/")) {
                        val parts = lastCheckNumber.split("/")
                        val first = parts[0]
                        val last = parts[1].trim().toLongOrDefault(-1L) + 1
                        lastCheckNumber = "$first/${last}"
                    } else {
                        // Without a slash all non-digits are stripped before adding one: "CH-0099"
                        // becomes "100", losing the prefix and leading zeros. A value with no
                        // digits is kept as is.
                        val digits = lastCheckNumber.replace("[^0-9]".toRegex(), "").trim()
                        if (digits.isNotEmpty()) {
                            val last = digits.toLongOrDefault(0L) + 1
                            lastCheckNumber = last.toString()
                        }
                    }
                    _uiState.update { it.copy(lastChequeNumber = lastCheckNumber) }

                }
            }
        }
    }

    /**
     * With isNew true the row gets no id and editReceive stays null, so saving inserts a copy and
     * removal is disabled.
     */
    fun setReceive(editRcv: ReceiveWithCardAndCat, isNew: Boolean) {
        viewModelScope.launch (Dispatchers.IO){
            val r = editRcv.receive
            // Each passed receive becomes a row of the form; the first one also fills the rest.
            val row = ReceiveRow(id = if (isNew) null else r.id, price = r.price, chkNumber = r.chequeNumber,
                addDate = r.date.ifBlank { calendarToString() }, addDateTime = r.time,
                expireDate = r.checkDate.ifBlank { calendarToString() }, expireDateTime = r.checkTime)
            // Only the first call fills the header fields; later calls just append rows. Blank
            // dates were already replaced with the current date. maxOf turns the cash status of -1
            // into 0 for the cheque status field.
            _uiState.update {
                if (it.rcvRowList.isNotEmpty()) it.copy(rcvRowList = it.rcvRowList + row)
                else it.copy(editReceive = if (isNew) null else editRcv, isNew = isNew, rcvRowList = listOf(row),
                    recType = r.type, isReceive = r.isRecive, desc = r.desc ?: "", chequeStatus = maxOf(r.status, 0),
                    card = editRcv.card, category = editRcv.category, customer = editRcv.customer ?: it.customer)
            }
            // Loading the linked invoice can then replace the customer and, for new forms, the
            // description.
            if (r.invoiceId > 0) setInvoiceId(r.invoiceId)
        }
    }

    /**
     * The UI's SnackbarHost must use this same instance for messages to appear.
     */
    val snackbarHostState = SnackbarHostState()
    /**
     * Declared as a lambda value so addReceive can use it directly as the right side of its elvis
     * return.
     */
    val showSnack:(String) -> Unit = {message->
        viewModelScope.launch (Dispatchers.IO){
            snackbarHostState.showSnackbar(message)
        }
    }
    /**
     * The lookup runs on IO, but the callback is posted to Main so the caller can update UI state
     * there.
     */
    fun getReceive(id: Int, get: (ReceiveWithCardAndCat) -> Unit) {
        viewModelScope.launch (Dispatchers.IO){
            val editReceive = repository.getReceiveById(id)
            viewModelScope.launch (Dispatchers.Main) {
                get(editReceive)
            }
        }
    }

    /**
     * Only -1 clears synchronously; any other id, including 0, is looked up. invoiceStatus becomes
     * the invoice's categoryId, or 0 when it is not found. A missing invoice keeps the current
     * customer.
     */
    fun setInvoiceId(invoiceId: Int) {
        if (invoiceId == -1) {
            _uiState.update {
                it.copy(invoiceStatus = null, invoice = null)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val person = invoiceRepository.getInvoiceWithPersonById(invoiceId.toLong())
                _uiState.update {
                    var newState = it.copy(
                        invoiceStatus = (person?.invoiceV2?.categoryId ?: 0L).toInt(),
                        customer = person?.person ?: it.customer,
                        isReceive = it.isReceive,
                        invoice = person
                    )
                    // New forms get an auto description of the invoice type, its code and the
                    // customer's showName; edited forms keep their description.
                    if (person != null && it.isNew) {
                        val typeName = if (person.invoiceV2.invoiceType == BaseContract.InvoiceType.SALE.type) "فاکتور فروش" else "فاکتور خرید"
                        val code = person.invoiceV2.code
                        val showName = newState.customer?.showName ?: ""
                        newState = newState.copy(desc = "شماره $typeName $code : $showName")
                    }
                    newState
                }
                // Runs after the state update, so a linked invoice always switches isForCustomer
                // off.
                updateIsForCustomer(false)
            }
        }
    }

    /**
     * All three steps apply synchronously here. A lookup still running from an earlier
     * setInvoiceId or setCustomer can still write its result afterwards.
     */
    fun clearCustomerSelector() {
        setInvoiceId(-1)
        setCustomer(null)
        updateDesc("")
    }

    /**
     * With no invoice loaded it returns silently and the dialog flag is not reset. A draft
     * (isDraft != 0) only reports the not-changed message. Otherwise both the InvoiceV2 category
     * and the linked invoice's payStatus are updated. changed is invoked on the IO thread.
     */
    fun changeGroupStatus(newStatus: BaseContract.InvoiceStatus, changed: (Int) -> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            val invoice = uiState.value.invoice ?: return@launch
            if (invoice.invoiceV2.isDraft != 0) {
                changed(R.string.invoice_status_not_changed)
            } else {
                invoiceRepository.updateInvoiceV2(invoice.invoiceV2.copy(categoryId = newStatus.categoryId))
                invoiceRepository.getInvoiceById(invoice.invoiceV2.id.toInt())?.invoice?.let {
                    invoiceRepository.updateInvoice(it.copy(payStatus = newStatus.statue))
                }

                val message = when (newStatus) {
                    BaseContract.InvoiceStatus.BEDEHKAR -> R.string.invoice_status_changed_to_debtor
                    BaseContract.InvoiceStatus.BESTANKAR -> R.string.invoice_status_changed_to_creditor
                    BaseContract.InvoiceStatus.TASVIYESHODE -> R.string.invoice_status_changed_to_settled
                    else -> R.string.invoice_status_not_changed
                }
                changed(message)
            }
            _uiState.update {
                it.copy(showChangeGroupStatus = false)
            }
        }
    }

    /**
     * Collects for the whole life of the ViewModel, skipping equal consecutive lists. cardList is
     * what addReceive searches for the wallet card.
     */
    init {
        viewModelScope.launch (Dispatchers.IO){
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards ->
                    _uiState.update { it.copy(cardList = cards) }
                }
        }
    }
}
