package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.Other.Extra

import ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionWithCardAndCat

import java.io.File

import javax.inject.Inject

/**
 * Personal income and expense rows (tb_transaction). A transfer between two accounts is a pair of
 * rows: "TO:<id>" on the sending one and "FROM:<id>" on the receiving one, each naming the other.
 */
class PersonalTransactionRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val personalTransactionDbDAO: PersonalTransactionDbDAO,
) {

    fun getTrans(id: Long): PersonalTransactionWithCardAndCat? = personalTransactionDbDAO.getTransById(id)

    /** Saves a new row and returns its id; catName is the chosen category's name, if any. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun addTrans(trans: PersonalTransaction, catName: String?): Long =
        personalTransactionDbDAO.insertTrans(trans)

    /**
     * Saves the row. The other row of a transfer takes the same amount, text, date, time and
     * category, and keeps its own account and link.
     */
    suspend fun updateTrans(trans: PersonalTransaction) {
        personalTransactionDbDAO.updateTrans(trans)
        val pairId = transferPairId(trans.trans_type) ?: return
        val pair = personalTransactionDbDAO.getTransById(pairId)?.pTrans ?: return
        personalTransactionDbDAO.updateTrans(
            pair.copy(price = trans.price, desc = trans.desc, date = trans.date, time = trans.time, catId = trans.catId)
        )
    }

    /**
     * Deletes the row, and the other row when it is one side of a transfer, with the documents
     * attached to them.
     */
    suspend fun deleteTrans(trans: PersonalTransaction, context: Context) {
        val ids = listOfNotNull(trans.id?.toLong(), transferPairId(trans.trans_type))
        if (ids.isEmpty()) return
        personalTransactionDbDAO.deleteTransByIds(ids)
        ids.forEach { File(Extra.getDocImgAdrs(context, "trans", it)).deleteRecursively() }
    }

    /** Deletes the rows, with the other rows of any transfers among them and their documents. */
    suspend fun deleteTransByIds(ids: List<Long>) {
        val pairs = ids.mapNotNull { id -> personalTransactionDbDAO.getTransById(id)?.pTrans?.trans_type?.let(::transferPairId) }
        val all = (ids + pairs).distinct()
        personalTransactionDbDAO.deleteTransByIds(all)
        all.forEach { File(Extra.getDocImgAdrs(context, "trans", it)).deleteRecursively() }
    }

    suspend fun updateTransCard(ids: List<Long>, cardId: Long) = personalTransactionDbDAO.updateTransCard(ids, cardId)

    suspend fun updateTransCat(ids: List<Long>, catId: Long) = personalTransactionDbDAO.updateTransCat(ids, catId)

    companion object {
        /** The id of the other row of a transfer, from a type "TO:<id>" or "FROM:<id>"; else null. */
        fun transferPairId(transType: String): Long? = when {
            transType.startsWith("TO:") -> transType.removePrefix("TO:").trim().toLongOrNull()
            transType.startsWith("FROM:") -> transType.removePrefix("FROM:").trim().toLongOrNull()
            else -> null
        }
    }
}
