package ir.pelrotro.wave.compose.roomRepository

import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.database.AnyTransactionDbDAO
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.CategoryReport
import ir.pelrotro.wave.compose.util.calendarToString

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Reads view_all_trans, every money movement of the app: transactions, receives and cheques,
 * loans and their installments, personal loans and their repayments. A row's t_type ends in "+"
 * for money in and "-" for money out; dates are compared on t_final_date, the day the money moved.
 *
 * Filters left null are not applied. calType is the setting for counting cheques
 * ([CHEQUES_ALL_BUT_RETURNED] or any other value for only cleared and spent ones); null counts
 * every row.
 */
class AnyTransactionRepository @Inject constructor(
    private val anyTransactionDbDAO: AnyTransactionDbDAO,
) {

    /** Transactions, cheques, loans and invoices dated today; the backup reminder needs one. */
    fun countTodayDocs(): Long = anyTransactionDbDAO.countTodayDocs(calendarToString())

    /**
     * The rows that pass the filters, newest first. transType is "-" for money out, "+" for money
     * in, anything else for both; onlyPersonal leaves out the business receives and payments.
     */
    fun getTransactions(
        desc: String? = null,
        fromDate: String? = null,
        toDate: String? = null,
        priceFrom: Long? = null,
        priceTo: Long? = null,
        cardIds: List<Long>? = null,
        catIds: List<Long>? = null,
        transType: String? = null,
        onlyPersonal: Boolean = false,
        calType: Int? = null,
    ): Flow<List<AnyTransactionWithCardAndCat>> {
        val where = Where()
            .filter(desc, fromDate, toDate, priceFrom, priceTo, cardIds, catIds, transType, onlyPersonal, calType)
        return anyTransactionDbDAO.getTransactions(where.query("SELECT * FROM view_all_trans", ORDER))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /** [getTransactions] read once, for exports and reports. */
    fun getTransactionsOnce(
        desc: String? = null,
        fromDate: String? = null,
        toDate: String? = null,
        priceFrom: Long? = null,
        priceTo: Long? = null,
        cardIds: List<Long>? = null,
        catIds: List<Long>? = null,
        transType: String? = null,
        onlyPersonal: Boolean = false,
        calType: Int? = null,
    ): List<AnyTransactionWithCardAndCat> {
        val where = Where()
            .filter(desc, fromDate, toDate, priceFrom, priceTo, cardIds, catIds, transType, onlyPersonal, calType)
        return anyTransactionDbDAO.getCardTransactions(where.query("SELECT * FROM view_all_trans", ORDER))
    }

    /**
     * The rows of a budget: its category and the category's direct children, between the two
     * dates, on the given card or on every card when cardId is null or not above 0.
     */
    fun getBudgetTransactions(
        catId: Long,
        cardId: Long?,
        fromDate: String?,
        toDate: String?,
    ): Flow<List<AnyTransactionWithCardAndCat>> {
        val where = Where()
            .filter(fromDate = fromDate, toDate = toDate, cardIds = cardId?.takeIf { it > 0 }?.let { listOf(it) })
        where.add(
            "t_cat_id IN (SELECT category_id FROM tb_cat WHERE category_id = ? OR category_fatherCatID = ?)",
            catId, catId
        )
        return anyTransactionDbDAO.getTransactions(where.query("SELECT * FROM view_all_trans", ORDER))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Money in (rec) and out (pay) of the rows that pass the filters. For one card, transfers to
     * and from it count; over every card they cancel out.
     */
    fun sumTransactions(
        cardId: Long? = null,
        date1: String? = null,
        date2: String? = null,
        calType: Int? = null,
        catIds: List<Long>? = null,
        desc: String? = null,
        onlyPersonal: Boolean = false,
    ): Flow<SumCategory> {
        val where = Where().filter(
            desc = desc, fromDate = date1, toDate = date2,
            cardIds = cardId?.let { listOf(it) }, catIds = catIds,
            onlyPersonal = onlyPersonal, calType = calType,
        )
        return anyTransactionDbDAO.sumTransActions(where.query(SUM_SELECT))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /** [sumTransactions] read once. */
    fun sumTransactionsOnce(
        cardId: Long? = null,
        date1: String? = null,
        date2: String? = null,
        calType: Int? = null,
    ): SumCategory {
        val where = Where().filter(
            fromDate = date1, toDate = date2, cardIds = cardId?.let { listOf(it) }, calType = calType,
        )
        return anyTransactionDbDAO.sumTransactionsForWidget(where.query(SUM_SELECT))
    }

    /**
     * Money in and out per category between the dates, largest spending first. Transfers between
     * accounts are neither, so they are left out, as are rows with no category.
     */
    fun sumCatsTransactions(
        fromDate: String? = null,
        toDate: String? = null,
        cardIds: List<Long>? = null,
        catIds: List<Long>? = null,
        calType: Int? = null,
    ): Flow<List<CategoryReport>> {
        val where = Where().filter(
            fromDate = fromDate, toDate = toDate, cardIds = cardIds, catIds = catIds, calType = calType,
        )
        where.add("t_type NOT LIKE 'transTO:%' AND t_type NOT LIKE 'transFROM:%'")
        val select = "SELECT tb_cat.*, " +
            "ifnull(sum(CASE WHEN t_type LIKE '%+' THEN t_price END), 0) AS Rec, " +
            "ifnull(sum(CASE WHEN t_type LIKE '%-' THEN t_price END), 0) AS Pay " +
            "FROM view_all_trans INNER JOIN tb_cat ON tb_cat.category_id = t_cat_id"
        return anyTransactionDbDAO.sumCatsTransactions(
            where.query(select, " GROUP BY tb_cat.category_id ORDER BY Pay DESC, Rec DESC")
        )
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * What happens on one day, for the calendar: the number of money rows ("trans"), invoices
     * ("invoice"), notes shown that day ("note") and customers born on that month and day
     * ("birthday").
     */
    fun countDateAllThings(date: String): Map<String, Long> {
        val sql = "SELECT 'trans' AS type, count(*) AS cnt FROM view_all_trans WHERE t_final_date = ? " +
            "UNION ALL SELECT 'invoice', count(*) FROM invoices WHERE deleted_at IS NULL AND substr(record_at, 1, 10) = ? " +
            "UNION ALL SELECT 'note', count(*) FROM tb_notes WHERE substr(n_showdate, 1, 10) = ? " +
            "UNION ALL SELECT 'birthday', count(*) FROM tb_customer WHERE substr(birthDate, 6, 5) = substr(?, 6, 5)"
        return anyTransactionDbDAO.countDateAllThings(SimpleSQLiteQuery(sql, arrayOf(date, date, date, date)))
    }

    /** A WHERE clause built from conditions, with their values bound in order. */
    internal class Where {
        private val parts = mutableListOf<String>()
        private val args = mutableListOf<Any>()

        fun add(condition: String, vararg values: Any): Where {
            parts += condition
            args.addAll(values)
            return this
        }

        fun filter(
            desc: String? = null,
            fromDate: String? = null,
            toDate: String? = null,
            priceFrom: Long? = null,
            priceTo: Long? = null,
            cardIds: List<Long>? = null,
            catIds: List<Long>? = null,
            transType: String? = null,
            onlyPersonal: Boolean = false,
            calType: Int? = null,
        ): Where {
            if (!desc.isNullOrBlank()) add("t_desc LIKE '%' || ? || '%'", desc.trim())
            if (!fromDate.isNullOrBlank()) add("t_final_date >= ?", fromDate)
            if (!toDate.isNullOrBlank()) add("t_final_date <= ?", toDate)
            if (priceFrom != null) add("CAST(t_price AS REAL) >= ?", priceFrom)
            if (priceTo != null) add("CAST(t_price AS REAL) <= ?", priceTo)
            if (!cardIds.isNullOrEmpty()) add("t_card_id IN (${marks(cardIds.size)})", *cardIds.toTypedArray())
            if (!catIds.isNullOrEmpty()) add("t_cat_id IN (${marks(catIds.size)})", *catIds.toTypedArray())
            when (transType) {
                "-" -> add("t_type LIKE '%-'")
                "+" -> add("t_type LIKE '%+'")
            }
            if (onlyPersonal) add("t_type NOT LIKE 'rcv%'")
            if (calType != null) add(chequeCondition(calType))
            return this
        }

        fun query(select: String, tail: String = ""): SimpleSQLiteQuery {
            val where = if (parts.isEmpty()) "" else " WHERE " + parts.joinToString(" AND ") { "($it)" }
            return SimpleSQLiteQuery(select + where + tail, args.toTypedArray())
        }
    }

    companion object {
        /** The cheque setting that counts every cheque but returned (3) and cancelled (4) ones. */
        const val CHEQUES_ALL_BUT_RETURNED: Int = 2158

        private const val ORDER = " ORDER BY t_final_date DESC, t_time DESC"

        private const val SUM_SELECT = "SELECT " +
            "ifnull(sum(CASE WHEN t_type LIKE '%+' THEN t_price END), 0) AS rec, " +
            "ifnull(sum(CASE WHEN t_type LIKE '%-' THEN t_price END), 0) AS pay FROM view_all_trans"

        internal fun marks(count: Int): String = List(count) { "?" }.joinToString(",")

        /**
         * Which view rows count under the cheque setting: every row that is not a cheque (rcv2),
         * and cheques whose status counts.
         */
        internal fun chequeCondition(calType: Int): String {
            val counted = if (calType == CHEQUES_ALL_BUT_RETURNED) {
                "t_revice_status NOT IN (3, 4)"
            } else {
                "t_revice_status IN (2, 5)"
            }
            return "t_type NOT LIKE 'rcv2%' OR $counted"
        }
    }
}
