package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.Other.Extra

import ir.pelrotro.wave.compose.database.BudgetDbDAO
import ir.pelrotro.wave.compose.database.CardDbDAO
import ir.pelrotro.wave.compose.database.LoanDbDAO
import ir.pelrotro.wave.compose.database.PersonalLoanDbDAO
import ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO
import ir.pelrotro.wave.compose.database.ReceiveDbDAO
import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.Loan

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Bank cards and accounts (tb_creditcard), their balances, and removing a card together with the
 * documents on it. The wallet is the card whose number is [WALLET_NUMBER].
 */
class CardRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val cardDbDAO: CardDbDAO,
    private val personalTransactionDbDAO: PersonalTransactionDbDAO,
    private val personalLoanDbDAO: PersonalLoanDbDAO,
    private val loanDbDAO: LoanDbDAO,
    private val anyTransactionRepository: AnyTransactionRepository,
    private val budgetDbDAO: BudgetDbDAO,
    private val receiveDbDAO: ReceiveDbDAO,
) {

    /** Every card in the user's order. */
    // named apart on the JVM, where its getter would clash with getAllCards()
    @get:JvmName("allCardsFlow")
    val allCards: Flow<List<Card>>
        get() = cardDbDAO.getCards().flowOn(Dispatchers.IO).conflate()

    fun getAllCards(): Flow<List<Card>> = allCards

    /** The opening balances of all cards together. */
    val allTotalFirstSharje: Long
        get() = cardDbDAO.getAllTotalFirstSharje()

    fun getCardById(id: Long): Card = cardDbDAO.getCardById(id)

    /** The first card, in the user's order, of a bank, matched without regard to case. */
    fun getCardFromBank(bankName: String): Card? = cardDbDAO.getCardFromBank(bankName)

    /**
     * The card an SMS of the bank names: one whose card number, or else account number, ends with
     * the digits the SMS shows. With no such digits, or no match, the bank's first card.
     */
    fun findCardForSms(bankName: String, numberTail: String?): Card? {
        val tail = numberTail?.filter { it.isDigit() }.orEmpty()
        if (tail.isNotEmpty()) {
            cardDbDAO.getCardFromBankAndCardNumber(bankName, "%$tail")?.let { return it }
            cardDbDAO.getCardFromBankAndAccountNumber(bankName, "%$tail")?.let { return it }
        }
        return cardDbDAO.getCardFromBank(bankName)
    }

    fun getLastCardId(): Long = cardDbDAO.getLastCardNumber()

    /** The wallet, the account for cash; it is made, first in the list, when there is none. */
    suspend fun ensureWallet(name: String = "کیف پول"): Card {
        cardDbDAO.getCardFromCardNumber(WALLET_NUMBER)?.let { return it }
        val wallet = Card(name = name, card_number = WALLET_NUMBER, cardOrder = -1)
        return wallet.copy(id = cardDbDAO.insertCard(wallet))
    }

    /** Returns the new card's id. */
    suspend fun addCard(card: Card): Long = cardDbDAO.insertCard(card)

    suspend fun updateCard(card: Card) = cardDbDAO.updateCard(card)

    /** Saves the order the cards are listed in: each card takes its place in the list. */
    suspend fun updateCardsOrder(cards: List<Card>) {
        cards.forEachIndexed { index, card -> cardDbDAO.updateCard(card.copy(cardOrder = index)) }
    }

    /**
     * The card's balance: its opening balance plus money in less money out, cheques counted as
     * calType says.
     */
    fun cardBalance(card: Card, calType: Int): Flow<Long> =
        anyTransactionRepository.sumTransactions(cardId = card.id, calType = calType)
            .map { (card.firstCharge?.toLongOrNull() ?: 0L) + it.rec - it.pay }

    /**
     * The card's money per kind of row, as t_type gives it ("trans-", "rcv2+", "loan+" ...), with
     * transfers as "transTO:-" and "transFROM:+" whatever the other card. fromDate and toDate
     * bound the rows when given.
     */
    fun analyzeCard(cardId: Long, calType: Int, fromDate: String? = null, toDate: String? = null): Flow<Map<String, Double>> {
        val where = AnyTransactionRepository.Where()
            .filter(fromDate = fromDate, toDate = toDate, cardIds = listOf(cardId), calType = calType)
        val select = "SELECT CASE WHEN t_type LIKE 'transTO:%' THEN 'transTO:-' " +
            "WHEN t_type LIKE 'transFROM:%' THEN 'transFROM:+' ELSE t_type END AS correctedType, " +
            "sum(CAST(t_price AS REAL)) AS price FROM view_all_trans"
        val query: SimpleSQLiteQuery = where.query(select, " GROUP BY correctedType")
        return cardDbDAO.analyzeCard(query).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Deletes the card with its transactions, receives and budgets. Loans and personal loans on
     * it are kept with no card, so they stop counting as money of any card.
     */
    suspend fun removeCardAndTrans(card: Card) {
        personalTransactionDbDAO.deleteCardTransactions(card.id)
        receiveDbDAO.deleteReceiveByCardId(card.id)
        budgetDbDAO.deleteCardBudgets(card.id)
        loanDbDAO.moveCardLoans(card.id, Loan.NO_CALC_TRNAS_ID.toLong())
        loanDbDAO.moveCardInstallments(card.id, NO_CARD)
        personalLoanDbDAO.moveCardPLoans(card.id, NO_CARD)
        personalLoanDbDAO.moveCardPInstallments(card.id, NO_CARD)
        cardDbDAO.deleteCard(card)
    }

    /** Moves every document of the card to newCard, then deletes the card. */
    suspend fun removeCardAndMoveTrans(card: Card, newCard: Card) {
        if (card.id == newCard.id) return
        personalTransactionDbDAO.moveCardTransactions(card.id, newCard.id)
        receiveDbDAO.moveCardsReceive(card.id, newCard.id)
        budgetDbDAO.moveCardBudgets(card.id, newCard.id)
        loanDbDAO.moveCardLoans(card.id, newCard.id)
        loanDbDAO.moveCardInstallments(card.id, newCard.id)
        personalLoanDbDAO.moveCardPLoans(card.id, newCard.id)
        personalLoanDbDAO.moveCardPInstallments(card.id, newCard.id)
        cardDbDAO.deleteCard(card)
    }

    /** Puts the rows, of any kind, on another card. */
    suspend fun changeTransactionsCard(items: List<AnyTransaction>, cardId: Long) {
        val kinds = byKind(items)
        kinds[Kind.TRANS]?.let { personalTransactionDbDAO.updateTransCard(it, cardId) }
        kinds[Kind.LOAN]?.let { loanDbDAO.updateLoansCard(it, cardId) }
        kinds[Kind.INSTALLMENT]?.let { loanDbDAO.updateInstallmentsCard(it, cardId) }
        kinds[Kind.PLOAN]?.let { personalLoanDbDAO.updatePLoansCard(it, cardId) }
        kinds[Kind.PINSTALLMENT]?.let { personalLoanDbDAO.updatePInstallmentsCard(it, cardId) }
        kinds[Kind.RECEIVE]?.forEach { id ->
            val receive = receiveDbDAO.getReceiveById(id.toInt()).receive
            receiveDbDAO.updateReceive(receive.copy(cardId = cardId.toInt()))
        }
    }

    /** Files the rows, of any kind, under another category. */
    suspend fun changeTransactionsCat(items: List<AnyTransaction>, catId: Long) {
        val kinds = byKind(items)
        kinds[Kind.TRANS]?.let { personalTransactionDbDAO.updateTransCat(it, catId) }
        kinds[Kind.LOAN]?.let { loanDbDAO.updateLoansCat(it, catId) }
        kinds[Kind.INSTALLMENT]?.let { loanDbDAO.updateInstallmentsCat(it, catId) }
        kinds[Kind.PLOAN]?.let { personalLoanDbDAO.updatePLoansCat(it, catId) }
        kinds[Kind.PINSTALLMENT]?.let { personalLoanDbDAO.updatePInstallmentsCat(it, catId) }
        kinds[Kind.RECEIVE]?.forEach { id ->
            val receive = receiveDbDAO.getReceiveById(id.toInt()).receive
            receiveDbDAO.updateReceive(receive.copy(catId = catId.toInt()))
        }
    }

    /**
     * Deletes the transactions and receives among the rows, with the other side of any transfer
     * and their attached documents. Loans, personal loans and their installments are not deleted
     * here. Returns how many rows were deleted.
     */
    suspend fun deleteTransactions(items: List<AnyTransaction>): Int {
        val kinds = byKind(items)
        val trans = kinds[Kind.TRANS].orEmpty()
        val pairs = items.filter { kindOf(it.type) == Kind.TRANS }
            .mapNotNull { PersonalTransactionRepository.transferPairId(it.type.removePrefix("trans").dropLast(1)) }
        val allTrans = (trans + pairs).distinct()
        if (allTrans.isNotEmpty()) personalTransactionDbDAO.deleteTransByIds(allTrans)
        allTrans.forEach { File(Extra.getDocImgAdrs(context, "trans", it)).deleteRecursively() }
        val receives = kinds[Kind.RECEIVE].orEmpty()
        receives.forEach {
            receiveDbDAO.deleteReceiveById(it.toInt())
            File(Extra.getDocImgAdrs(context, "rcv", it)).deleteRecursively()
        }
        return trans.size + receives.size
    }

    private enum class Kind { TRANS, RECEIVE, LOAN, INSTALLMENT, PLOAN, PINSTALLMENT }

    /** The table a view row comes from, by the start of its t_type. */
    private fun kindOf(type: String): Kind? = when {
        type.startsWith("trans") -> Kind.TRANS
        type.startsWith("rcv") -> Kind.RECEIVE
        type.startsWith("pinstallment") -> Kind.PINSTALLMENT
        type.startsWith("ploan") -> Kind.PLOAN
        type.startsWith("installment") -> Kind.INSTALLMENT
        type.startsWith("loan") -> Kind.LOAN
        else -> null
    }

    private fun byKind(items: List<AnyTransaction>): Map<Kind, List<Long>> =
        items.mapNotNull { t -> kindOf(t.type)?.let { it to t.id } }
            .groupBy({ it.first }, { it.second })
            .mapValues { it.value.distinct() }

    companion object {
        /** card_number of the wallet, the account for cash. */
        const val WALLET_NUMBER: String = "*NOCARD*"

        /** The card id of an installment or personal loan paid from no card. */
        private const val NO_CARD: Long = -1L
    }
}
