/*
 * Backs a form that adds or edits personal transactions, keeping every field in one StateFlow that
 * the UI reads and the update functions change. The form is filled from a stored transaction by
 * setTrans, from a bank SMS by fromSms, or by the user; the card list is kept live from the card
 * repository. save writes each non-blank row as a transaction, may add a separate wage
 * transaction, deletes the source SMS and then calls onCompleted. smsId is shared state: fromSms
 * sets it and save reads it.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionRow
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository
import ir.pelrotro.wave.compose.util.toToman as toTomanPrice

import java.io.File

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
class AddTransactionScreenVM @Inject constructor
    (
    private val repository: PersonalTransactionRepository,
    private val cardRepository: CardRepository,
    internal val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    // Null means the form did not come from an SMS; otherwise save deletes that SMS once the
    // transaction is written.
    private var smsId: Long? = null

    private val _uiState = MutableStateFlow(AddTransactionUiState())
    val uiState: StateFlow<AddTransactionUiState> = _uiState.asStateFlow()

    val snackbarHostState: SnackbarHostState = SnackbarHostState()
    // Each message gets its own coroutine because showSnackbar suspends until the snackbar is
    // dismissed, so callers return at once instead of waiting.
    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.IO) {
            snackbarHostState.showSnackbar(message)
        }
    }


    init {
        // Collection starts at construction so cardList and a default card are ready before the
        // user saves.
        initCards()
    }

    fun ensureInitialRow() {
        // Adds a row only to an empty list, so repeated calls leave a single blank row.
        if (_uiState.value.transactionRows.isEmpty()) addRow()
    }

    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateCategory(value: Category?) = _uiState.update { it.copy(category = value) }
    fun updatePrice(value: String) = _uiState.update { it.copy(price = value) }
    fun updateWage(value: String) = _uiState.update { it.copy(wage = value) }
    fun updateDesc(value: String) = _uiState.update { it.copy(desc = value) }
    fun updateTransType(value: String) = _uiState.update { it.copy(transType = value) }
    fun updateDate(value: String) = _uiState.update { it.copy(date = value) }
    fun updateTime(value: String) = _uiState.update { it.copy(time = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }

    fun addRow() = _uiState.update { it.copy(transactionRows = it.transactionRows + PersonalTransactionRow()) }

    fun removeRow(index: Int) = _uiState.update {
        // An index outside the list returns the state unchanged instead of throwing; for example,
        // index 3 with two rows does nothing.
        if (index !in it.transactionRows.indices) it else it.copy(
            transactionRows = it.transactionRows.toMutableList().apply { removeAt(index) }
        )
    }

    fun updateRow(index: Int, row: PersonalTransactionRow) = _uiState.update {
        // Same range guard as removeRow: an out-of-range index leaves the rows untouched.
        if (index !in it.transactionRows.indices) it else it.copy(
            transactionRows = it.transactionRows.toMutableList().apply { this[index] = row }
        )
    }


    fun setTrans(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = repository.getTrans(id)
            // fillForm ignores a null result, so a missing id leaves the form as it was.
            fillForm(transaction)
        }
    }


    fun fromSms(thisSmsId: Long, addDesc: Boolean, toToman: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            smsId = thisSmsId
            val sms = bankSmsRepository.getSmsById(thisSmsId)
            // A missing bank name is looked up as an empty string; the category is left null for
            // the user to pick.
            val card = cardRepository.getCardFromBank(sms.bankName ?: "")
            // When toToman is set, the price is converted and the callback tells the user that the
            // last digit was removed.
            val price = toTomanPrice(sms.price, toToman) {
                showSnack("تبدیل به تومان(رقم آخر حذف شد)")
            }
            val trans = PersonalTransaction(
                price = price,
                desc = if (addDesc) sms.msgTxt else "",
                trans_type = sms.transType ?: "",
                date = sms.date ?: "",
                time = sms.time ?: ""
            )
            fillForm(PersonalTransactionWithCardAndCat(trans, card, null))
        }
    }

    // Replaces the rows with one row holding the transaction's price and category, so any earlier
    // split rows are dropped. It also sets editTrans, which save uses to pick update or insert for
    // the first row and to decide whether to add a wage.
    private fun fillForm(trans: PersonalTransactionWithCardAndCat?) {
        if (trans == null) return
        val card = trans.card
        val category = trans.category
        val price = trans.pTrans.price
        val desc = trans.pTrans.desc ?: ""
        _uiState.update {
            it.copy(
                editTrans = trans,
                card = card,
                category = category,
                price = price,
                desc = desc,
                transType = trans.pTrans.trans_type,
                date = trans.pTrans.date,
                time = trans.pTrans.time,
                transactionRows = listOf(
                    PersonalTransactionRow(
                        price = price,
                        category = category
                    )
                )
            )
        }
    }


    private fun initCards() {
        viewModelScope.launch(Dispatchers.IO)
        {
            // distinctUntilChanged skips emissions equal to the last list; the card already chosen
            // is kept, and only a null card falls back to the first one.
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards ->
                    // The first card stands chosen until the user picks another.
                    _uiState.update { it.copy(cardList = cards, card = it.card ?: cards.firstOrNull()) }
                }
        }
    }

    // A null id calls back at once on the caller's thread; otherwise the callback runs on an IO
    // thread after the lookup.
    fun setCategory(id: Int?, callBack: (Category?) -> Unit) {
        if (id == null)
            callBack(null)
        else {
            viewModelScope.launch(Dispatchers.IO) { callBack(catRepository.getCaTById(id)) }
        }
    }

    fun save(context: Context, onCompleted: () -> Unit): Job {
        return viewModelScope.launch {
            // The state is read once, so edits made while saving do not affect this save.
            val state = uiState.value
            val selectedCard = state.card
            if (selectedCard == null) {
                showSnack("حسابی انتخاب نشده")
                return@launch
            }
            val firstRow = state.transactionRows.firstOrNull()
            // An empty row list gives a null price, which isNullOrBlank also treats as missing, so
            // saving stops with the same message.
            if (firstRow?.price.isNullOrBlank()) {
                showSnack("مبلغ تراکنش را وارد نمایید.")
                return@launch
            }

            for ((index, row) in state.transactionRows.withIndex()) {
                // Rows after the first with a blank price are skipped; the first row cannot be
                // blank here because of the check above.
                if (row.price.isBlank()) continue
                // When editing, the first row carries the edited transaction's id and so goes to
                // updateTrans; other rows and new transactions get a null id and are inserted.
                val trans = PersonalTransaction(
                    if (index == 0) state.editTrans?.pTrans?.id else null,
                    selectedCard.id.toInt(),
                    row.category?.id?.toInt() ?: Category.NOCATID,
                    row.price,
                    state.desc,
                    state.transType,
                    state.date,
                    state.time
                )
                if (trans.id == null) {
                    // addTrans returns the new row's id. An image picked before saving is stored
                    // under id -1 and is renamed to that new id.
                    val addedId = repository.addTrans(trans, state.category?.name)
                    // the image picked before saving is stored under id -1; move it to the new transaction's id
                    val newImageFile = Extra.getDocImgAdrs(
                        context,
                        "trans", -1
                    )
                    val destImage = Extra.getDocImgAdrs(
                        context,
                        "trans", addedId
                    )
                    File(newImageFile).renameTo(File(destImage))
                    smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
                } else {
                    repository.updateTrans(trans)
                }
            }

            // The wage is added only for a new transaction whose rows all share one category and
            // when a wage is entered. For example, row categories [5, 5] give one distinct value,
            // so the wage is added; [5, 7] give two, so it is skipped. All-null categories count
            // as one value.
            if (state.editTrans == null && state.transactionRows.map { it.category?.id }.distinct().size <= 1 && state.wage.isNotBlank()) {
                // The wage uses the first row's category, or NOCATID when that row has none.
                val wTrans = PersonalTransaction(
                    null,
                    selectedCard.id.toInt(),
                    state.transactionRows.first().category?.id?.toInt() ?: Category.NOCATID,
                    state.wage,
                    "کارمزد تراکنش",
                    "-",
                    state.date,
                    state.time
                )
                repository.addTrans(wTrans, state.category?.name)
            }
            smsId?.let { bankSmsRepository.deleteBankSmsById(it) }
            // Runs only after every write above has finished.
            onCompleted()
        }
    }

    // Does nothing unless the form is editing a stored transaction; the delete itself runs on IO.
    fun removeTrans(context: Context): Job {
        return viewModelScope.launch {
            uiState.value.editTrans?.let { withContext(Dispatchers.IO) { repository.deleteTrans(it.pTrans, context) } }
        }
    }
}
