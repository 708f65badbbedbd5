/*
 * Builds customer report queries as raw SQL and runs them through OtherReportDAO.getReport, which
 * returns results as a Flow. Each public method builds the optional date conditions with their ?
 * placeholders, fills the query template, collapses its whitespace, and passes dateArgs as the
 * bind values. Every query fills the same columns (show_name, price, tel_1, tel_2, count, amount),
 * using null where a report has no value, so all reports map to OtherReport. The methods without
 * V2 read tb_factor and tb_factor_row. The V2 methods read invoices and invoice_items, match on
 * the first ten characters of record_at and skip rows whose deleted_at is set.
 */
package ir.pelrotro.wave.compose.roomRepository

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.database.OtherReportDAO
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.OtherReport
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state besides the DAO, so the report methods are independent and can be called in any
 * order.
 */
class OtherReportRepository @Inject constructor(
    private val otherReportDAO: OtherReportDAO,
) {

    // bind values for the optional date filters, in the order their placeholders appear
    private fun dateArgs(fromDate: String?, toDate: String?): Array<Any?> =
        listOfNotNull(
            fromDate?.takeIf { it.isNotEmpty() },
            toDate?.takeIf { it.isNotEmpty() }
        ).toTypedArray<Any?>()

    /**
     * Lists customers with no tb_factor row in the date range. The range sits inside NOT EXISTS,
     * so a customer whose invoices all fall outside the range still appears.
     */
    fun customersWithoutInvoice(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        // The placeholder is added under the same null-or-empty test that dateArgs uses, which
        // keeps the ? count equal to the bind count. For example, fromDate "" with a set toDate
        // gives only the <= condition and a one-element argument array.
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"
        // The null columns keep the result shape equal to the other reports, so one row mapping
        // serves all of them.
        val q =  """
            SELECT c.showName as show_name,null as price,c.tel1 as tel_1,c.tel2 as tel_2,null as count,null as amount 
            from tb_customer c WHERE NOT EXISTS (
            SELECT 1 from tb_factor WHERE  customer_id = c.c_id 
            $fromDateQuery
            $toDateQuery)
        """.trimIndent().trim()
        // The regex turns every run of spaces and newlines into one space, which flattens the
        // multi-line template into a single line. flowOn runs the DAO flow on the IO dispatcher.
        // conflate lets a slow collector skip to the newest list instead of queueing each
        // emission.
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        )
            .flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * When isBuy is true, lists customers who have a tb_factor_row for the product in the range.
     * When it is false, lists customers who have none. A null productID matches any product.
     */
    fun customersByProduct(
        isBuy: Boolean,
        productID: Long?,
        fromDate: String?,
        toDate: String?
    ): Flow<List<OtherReport>> {
        // Prefixing EXISTS with NOT flips the report from buyers to non-buyers.
        val buyQuery = if (isBuy) "" else "NOT"
        // productID is written into the SQL text and not bound. The trailing AND joins it to the
        // customer_id condition, so the empty case still leaves valid SQL.
        val productIDQuery = if (productID==null) "" else "product_id=$productID AND"
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"
        val q = """
            SELECT c.showName as show_name,null as price,c.tel1 as tel_1,c.tel2 as tel_2,null as count,null as amount from tb_customer c WHERE $buyQuery EXISTS (
            SELECT 1 from tb_factor_row INNER JOIN tb_factor ON tb_factor.id = tb_factor_row.factor_id
            WHERE  $productIDQuery customer_id = c.c_id
            $fromDateQuery
            $toDateQuery)
        """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        )
            .flowOn(Dispatchers.IO)
            .conflate()

    }


    /**
     * Counts, for each customer, the tb_factor rows whose pay_status is Invoice.BEDEHKAR or
     * Invoice.BESTANKAR, largest count first. Only customers with at least one such row appear,
     * because of the inner join.
     */
    fun unpaidInvoiceCounts(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"
        // The two status constants are placed into the SQL as text. The date conditions follow the
        // parenthesised OR, so they apply to both statuses.
        val q = """
            SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,count(id) as count,null as amount 
            from tb_factor INNER JOIN tb_customer ON 
            tb_factor.customer_id = tb_customer.c_id 
            WHERE (pay_status=${Invoice.BEDEHKAR} OR pay_status=${Invoice.BESTANKAR})
            $fromDateQuery
            $toDateQuery
            GROUP BY customer_id ORDER BY count DESC
        """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Matches returnedAmounts except for ordering: this one sorts by number of returned rows,
     * ascending.
     */
    fun returnedRowCounts(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"

        // The count column holds the number of returned rows per customer, and amount holds their
        // summed metraj. Ascending ORDER BY count puts customers with the fewest returned rows
        // first.
        val q = """
            SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,sum(metraj) as amount,
            count(tb_factor_row.id) as count from tb_factor_row INNER JOIN tb_factor ON
            tb_factor.id = tb_factor_row.factor_id INNER JOIN tb_customer ON
            tb_factor.customer_id = tb_customer.c_id
            WHERE Is_returned=1 
            $fromDateQuery
            $toDateQuery
            GROUP BY customer_id ORDER BY count
        """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Matches returnedRowCounts except for ordering: this one sorts by summed metraj, ascending.
     */
    fun returnedAmounts(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {

        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"
        // Same grouping and columns as returnedRowCounts. Only the ORDER BY column differs.
        val q = """
            SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,sum(metraj) as amount,
            count(tb_factor_row.id) as count from tb_factor_row INNER JOIN tb_factor ON
            tb_factor.id = tb_factor_row.factor_id INNER JOIN tb_customer ON
            tb_factor.customer_id = tb_customer.c_id
            WHERE Is_returned=1
            $fromDateQuery
            $toDateQuery
            GROUP BY customer_id ORDER BY amount
        """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Totals, for each customer, vahed_price_w_takhfif times equivalentOrgUnit over rows with
     * isSell_factor=1, Is_returned=0 and isInvoice=0, largest total first.
     */
    fun totalPurchases(fromDate: String?, toDate: String?)
            : Flow<List<OtherReport>> {
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND tb_factor.date >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND tb_factor.date <= ?"
        // price is returned as TEXT, so sorting by it would compare strings, where '900' comes
        // after '1000' in descending order. price2 holds the same sum cast to a numeric type so
        // that the ORDER BY ranks by value.
        val q = """
            SELECT CAST(sum(vahed_price_w_takhfif * equivalentOrgUnit) as TEXT) as price,
            CAST(sum(vahed_price_w_takhfif * equivalentOrgUnit) as LONG) as price2,
            showName as show_name,
            tel1 as tel_1,tel2 as tel_2,null as amount,null as count
            FROM tb_factor_row
            INNER join tb_factor ON  factor_id = tb_factor.id
            INNER join tb_customer ON  customer_id = tb_customer.c_id
            WHERE isSell_factor=1  AND Is_returned=0 AND isInvoice=0
            $fromDateQuery
            $toDateQuery
            GROUP by customer_id ORDER BY price2 DESC
        """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * The V2 counterpart of customersWithoutInvoice. It matches invoices on person_id, and
     * soft-deleted invoices do not count as invoices.
     */
    fun customersWithoutInvoiceV2(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        // Only the first ten characters of record_at are compared, as text. The inputs must
        // therefore share that prefix's format. Since any later part of record_at is cut off,
        // every record on the toDate day is included.
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        // The deleted_at test sits inside NOT EXISTS, so a customer whose only invoices are
        // deleted is still listed.
        val q = """
        SELECT c.showName as show_name,null as price,c.tel1 as tel_1,c.tel2 as tel_2,null as count,null as amount 
        from tb_customer c WHERE NOT EXISTS (
        SELECT 1 from invoices WHERE person_id = c.c_id 
        $fromDateQuery
        $toDateQuery
        AND invoices.deleted_at is null
        )
    """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        )
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Same buyer and non-buyer switch and product filter as customersByProduct. Both the invoice
     * and the item must have no deleted_at value to count.
     */
    fun customersByProductV2(
        isBuy: Boolean,
        productID: Long?,
        fromDate: String?,
        toDate: String?
    ): Flow<List<OtherReport>> {
        val buyQuery = if (isBuy) "" else "NOT"
        // As in customersByProduct, the id is placed into the SQL text, and the trailing AND joins
        // it to person_id.
        val productIDQuery = if (productID==null) "" else "product_id=$productID AND"
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        val q = """
        SELECT c.showName as show_name,null as price,c.tel1 as tel_1,c.tel2 as tel_2,null as count,null as amount 
        from tb_customer c WHERE $buyQuery EXISTS (
        SELECT 1 from invoice_items 
        INNER JOIN invoices ON invoices.id = invoice_items.invoice_id
        WHERE $productIDQuery person_id = c.c_id
        $fromDateQuery
        $toDateQuery
        AND invoices.deleted_at is null
        AND invoice_items.deleted_at is null
        )
    """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        )
            .flowOn(Dispatchers.IO)
            .conflate()

    }

    /**
     * Lists the same per-customer count as unpaidInvoiceCounts, using invoices filtered by
     * category_id. The category values are InvoiceV2.CategoryId's Bedehkar and Bestankar, written
     * into the SQL.
     */
    fun unpaidInvoiceCountsV2(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        // Date bounds follow the same record_at prefix rule as the other V2 methods.
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        val q = """
        SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,count(invoices.id) as count,null as amount 
        from invoices INNER JOIN tb_customer ON 
        invoices.person_id = tb_customer.c_id 
        WHERE (category_id=${InvoiceV2.CategoryId.Bedehkar.id} OR category_id=${InvoiceV2.CategoryId.Bestankar.id})
        $fromDateQuery
        $toDateQuery
        AND invoices.deleted_at is null
        GROUP BY person_id ORDER BY count DESC
    """.trimIndent().trim()
        // The query is flattened into a variable here so that the same string can be both logged
        // and executed.
        val query = q.replace("\\s+".toRegex(), " ")
        // The logged text shows ? placeholders, not the bound dates.
        Log.i("testReport", "unpaidInvoiceCountsV2: $query")
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                query,
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Returned items are selected by is_trash=1. count is the number of undeleted items per
     * person, and amount is sum(count). The ORDER BY count sorts by the number of items,
     * ascending.
     */
    fun returnedRowCountsV2(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        // Both deleted_at tests are needed: one drops items of deleted invoices, and the other
        // drops deleted items of live invoices.
        val q = """
        SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,sum(count) as amount,
        count(invoice_items.id) as count 
        from invoice_items INNER JOIN invoices ON
        invoices.id = invoice_items.invoice_id INNER JOIN tb_customer ON
        invoices.person_id = tb_customer.c_id
        WHERE is_trash=1 
        $fromDateQuery
        $toDateQuery
        AND invoices.deleted_at is null
        AND invoice_items.deleted_at is null
        GROUP BY person_id ORDER BY count
    """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Matches returnedRowCountsV2 except that it orders by the summed item count, ascending.
     */
    fun returnedAmountsV2(fromDate: String?, toDate: String?): Flow<List<OtherReport>> {

        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        // Identical to returnedRowCountsV2 apart from the final ORDER BY amount.
        val q = """
        SELECT showName as show_name,tel1 as tel_1,tel2 as tel_2,null as price,sum(count) as amount,
        count(invoice_items.id) as count 
        from invoice_items INNER JOIN invoices ON
        invoices.id = invoice_items.invoice_id INNER JOIN tb_customer ON
        invoices.person_id = tb_customer.c_id
        WHERE is_trash=1
        $fromDateQuery
        $toDateQuery
        AND invoices.deleted_at is null
        AND invoice_items.deleted_at is null
        GROUP BY person_id ORDER BY amount
    """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Sums price_sum for each person over undeleted items of invoices with invoice_type=1,
     * is_trash=0 and is_draft=0, largest total first.
     */
    fun totalPurchasesV2(fromDate: String?, toDate: String?)
            : Flow<List<OtherReport>> {
        val fromDateQuery = if(fromDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) >= ?"
        val toDateQuery = if(toDate.isNullOrEmpty()) "" else " AND substr(invoices.record_at, 1, 10) <= ?"
        // As in totalPurchases, the TEXT price is for display and the numeric price2 is the sort
        // key.
        val q = """
        SELECT CAST(sum(price_sum) as TEXT) as price,
        CAST(sum(price_sum) as LONG) as price2,
        showName as show_name,
        tel1 as tel_1,tel2 as tel_2,null as amount,null as count
        FROM invoice_items
        INNER join invoices ON invoice_id = invoices.id
        INNER join tb_customer ON person_id = tb_customer.c_id
        WHERE invoice_type=1 AND is_trash=0 AND is_draft=0
        And invoices.deleted_at is null
        And invoice_items.deleted_at is null
        $fromDateQuery
        $toDateQuery
        GROUP by person_id ORDER BY price2 DESC
    """.trimIndent().trim()
        return otherReportDAO.getReport(
            SimpleSQLiteQuery(
                q.replace("\\s+".toRegex(), " "),
                dateArgs(fromDate, toDate)
            )
        ).flowOn(Dispatchers.IO)
            .conflate()
    }

}
