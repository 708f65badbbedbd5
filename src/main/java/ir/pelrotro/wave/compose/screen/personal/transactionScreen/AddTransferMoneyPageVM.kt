/*
 * Backs a screen that records a money transfer between two cards: form fields live in one state
 * flow, and saving writes them as linked transaction rows. Construction starts collecting the card
 * list and fills in default source and destination cards until both are set. fromSms can prefill
 * the form from a stored bank SMS and remembers its id. save checks the state, inserts a source
 * row and a destination row that reference each other, can add a fee row, deletes the remembered
 * SMS and then calls back.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository
import ir.pelrotro.wave.compose.util.toToman as toTomanPrice
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
open class AddTransferMoneyPageVM @Inject constructor(
    private val repository: PersonalTransactionRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(AddTransferMoneyUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set by fromSms and read at the end of save; while it stays null, saving deletes no SMS.
     */
    private var smsId: Long? = null

    init {
        initCards()
    }

    fun updateFromCard(value: Card?) {
        _uiState.update { it.copy(fromCard = value) }
    }

    fun updateToCard(value: Card?) {
        _uiState.update { it.copy(toCard = value) }
    }

    fun updateCategory(value: Category?) {
        _uiState.update { it.copy(category = value) }
    }

    fun updatePrice(value: String) {
        _uiState.update { it.copy(price = value) }
    }

    fun updateWage(value: String) {
        _uiState.update { it.copy(wage = value) }
    }

    fun updateDesc(value: String) {
        _uiState.update { it.copy(desc = value) }
    }

    fun updateDate(value: String) {
        _uiState.update { it.copy(date = value) }
    }

    fun updateTime(value: String) {
        _uiState.update { it.copy(time = value) }
    }

    fun updateAutoDesc(value: Boolean) {
        _uiState.update { it.copy(autoDesc = value) }
    }


    private fun initCards() {
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.allCards.distinctUntilChanged()
                .collect { cards ->
                    _uiState.update { it.copy(cardList = cards) }
                    // Once both cards are set, by the user or by an earlier emission, later
                    // emissions only refresh cardList and leave the choices alone.
                    if (_uiState.value.fromCard != null && _uiState.value.toCard != null) {
                        return@collect
                    }

                    if (cards.isEmpty()) {
                        return@collect
                    }

                    // tb_creditcard keeps no default-card or credit-card flag: every card is a
                    // normal one and none is the default.
                    val defaultCard: Card? = null
                    val normalCards = cards
                    val creditCards = emptyList<Card>()
                    val defaultFrom = defaultCard ?: normalCards.firstOrNull() ?: creditCards.firstOrNull()


                    var defaultTo =
                        if (defaultCard != null) {
                            // داشتن دیفالت
                            normalCards.find { it.id != defaultCard.id } ?: creditCards.firstOrNull()
                        } else {
                            // نداشتن دیفالت
                            if (normalCards.isNotEmpty()) {
                                // With no default card the destination is the second card, so for
                                // cards [A, B, C] the form starts at A to B.
                                if (normalCards.size > 1) {
                                    normalCards[1]
                                } else {
                                    creditCards.firstOrNull()
                                }
                            } else {
                                // Unreachable in practice, because an empty card list returns
                                // earlier.
                                creditCards.getOrNull(1)
                            }
                        }


                    // For a single card [A] both branches give null, and this search finds no
                    // other card, so toCard stays null and save refuses to run.
                    if (defaultTo == null) {
                        defaultTo = cards.find { it.id != defaultFrom?.id }
                    }


                    // The elvis keeps any card chosen before this emission, including one set by
                    // fromSms before the list arrived.
                    _uiState.update {
                        it.copy(
                            fromCard = it.fromCard ?: defaultFrom,
                            toCard = it.toCard ?: defaultTo
                        )
                    }

                }
        }
    }

    val snackbarHostState = SnackbarHostState()
    /**
     * showSnackbar suspends until the message is dismissed, so each call runs in its own coroutine
     * and the caller returns at once.
     */
    val showSnack = { message: String ->
        viewModelScope.launch(Dispatchers.IO) {
            snackbarHostState.showSnackbar(message)
        }
        Unit
    }


    fun fromSms(thisSmsId: Long, addDesc: Boolean, toToman: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            smsId = thisSmsId
            val sms = bankSmsRepository.getSmsById(thisSmsId)

            val card = cardRepository.getCardFromBank(sms.bankName ?: "")


            // The callback shows a snackbar, which tells the user the amount was changed during
            // conversion.
            val price = toTomanPrice(sms.price, toToman) {
                showSnack("تبدیل به تومان(رقم آخر حذف شد)")
            }

            // For an incoming SMS ("+") the card matched to the bank becomes the destination;
            // otherwise it becomes the source, and the other side keeps its current value.
            _uiState.update { i ->
                i.copy(
                    fromCard = if (sms.transType == "+") i.fromCard else card,
                    price = price,
                    desc = if (addDesc) sms.msgTxt ?: "" else "",
                    date = sms.date ?: "",
                    time = sms.time ?: i.time,
                    toCard = if (sms.transType == "+") card else i.toCard,
                )
            }
        }
    }

    /**
     * Null clears the category at once; a real id is looked up off the main thread and applied
     * when it returns.
     */
    fun setCategory(id: Int?) {
        if (id == null) {
            updateCategory(null)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            updateCategory(catRepository.getCaTById(id))
        }
    }

    fun save(onCompleted: () -> Unit) = viewModelScope.launch {
        // One snapshot is used for all rows, so edits made while saving cannot mix values between
        // rows.
        val uiState = _uiState.value
        if (uiState.fromCard == null || uiState.toCard == null) {
            showSnack("حسابی انتخاب نشده")
            return@launch
        }

        if (uiState.price.isBlank()) {
            showSnack("مبلغ تراکنش را وارد نمایید.")
            return@launch
        }

        // A transfer from a card to itself is rejected.
        if (uiState.fromCard.id == uiState.toCard.id) {
            showSnack("حساب مبدا و مقصد یکیست!")
            return@launch
        }


        // The source row is written first with an empty type, because the destination id is not
        // known yet.
        val trans = PersonalTransaction(
            cardId = uiState.fromCard.id.toInt(),
            catId = uiState.category?.id?.toInt() ?: Category.NOCATID,
            price = uiState.price,
            desc = uiState.desc,
            trans_type = "",
            date = uiState.date,
            time = uiState.time,
        )

        val fromId = repository.addTrans(trans, uiState.category?.name)

        // The destination row records the source id in its type, for example "FROM:41".
        PersonalTransaction(
            cardId = uiState.toCard.id.toInt(),
            catId = uiState.category?.id?.toInt() ?: Category.NOCATID,
            price = uiState.price,
            desc = uiState.desc,
            trans_type = "FROM:" + fromId,
            date = uiState.date,
            time = uiState.time,
        ).let {
            val toId = repository.addTrans(it, uiState.category?.name)
            // the source row points at the destination row, which already points back at it
            trans.trans_type = "TO:" + toId
            // The object was built without an id, so the inserted id is set here to make
            // updateTrans rewrite that row. With fromId 41 and toId 42, row 41 becomes "TO:42" and
            // row 42 holds "FROM:41".
            trans.id = fromId.toInt()
            repository.updateTrans(trans)
        }

        // The fee is a separate "-" row on the source card, with the same category, date and time
        // as the transfer.
        if (uiState.wage.isNotBlank()) {
            PersonalTransaction(
                cardId = uiState.fromCard.id.toInt(),
                catId = uiState.category?.id?.toInt() ?: Category.NOCATID,
                price = uiState.wage,
                desc = "کارمزد انتقال وجه از ${uiState.fromCard.name} به ${uiState.toCard.name}",
                trans_type = "-",
                date = uiState.date,
                time = uiState.time,
            ).let {
                repository.addTrans(it, uiState.category?.name)
            }
        }

        // The SMS is removed only after every row is written. A failed check returns earlier, so
        // the SMS is kept.
        smsId?.let {
            bankSmsRepository.deleteBankSmsById(it)
        }

        onCompleted()
    }

}
