/*
 * Builds report and list queries over tb_inout_prd as SQL strings. Their values are bound in order
 * through the private Where helper or a parallel args list, then passed to InoutDbDAO as
 * SimpleSQLiteQuery. Every read comes back as a Flow moved to the IO dispatcher and conflated, so
 * a slow collector sees only the latest result. findUsedProducts joins invoice rows and movement
 * rows with UNION ALL into one shared column set. It then either orders that detail or wraps it in
 * grouped() to total it per product and direction.
 */
package ir.pelrotro.wave.compose.roomRepository

import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.database.InoutDbDAO
import ir.pelrotro.wave.compose.model.business.InOutProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithSum
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository.Companion.marks

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Stock entries and exits of products outside invoices (tb_inout_prd), and the report of how
 * products were used, by invoices and by these movements.
 */
class InoutRepository @Inject constructor(
    private val inoutDbDAO: InoutDbDAO,
) {

    suspend fun addInputOutput(inOut: InOutProduct) = inoutDbDAO.insertInputOutput(inOut)

    suspend fun updateInputOutput(inOut: InOutProduct) = inoutDbDAO.updateInputOutput(inOut)

    suspend fun deleteInputOutput(inOut: InOutProduct) = inoutDbDAO.deleteInputOutput(inOut)

    /** Removes every movement of a product; returns how many there were. */
    suspend fun deleteInputOutputByProductId(productId: Long): Int = inoutDbDAO.deleteInPutOutputByProductID(productId)

    fun findProductsByIds(ids: List<Long>): Flow<List<Product>> =
        inoutDbDAO.findProductsByID(ids.map { it.toString() }.toTypedArray()).flowOn(Dispatchers.IO).conflate()

    fun findProductById(id: Long): Flow<Product?> =
        inoutDbDAO.findProductByID(id.toString()).flowOn(Dispatchers.IO).conflate()

    /** The years that have movements, oldest first. */
    fun findAllYears(): Flow<List<String>> =
        inoutDbDAO.findYears().flowOn(Dispatchers.IO).conflate()

    /**
     * Movements between the dates (inclusive, either may be null), newest first, optionally only
     * of products whose name, barcode or short code contains search.
     */
    fun findInOuts(fromDate: String?, toDate: String?, search: String? = null): Flow<List<InOutProductWithProduct>> {
        val where = Where().dates("t.inout_date", fromDate, toDate)
        // Each LIKE placeholder needs its own value, so the trimmed text is bound three times. A
        // search of " 12 " matches a name, barcode or short code containing "12".
        if (!search.isNullOrBlank()) {
            where.add(
                "(p.name LIKE '%' || ? || '%' OR p.barcode LIKE '%' || ? || '%' OR p.shortcode LIKE '%' || ? || '%')",
                search.trim(), search.trim(), search.trim()
            )
        }
        // The inner join leaves out any movement whose product row no longer exists. where.sql()
        // begins with a space, or is empty when nothing was added. Time and then id break ties
        // between movements on the same date.
        val sql = "SELECT t.* FROM tb_inout_prd t INNER JOIN tb_product p ON p.id = t.inout_prd_id" +
            where.sql() + " ORDER BY t.inout_date DESC, t.inout_time DESC, t.inout_id DESC"
        return inoutDbDAO.findInputOutputProducts(SimpleSQLiteQuery(sql, where.args()))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    fun findInOut(id: Long): Flow<InOutProductWithProduct?> {
        // Because of the inner join, the movement is found only while its product row exists.
        val query = SimpleSQLiteQuery(
            "SELECT t.* FROM tb_inout_prd t INNER JOIN tb_product p ON p.id = t.inout_prd_id WHERE t.inout_id = ?",
            arrayOf(id)
        )
        return inoutDbDAO.findInputOutputProduct(query).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * The products moved most often between the dates, at most limit of them, each with its last
     * movement and its net amount (entries less exits) as sum.
     */
    fun findLastFavInputOut(fromDate: String?, toDate: String?, limit: Int = 10): Flow<List<InOutProductWithSum>> {
        // No table alias here, so the bare column name is used; blank or null dates add no bound.
        val where = Where().dates("inout_date", fromDate, toDate)
        // Amounts are cast to REAL before summing, and exits are negated. Entries of 5 and 3 with
        // an exit of 2 give sum 6.0, returned as text. Products are ranked by how many movements
        // they have, with the newest id breaking ties.
        val sql = "SELECT max(inout_id) AS inout_id, inout_prd_id, inout_amount, inout_is_input, inout_desc, " +
            "inout_date, inout_time, " +
            "CAST(sum(CASE WHEN inout_is_input = 1 THEN CAST(inout_amount AS REAL) " +
            "ELSE -CAST(inout_amount AS REAL) END) AS TEXT) AS sum " +
            "FROM tb_inout_prd" + where.sql() +
            " GROUP BY inout_prd_id ORDER BY count(*) DESC, max(inout_id) DESC LIMIT ?"
        // The limit is appended after the date values because LIMIT ? is the last placeholder in
        // the SQL.
        return inoutDbDAO.findLastFavInputOut(SimpleSQLiteQuery(sql, where.args() + limit))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * How products were used: invoice rows (withInvoices) and stock movements (withInOut) between
     * the dates. invoiceType 1 keeps sales and stock exits, 2 purchases and stock entries, null
     * both. Customers and visitor narrow the invoice rows; with either given, movements (which
     * have neither) are left out. The Grouped orders give one row per product and direction, with
     * the amounts and prices summed and Fee the average price.
     */
    fun findUsedProducts(
        productIds: List<Long>? = null,
        customerIds: List<Long>? = null,
        visitorId: Long? = null,
        withInOut: Boolean = true,
        withInvoices: Boolean = true,
        invoiceType: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        orderBy: ReportProductUsed.OrderBy = ReportProductUsed.OrderBy.DetailsNewest,
    ): Flow<List<ReportProductUsed>> {
        // parts and args grow together, and args must follow the order of the placeholders across
        // the whole union.
        val parts = mutableListOf<String>()
        val args = mutableListOf<Any?>()
        // Only rows whose invoice and item are both undeleted count, items in the trash are
        // skipped, and invoices with is_draft 1 or 2 are left out. Dates are compared on the first
        // ten characters of record_at.
        if (withInvoices) {
            val where = Where()
                .add("i.deleted_at IS NULL AND ii.deleted_at IS NULL AND ii.is_trash = 0 AND i.is_draft NOT IN (1, 2)")
                .dates("substr(i.record_at, 1, 10)", fromDate, toDate)
                .ids("ii.product_id", productIds)
                .ids("i.person_id", customerIds)
            if (visitorId != null) where.add("i.visitor_id = ?", visitorId)
            if (invoiceType != null) where.add("i.invoice_type = ?", invoiceType)
            // sell_exit is 1 only for invoice_type 1. TotalPrice is coefficient times the
            // discounted unit price, rounded to an integer: 2.5 units at 1000 gives 2500.
            parts += "SELECT ii.id AS id, ii.count AS amount, ii.unit_name AS vahed, " +
                "ii.sub_unit_name AS secondary_unit, NULL AS secondary_unit_equivalent, 'invoice' AS rowType, " +
                "ifnull(substr(i.record_at, 1, 10), '') AS date, ii.product_id AS prdID, i.is_draft AS isInvoice, " +
                "i.id AS f_id, i.code AS f_number, c.showName AS cusName, ii.product_name AS title, " +
                "ifnull(p.name, ii.product_name) AS name, i.person_id AS cusID, i.visitor_id AS visitor_id, " +
                "ii.stock_apply AS cal_in_Inventory, CASE WHEN i.invoice_type = 1 THEN 1 ELSE 0 END AS sell_exit, " +
                "ii.price AS Price, ii.unit_price_w_discount AS Fee, ii.coefficient AS TotalAmount, " +
                "CAST(round(ii.coefficient * ii.unit_price_w_discount) AS INTEGER) AS TotalPrice " +
                "FROM invoice_items ii INNER JOIN invoices i ON i.id = ii.invoice_id " +
                "LEFT JOIN tb_customer c ON c.c_id = i.person_id LEFT JOIN tb_product p ON p.id = ii.product_id" +
                where.sql()
            args.addAll(where.args())
        }
        // Movements have no customer or visitor, so any such filter drops the whole branch rather
        // than matching nothing row by row.
        if (withInOut && customerIds.isNullOrEmpty() && visitorId == null) {
            val where = Where()
                .dates("t.inout_date", fromDate, toDate)
                .ids("t.inout_prd_id", productIds)
            // Any invoiceType other than SELL or BUY adds no direction condition here, while the
            // invoice branch still filters on it.
            when (invoiceType) {
                SELL -> where.add("t.inout_is_input = 0")
                BUY -> where.add("t.inout_is_input = 1")
            }
            // Movement rows carry Price, Fee and TotalPrice of zero. In the grouped report they
            // add to the amount but not to the price.
            parts += "SELECT t.inout_id AS id, t.inout_amount AS amount, p.vahed AS vahed, " +
                "p.secondaryUnit AS secondary_unit, p.secUnitEquivalentOrgUnit AS secondary_unit_equivalent, " +
                "'inout' AS rowType, t.inout_date AS date, t.inout_prd_id AS prdID, NULL AS isInvoice, " +
                "NULL AS f_id, NULL AS f_number, NULL AS cusName, ifnull(t.inout_desc, p.name) AS title, " +
                "p.name AS name, NULL AS cusID, NULL AS visitor_id, 1 AS cal_in_Inventory, " +
                "CASE WHEN t.inout_is_input = 1 THEN 0 ELSE 1 END AS sell_exit, '0' AS Price, '0' AS Fee, " +
                "CAST(t.inout_amount AS REAL) AS TotalAmount, 0 AS TotalPrice " +
                "FROM tb_inout_prd t INNER JOIN tb_product p ON p.id = t.inout_prd_id" + where.sql()
            args.addAll(where.args())
        }
        // With both branches off, EMPTY_USED keeps the SQL valid and yields no rows.
        if (parts.isEmpty()) parts += EMPTY_USED
        val detail = parts.joinToString(" UNION ALL ")
        // Detail orders sort the union as it is. Grouped orders sort the totals produced by
        // grouped().
        val sql = when (orderBy) {
            ReportProductUsed.OrderBy.DetailsNewest -> "SELECT * FROM ($detail) ORDER BY date DESC, id DESC"
            ReportProductUsed.OrderBy.DetailsOldest -> "SELECT * FROM ($detail) ORDER BY date ASC, id ASC"
            ReportProductUsed.OrderBy.DetailsProductAlpha -> "SELECT * FROM ($detail) ORDER BY name ASC, date DESC"
            ReportProductUsed.OrderBy.GroupedTotalAmount -> grouped(detail) + " ORDER BY TotalAmount DESC"
            ReportProductUsed.OrderBy.GroupedTotalPrice -> grouped(detail) + " ORDER BY TotalPrice DESC"
        }
        return inoutDbDAO.findUsedProducts(SimpleSQLiteQuery(sql, args.toTypedArray()))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Groups by product, name and direction, so sales and purchases of one product stay apart. Fee
     * is total price over total amount: 3 units for 3000 plus 1 for 2000 gives 5000/4, so Fee is
     * 1250. A zero total amount gives Fee 0.
     */
    private fun grouped(detail: String): String =
        "SELECT max(id) AS id, CAST(sum(TotalAmount) AS TEXT) AS amount, vahed, secondary_unit, " +
            "secondary_unit_equivalent, 'sum' AS rowType, max(date) AS date, prdID, NULL AS isInvoice, " +
            "NULL AS f_id, NULL AS f_number, NULL AS cusName, title, name, NULL AS cusID, NULL AS visitor_id, " +
            "1 AS cal_in_Inventory, sell_exit, '0' AS Price, " +
            "CAST(CASE WHEN sum(TotalAmount) <> 0 THEN round(sum(TotalPrice) / sum(TotalAmount)) ELSE 0 END AS TEXT) AS Fee, " +
            "sum(TotalAmount) AS TotalAmount, sum(TotalPrice) AS TotalPrice " +
            "FROM ($detail) GROUP BY prdID, name, sell_exit"

    /** Conditions joined with AND, with their values bound in order. */
    private class Where {
        /**
         * Conditions and their values are kept in step, so each add contributes its placeholders
         * and values together.
         */
        private val parts = mutableListOf<String>()
        private val values = mutableListOf<Any?>()

        /**
         * Returns the same instance so calls can be chained.
         */
        fun add(condition: String, vararg args: Any?): Where {
            parts += condition
            values.addAll(args)
            return this
        }

        fun dates(column: String, from: String?, to: String?): Where {
            // A null or blank bound adds nothing, leaving that side of the range open.
            if (!from.isNullOrBlank()) add("$column >= ?", from)
            if (!to.isNullOrBlank()) add("$column <= ?", to)
            return this
        }

        fun ids(column: String, ids: List<Long>?): Where {
            // A null or empty list adds no condition, so the column is not filtered at all. Each
            // id is bound as its own value.
            if (!ids.isNullOrEmpty()) add("$column IN (${marks(ids.size)})", *ids.toTypedArray())
            return this
        }

        /**
         * The leading space lets the result be appended straight after a table name or join.
         */
        fun sql(): String = if (parts.isEmpty()) "" else " WHERE " + parts.joinToString(" AND ")

        fun args(): Array<Any?> = values.toTypedArray()
    }

    /**
     * SELL and BUY match the invoiceType values that findUsedProducts accepts. EMPTY_USED lists
     * the same columns as the detail queries so it can stand in for them.
     */
    private companion object {
        /** invoice_type of a sale. */
        const val SELL = 1

        /** invoice_type of a purchase. */
        const val BUY = 2

        /** A query of the report's columns with no rows, for a report that includes nothing. */
        const val EMPTY_USED = "SELECT 0 AS id, '' AS amount, NULL AS vahed, NULL AS secondary_unit, " +
            "NULL AS secondary_unit_equivalent, '' AS rowType, '' AS date, NULL AS prdID, NULL AS isInvoice, " +
            "NULL AS f_id, NULL AS f_number, NULL AS cusName, NULL AS title, NULL AS name, NULL AS cusID, " +
            "NULL AS visitor_id, 0 AS cal_in_Inventory, 0 AS sell_exit, '0' AS Price, '0' AS Fee, " +
            "0.0 AS TotalAmount, 0 AS TotalPrice WHERE 0"
    }
}
