package ir.pelrotro.wave.compose.roomRepository

import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.database.EventDbDAO
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.model.common.EventType

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * What is due on a day, gathered from several tables: cheques not yet settled (by their cheque
 * date), personal loans not returned (by their return date), notes not done (by their show date),
 * unpaid loan installments (by their maturity date) and customers' birthdays. Each event's id is
 * its row's id in its own table.
 *
 * from and to bound the dates, both inclusive; a null bound leaves that side open. Birthdays come
 * back only when both bounds are given, dated in the year they fall in.
 */
class EventRepository @Inject constructor(
    private val eventDbDAO: EventDbDAO,
) {

    fun getEvents(from: String?, to: String?): Flow<List<Event>> {
        val (sql, args) = eventsSql(from, to, withBirthdays = true)
        return eventDbDAO.getEvents(SimpleSQLiteQuery("$sql ORDER BY tdate", args))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /** The events read once; withoutBirthdays leaves birthdays out for callers that list them apart. */
    fun getEventsOnce(from: String?, to: String?, withoutBirthdays: Boolean = false): List<Event> {
        val (sql, args) = eventsSql(from, to, withBirthdays = !withoutBirthdays)
        return eventDbDAO.getEventsOnce(SimpleSQLiteQuery("$sql ORDER BY tdate", args))
    }

    /** How many events fall between the dates. */
    fun countEvents(from: String?, to: String?): Flow<Long> {
        val (sql, args) = eventsSql(from, to, withBirthdays = true)
        return eventDbDAO.countEvents(SimpleSQLiteQuery("SELECT count(*) FROM ($sql)", args))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    private fun eventsSql(from: String?, to: String?, withBirthdays: Boolean): Pair<String, Array<Any?>> {
        val parts = mutableListOf<String>()
        val args = mutableListOf<Any?>()

        fun range(column: String): String {
            val conds = mutableListOf("$column IS NOT NULL", "$column <> ''")
            if (!from.isNullOrBlank()) { conds += "$column >= ?"; args += from }
            if (!to.isNullOrBlank()) { conds += "$column <= ?"; args += to }
            return conds.joinToString(" AND ")
        }

        parts += "SELECT rcv_id AS id, rcv_rec_check_date AS tdate, rcv_desc AS title, '${EventType.CHK.name}' AS type, " +
            "rcv_price AS price, rcv_is_recive AS isRecive, rcv_check_number AS checkNumber, " +
            "rcv_customer_id AS customerId, c.showName AS customerName, " +
            "NULL AS ploanType, NULL AS ploanValue, NULL AS ploanFromType, NULL AS ploanFromTo, NULL AS noteTitle, " +
            "NULL AS birthDate, NULL AS installmentNumber, NULL AS loanType " +
            "FROM tb_revice LEFT JOIN tb_customer c ON c.c_id = rcv_customer_id " +
            "WHERE rcv_type = $CHEQUE AND rcv_status IN ($UNSETTLED) AND " + range("rcv_rec_check_date")

        parts += "SELECT ploan_id, ploan_return_date, ploan_desc, '${EventType.PLOAN.name}', " +
            "NULL, ploan_give_loan, NULL, CASE WHEN ploan_from_type = 1 THEN ploan_from END, c.showName, " +
            "ploan_type, ploan_value, ploan_from_type, ploan_from, NULL, NULL, NULL, NULL " +
            "FROM tb_personal_loan LEFT JOIN tb_customer c ON ploan_from_type = 1 AND c.c_id = ploan_from " +
            "WHERE ploan_return_state = 0 AND " + range("ploan_return_date")

        parts += "SELECT n_id, n_showdate, n_title, '${EventType.NOTE.name}', " +
            "NULL, NULL, NULL, ifnull(n_customer_id, -1), c.showName, " +
            "NULL, NULL, NULL, NULL, n_title, NULL, NULL, NULL " +
            "FROM tb_notes LEFT JOIN tb_customer c ON c.c_id = n_customer_id " +
            "WHERE ifnull(n_isdone, 0) <> 1 AND " + range("n_showdate")

        parts += "SELECT Installment_id, Installment_maturityDate, Installment_desc, '${EventType.INSTALLMENT.name}', " +
            "Installment_amount, NULL, NULL, NULL, NULL, " +
            "NULL, NULL, NULL, NULL, NULL, NULL, installment_number, loan_type " +
            "FROM tb_installment INNER JOIN tb_loan ON loan_id = installment_loadID " +
            "WHERE Installment_paystatus <> 1 AND " + range("Installment_maturityDate")

        if (withBirthdays && !from.isNullOrBlank() && !to.isNullOrBlank()) {
            val firstYear = from.substringBefore('-').toIntOrNull()
            val lastYear = to.substringBefore('-').toIntOrNull()
            if (firstYear != null && lastYear != null) {
                for (year in firstYear..lastYear) {
                    val y = year.toString()
                    val day = "? || substr(birthDate, 5, 6)"
                    parts += "SELECT c_id, $day, showName, '${EventType.BIRTHDAY.name}', " +
                        "NULL, NULL, NULL, c_id, showName, " +
                        "NULL, NULL, NULL, NULL, NULL, birthDate, NULL, NULL " +
                        "FROM tb_customer WHERE length(birthDate) >= 10 AND $day >= ? AND $day <= ?"
                    args.addAll(listOf(y, y, from, y, to))
                }
            }
        }
        return parts.joinToString(" UNION ALL ") to args.toTypedArray()
    }

    private companion object {
        /** rcv_type of a cheque. */
        const val CHEQUE = 2

        /** Cheque statuses before it is cleared, returned, cancelled or spent. */
        const val UNSETTLED = "0, 1"
    }
}
