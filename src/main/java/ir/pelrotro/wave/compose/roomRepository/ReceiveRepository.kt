package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.TraceFireBase

import ir.pelrotro.wave.compose.database.ReceiveDbDAO
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository.Companion.CHEQUES_ALL_BUT_RETURNED
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository.Companion.marks

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Money received from and paid to customers (tb_revice), in cash (type [NAGHD]) or by cheque
 * (type [CHECK]). A receive of an invoice keeps the invoice's remaining payable up to date.
 * A cash receive is dated by its added date, a cheque by its cheque date.
 */
class ReceiveRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val receiveDbDAO: ReceiveDbDAO,
    private val invoiceRepository: InvoiceRepository,
) {

    fun getReceiveById(id: Int): ReceiveWithCardAndCat = receiveDbDAO.getReceiveById(id)

    fun getReceivesOfInvoice(invoiceId: Int): List<ReceiveWithCardAndCat> = receiveDbDAO.getReceivesOfInvoice(invoiceId)

    /**
     * Receives that pass the filters, newest first. isReceive 1 keeps money received, 0 money
     * paid; type [NAGHD] or [CHECK] keeps that kind, any other value both; chequeStatuses keep
     * cheques of those statuses (cash stays).
     */
    fun getAllReceives(
        invoiceId: Int? = null,
        isReceive: Int? = null,
        type: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        chequeStatuses: List<Int>? = null,
        cardIds: List<Long>? = null,
        catIds: List<Long>? = null,
        customerIds: List<Long>? = null,
    ): Flow<List<ReceiveWithCardAndCat>> {
        val (where, args) = where(invoiceId, isReceive, type, fromDate, toDate, chequeStatuses, cardIds, catIds, customerIds, null)
        val sql = "SELECT * FROM tb_revice$where ORDER BY $DATE DESC, rcv_id DESC"
        return receiveDbDAO.getReceive(SimpleSQLiteQuery(sql, args))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Totals of the receives that pass the filters, as text: "naghd" for cash, "check" for
     * cheques and "sum" for both. calType picks which cheques count, as the cheque setting does;
     * null counts all of them.
     */
    fun sumReceive(
        isReceive: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        calType: Int? = null,
        invoiceId: Int? = null,
        type: Int? = null,
        chequeStatuses: List<Int>? = null,
        cardIds: List<Long>? = null,
        catIds: List<Long>? = null,
        customerIds: List<Long>? = null,
    ): Flow<Map<String, String>> {
        val (where, args) = where(invoiceId, isReceive, type, fromDate, toDate, chequeStatuses, cardIds, catIds, customerIds, calType)
        val total = "CAST(ifnull(sum(CAST(rcv_price AS REAL)), 0) AS INTEGER)"
        val sql = "SELECT 'sum' AS title, $total AS sum FROM tb_revice$where " +
            "UNION ALL SELECT 'naghd', $total FROM tb_revice$where${if (where.isEmpty()) " WHERE" else " AND"} rcv_type = $NAGHD " +
            "UNION ALL SELECT 'check', $total FROM tb_revice$where${if (where.isEmpty()) " WHERE" else " AND"} rcv_type = $CHECK"
        return receiveDbDAO.sumReceive(SimpleSQLiteQuery(sql, arrayOf(*args, *args, *args)))
            .map { sums -> sums.mapValues { it.value ?: "0" } }
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    private fun where(
        invoiceId: Int?,
        isReceive: Int?,
        type: Int?,
        fromDate: String?,
        toDate: String?,
        chequeStatuses: List<Int>?,
        cardIds: List<Long>?,
        catIds: List<Long>?,
        customerIds: List<Long>?,
        calType: Int?,
    ): Pair<String, Array<Any?>> {
        val conds = mutableListOf<String>()
        val args = mutableListOf<Any?>()
        if (invoiceId != null) { conds += "rcv_invoice_id = ?"; args += invoiceId }
        if (isReceive != null) { conds += "rcv_is_recive = ?"; args += isReceive }
        if (type == NAGHD || type == CHECK) { conds += "rcv_type = ?"; args += type }
        if (!fromDate.isNullOrBlank()) { conds += "$DATE >= ?"; args += fromDate }
        if (!toDate.isNullOrBlank()) { conds += "$DATE <= ?"; args += toDate }
        if (!chequeStatuses.isNullOrEmpty()) {
            conds += "(rcv_type = $NAGHD OR rcv_status IN (${marks(chequeStatuses.size)}))"
            args.addAll(chequeStatuses)
        }
        if (!cardIds.isNullOrEmpty()) { conds += "rcv_card_id IN (${marks(cardIds.size)})"; args.addAll(cardIds) }
        if (!catIds.isNullOrEmpty()) { conds += "rcv_cat_id IN (${marks(catIds.size)})"; args.addAll(catIds) }
        if (!customerIds.isNullOrEmpty()) {
            conds += "rcv_customer_id IN (${marks(customerIds.size)})"
            args.addAll(customerIds.map { it.toString() })
        }
        if (calType != null) {
            conds += if (calType == CHEQUES_ALL_BUT_RETURNED) {
                "(rcv_type = $NAGHD OR rcv_status NOT IN (3, 4))"
            } else {
                "(rcv_type = $NAGHD OR rcv_status IN (2, $SPENT))"
            }
        }
        val where = if (conds.isEmpty()) "" else " WHERE " + conds.joinToString(" AND ")
        return where to args.toTypedArray()
    }

    /** The last cheque number written on the card, to offer the next one. */
    fun lastChequeNumber(cardId: Long): String? = receiveDbDAO.lastChequeNumber(cardId)

    /**
     * Saves a new receive and returns its id; catName, the chosen category's name, goes with the
     * analytics event. The invoice it belongs to has its remaining payable worked out again.
     */
    suspend fun addReceive(receive: Receive, catName: String?): Long {
        val id = receiveDbDAO.insertReceive(receive)
        invoiceRepository.updatePayableRemaining(receive.invoiceId.toLong())
        TraceFireBase.addRecive(context, catName ?: "")
        return id
    }

    /** Saves the receive; the invoice it left and the one it is on are worked out again. */
    suspend fun updateReceive(receive: Receive) {
        val oldInvoiceId = receive.id?.let { runCatching { receiveDbDAO.getReceiveById(it).receive.invoiceId }.getOrNull() }
        receiveDbDAO.updateReceive(receive)
        if (oldInvoiceId != null && oldInvoiceId != receive.invoiceId) {
            invoiceRepository.updatePayableRemaining(oldInvoiceId.toLong())
        }
        invoiceRepository.updatePayableRemaining(receive.invoiceId.toLong())
    }

    /** Deletes the receive with its attached documents. */
    suspend fun deleteReceive(receive: Receive) {
        receiveDbDAO.deleteReceive(receive)
        receive.id?.let { File(Extra.getDocImgAdrs(context, "rcv", it.toLong())).deleteRecursively() }
        TraceFireBase.rmvRecive(context)
        invoiceRepository.updatePayableRemaining(receive.invoiceId.toLong())
    }

    /** Sets a cheque's status, e.g. cleared or returned. */
    suspend fun updateChequeStatus(receive: Receive, status: Int) = updateReceive(receive.copy(status = status))

    /**
     * Spends a received cheque: it is marked spent, and the payment made with it is saved.
     * Returns the payment's id.
     */
    suspend fun spendCheque(cheque: Receive, payment: Receive): Long {
        updateReceive(cheque.copy(status = SPENT))
        return addReceive(payment.copy(id = null, isRecive = 0), null)
    }

    /** Moves the receives of one customer to another, when customers are merged. */
    suspend fun updateReceivesCustomerId(customerId: Long, newCustomerId: Long) =
        receiveDbDAO.updateReceivesCustomerId(customerId, newCustomerId)

    companion object {
        /** rcv_type of cash. */
        const val NAGHD: Int = 1

        /** rcv_type of a cheque. */
        const val CHECK: Int = 2

        /** rcv_status of a spent cheque. */
        const val SPENT: Int = Receive.STATUS_KHARJ_SHODE

        /** The day money moved: the added date for cash, the cheque date for a cheque. */
        private const val DATE = "(CASE WHEN rcv_type = $NAGHD THEN rcv_added_date ELSE rcv_rec_check_date END)"
    }
}
