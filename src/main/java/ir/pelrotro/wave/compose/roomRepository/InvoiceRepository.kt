/*
 * Builds SQL text for invoice lists, totals, counts, profit reports and customer timelines, and
 * runs it through three Room DAOs, mostly as SimpleSQLiteQuery. It covers two invoice schemas:
 * tb_factor with tb_factor_row, and invoices with invoice_items, both linked to receives in
 * tb_revice. Read methods return Flows moved to Dispatchers.IO and conflated; writes are suspend
 * functions. A save stores the invoice header first, then replaces or merges its rows under the id
 * that step yields, and only then attaches receives that have no id yet. Deleting an invoice or a
 * customer's invoices clears records in both schemas, removes image files and reports through
 * TraceFireBase.
 */
package ir.pelrotro.wave.compose.roomRepository

import android.content.Context
import android.util.Log

import androidx.sqlite.db.SimpleSQLiteQuery

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.compose.database.InvoiceDbDAO
import ir.pelrotro.wave.compose.database.InvoiceV2DbDAO
import ir.pelrotro.wave.compose.database.ReceiveDbDAO
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceStatus
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.RecevieType
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceCosts
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceProfit
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceV2WithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReportCustomerInvoiceReceives
import ir.pelrotro.wave.compose.model.business.getSQLiteNowFormatted
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.util.format

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * The application context is used here only to build image file paths and to pass to
 * TraceFireBase. invoiceDbDAO serves the tb_factor tables and invoiceV2DbDAO the invoices tables.
 * Several queries on the invoices table still go through invoiceDbDAO methods, since those methods
 * take a raw SimpleSQLiteQuery and only map its result columns.
 */
class InvoiceRepository @Inject constructor(
    @ApplicationContext val context: Context,
    @Deprecated("use InvoiceV2DbDAO")
    private val invoiceDbDAO: InvoiceDbDAO,
    private val invoiceV2DbDAO: InvoiceV2DbDAO,
    private val receiveDbDAO: ReceiveDbDAO
) {

    // Doubles any double quote so the value stays inside a double-quoted SQL string
    private fun String.escapeSqlQuotes(): String = replace("\"", "\"\"")

    /**
     * Returns the tb_factor invoice with its rows and receives, or whatever null the DAO gives
     * when none matches. copyInvoice reads the rows to copy through this method.
     */
    @Deprecated("use v2")
    fun getInvoiceById(id: Int): InvoiceWithRowsAndReceives? {
        return invoiceDbDAO.getInvoiceById(id)
    }

    /**
     * Rows of one tb_factor invoice joined with their products; the result is nullable, as the DAO
     * returns it.
     */
    @Deprecated("use v2")
    fun getInvoiceRows(invoiceId: Int): List<InvoiceRowWithProduct>? {
        return invoiceDbDAO.getInvoiceRowsWithPrd(invoiceId)
    }

    /**
     * Returns without writing anything when the source invoice is missing or has no id. The copy
     * reuses the loaded object, so every field not overwritten below, such as customer and
     * discount, carries over. The receives of the source stay attached to it and are not copied.
     */
    @Deprecated("use v2")
    suspend fun copyInvoice(invoiceId: Int, invoiceType: InvoiceType, isProforma: Int = 0) {
        val factor = invoiceDbDAO.getInvoiceById(invoiceId)?.invoice ?: return
        val fId = factor.id ?: return
        val rows = getInvoiceById(fId)?.rows
        // The id is cleared so that the inserted record does not carry the source invoice's key.
        factor.id = null
        factor.isSellInvoice = invoiceType.type
        factor.isInvoice = isProforma
        // The new number comes from largestInvoiceV2NumberPlus1, which reads the invoices table
        // for the given type, not from largestInvoiceNumberPlus1.
        factor.invoiceNumber = largestInvoiceV2NumberPlus1(invoiceType)
        val fctrId = invoiceDbDAO.insertInvoice(factor)
        // Each row object is changed in place: its id is cleared and it is pointed at the id
        // returned by the insert above, so the source rows stay where they were.
        rows?.forEach {
            it.id = null
            it.invoiceId = fctrId.toInt()
            invoiceDbDAO.insertInvoiceRow(it)
        }
    }

    // todo - check invoice Row (trash) before insert
    suspend fun insertInvoice(invoiceFull: InvoiceWithRowsAndReceives): Int? {
        // A null, zero or negative id means a new invoice. Example: id -1 takes the insert branch,
        // while id 7 is updated in place and keeps 7.
        if ((invoiceFull.invoice.id ?: -1) <= 0) {
            // This means existingInvoice is new
            val fId = invoiceDbDAO.insertInvoice(invoiceFull.invoice)
            // The generated key is written back onto the object passed in, so the caller's invoice
            // carries its new id once this returns.
            invoiceFull.invoice.id = fId.toInt()
        } else {
            // This means existingInvoice already exists
            invoiceFull.invoice.id = invoiceFull.invoice.id
            updateInvoice(invoiceFull.invoice)
        }

        // From here on, rows and receives are tied to this id, whichever branch produced it.
        val invoiceId = invoiceFull.invoice.id ?: return null

        // Rows are rewritten only when they differ. Both lists are turned into JSON with Gson and
        // compared as text, so any field difference, including row ids or row order, counts as a
        // change. A null result from the DAO always forces the rewrite.
        val oldRows = invoiceDbDAO.getInvoiceRows(invoiceId)
        if (oldRows == null || Gson().toJson(oldRows) != Gson().toJson(invoiceFull.rows)) {
            // The replacement deletes every stored row of the invoice and inserts the given ones
            // again. Even a change to one row gives all rows new ids.
            invoiceDbDAO.deleteInvoiceRowsByInvoiceID(invoiceId)
            invoiceFull.rows?.forEach {
                it.invoiceId = invoiceId
                it.id = null // Ensure this row will be treated as a new insert
                invoiceDbDAO.insertInvoiceRow(it)
            }
        }


        // Receives not yet stored are inserted with this invoiceId; the form also hands on the
        // stored ones it shows, which are left as they are.
        invoiceFull.receives?.filter { it.id == null }?.forEach {
            it.invoiceId = invoiceId
            receiveDbDAO.insertReceive(it)
        }

        // The same value that was written onto invoiceFull.invoice.id above.
        return invoiceFull.invoice.id
    }

    /**
     * Passes the record to the DAO as it is. Unlike updateInvoiceV2, no timestamp is set here.
     */
    suspend fun updateInvoice(invoice: Invoice) {
        invoiceDbDAO.updateInvoice(invoice)
    }

    /**
     * isSell is handed to the DAO unchanged; the result is text, read from the tb_factor table.
     */
    fun largestInvoiceNumberPlus1(isSell: Int): String? {
        return invoiceDbDAO.largestInvoiceNumberPlus1(isSell)
    }

    /**
     * Gives one total over the matching tb_factor invoices. Each invoice counts as the sum of
     * equivalentOrgUnit times vahed_price_w_takhfif over its rows, minus discount, plus
     * transportCost and Maliat. Example: rows of 2 x 500 and 1 x 300 make 1300; with discount 100,
     * transportCost 50 and Maliat 0 the invoice counts 1250. With calculateReceives and 1000
     * received, it counts 250.
     */
    fun sumInvoice(
        customerNameOrSubCode: String = "",
        isSellInvoice: Int? = null,
        customerID: Int? = null,
        calculateReceives: Boolean,
        payStatus: Int? = null,
        fromDate: String?, toDate: String?
    ): Flow<Map<String, Long>> {
        // This term begins with a minus sign and is placed inside the outer SUM, so receives are
        // taken off each invoice before invoices are added up.
        val suml =
            if (calculateReceives) "-ifnull((select Sum(r.rcv_price) from tb_revice r where f.id=r.rcv_invoice_id),0) " else ""
        val nameOrCode = customerNameOrSubCode.escapeSqlQuotes()
        // The query yields one row whose title column is the text sum. COALESCE turns the SUM over
        // no matching invoices into 0. The constant WHERE 1 lets every optional filter start with
        // AND. The name test is always present; an empty search text becomes LIKE "%%", and
        // through the id test every row still matches. When payStatus equals Invoice.ISINVOICE,
        // only isInvoice = 1 records count and pay_status is not tested. Any other payStatus, or
        // null, leaves isInvoice = 1 records out. The date range applies only when both bounds are
        // given.
        val sql = "select \"sum\" as title" +
                ",  COALESCE(sum( " +
                "ifnull((select sum(a.equivalentOrgUnit*vahed_price_w_takhfif) from tb_factor_row a where f.id=a.factor_id),0)" +
                "-ifnull(discount,0)+ifnull(transportCost,0) " +
                "+ifnull(Maliat,0)" +
                suml +
                "), 0) as sum from tb_factor f where 1  " +
                (if (isSellInvoice != null) " AND isSell_factor= $isSellInvoice" else "") +
                (if (customerID != null) " AND customer_id= $customerID" else "") +
                " AND (customer_name LIKE \"%$nameOrCode%\" OR id LIKE \"%$nameOrCode%\")" +
                (if (payStatus != null && payStatus != Invoice.ISINVOICE) " AND pay_status= $payStatus" else "") +
                (if (payStatus == null || payStatus != Invoice.ISINVOICE)
                    " AND isInvoice != 1 " else " AND isInvoice = 1 ") +
                if (fromDate != null && toDate != null) " AND date BETWEEN \"$fromDate\" AND \"$toDate\"" else ""
        // flowOn runs the query upstream on the IO dispatcher. conflate lets a slow collector skip
        // straight to the latest result when new results arrive faster than it reads them.
        return invoiceDbDAO.sumInvoice(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * @param payStatus a comma-separated list, so several statuses can be matched
     */
    fun getInvoices(
        fromDate: String = "",
        toDate: String = "",
        invoiceNumber: String = "",
        payStatus: String? = null,
        isSellInvoice: Int? = null,
        includeProForma: Boolean = true,
        visitorId: Int? = null,
        customers: ArrayList<Customer>? = null,
        from: Int = 0,
        limit: Int? = null
    ): Flow<List<InvoiceWithRemain>> {
        // Builds the IN list for customer ids. Example: customers with ids 3 and 5 give ",3,5",
        // and replaceFirst removes the leading comma to leave "3,5". An empty list gives an empty
        // string, but the IN clause is then left out.
        val customersId = customers?.run {
            var str = ""
            this.forEach { customer ->
                str = "$str,${customer.id}"
            }
            return@run str.replaceFirst(",", "")
        } ?: ""
        // The inner SELECT filters, orders and pages tb_factor on its own, and only then joins
        // view_invoice_with_remain. LIMIT and OFFSET therefore count invoices, not joined rows;
        // for example, limit 20 with from 40 gives invoices 41 to 60. The inner join drops
        // invoices that have no row in the view. payStatus goes into IN (...) as raw text such as
        // "1,3". The date filter needs both bounds. Without a limit nothing is paged and from has
        // no effect. includeProForma = false keeps only isInvoice = 0.
        val sql = "SELECT * FROM (" +
                "SELECT * FROM tb_factor WHERE 1 " +
                (if (fromDate.isBlank() || toDate.isBlank()) ""
                else " AND date BETWEEN \"$fromDate\" AND \"$toDate\"") +
                (if (isSellInvoice == null) "" else " AND isSell_factor = $isSellInvoice ") +
                (if (payStatus.isNullOrBlank()) "" else " AND pay_status IN ($payStatus) ") +
                (if (visitorId == null) "" else " AND visitor_id = $visitorId ") +
                " AND tb_factor.factor_number LIKE \"%${invoiceNumber.escapeSqlQuotes()}%\" " +
                (if (customers.isNullOrEmpty()) "" else " AND tb_factor.customer_id IN ($customersId) ") +
                (if (includeProForma) "" else " AND isInvoice = 0 ") +
                " ORDER BY date DESC ,factor_number DESC" +
                (if (limit == null) "" else " LIMIT $limit OFFSET $from ") +
                ") AS limited_invoices " +
                "INNER JOIN view_invoice_with_remain ON invoice_id = limited_invoices.id " // add remaining with inner join

        return invoiceDbDAO.getInvoice(SimpleSQLiteQuery(sql)).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Returns one row per tb_factor invoice of the given sell flag, with its total in sum and its
     * receives in receive as a negative number. For example, 300 received gives receive = -300. A
     * visitorId of -1 means no visitor filter, and transType goes into IN (...) as raw text. When
     * containInvoice is true, neither the isInvoice filter nor an ORDER BY is emitted.
     */
    fun findInvoices(
        invoiceNumber: String, customers: List<Customer>, visitorId: Long?, transType: String,
        fromDate: String?, toDate: String?, isSellInvoice: Int, containInvoice: Boolean
    ): Flow<List<InvoiceWithRemain>> {
        // Ids are joined as "3, 5"; an empty customer list skips the IN clause.
        val customersId = customers.joinToString(prefix = "", separator = ", ", postfix = "") {
            it.id.toString()
        }
        // The raw string is indented and broken across lines, and empty template results leave
        // blank lines. trimIndent, trim and the whitespace regex fold all of that into single
        // spaces, giving a one-line statement.
        val query =
            """
            Select f.id as invoice_id,f.customer_id,f.visitor_id,
                                 ifnull((select sum(a.equivalentOrgUnit*vahed_price_w_takhfif) from tb_factor_row a
                                 where f.id=a.factor_id),0)-ifnull(discount,0)+ifnull(transportCost,0)+ifnull(Maliat,0)  sum,
                                -ifnull((select Sum(r.rcv_price) from tb_revice r where f.id=r.rcv_invoice_id),0) receive
                                 from tb_factor f    
                                 WHERE  f.isSell_factor =$isSellInvoice
                                    ${if (fromDate == null || fromDate.isEmpty() || toDate == null || toDate.isEmpty()) ""
            else "AND f.date BETWEEN '$fromDate' AND '$toDate' "}
                                            
                                            ${if (transType.isEmpty()) "" else "AND f.pay_status in ($transType)"}
                                            ${if (visitorId != null && visitorId != -1L) " AND f.visitor_id = $visitorId" else ""}
                                            ${if (invoiceNumber.isEmpty()) "" else "AND f.factor_number LIKE \"%${invoiceNumber.escapeSqlQuotes()}%\""}
                                            ${if (customers.isNotEmpty()) "AND f.customer_id  IN ($customersId)" else ""}
                                            ${if (!containInvoice) " AND f.isInvoice =0 ORDER BY f.date DESC" else ""}
                                            
        """.trimIndent().trim().replace("\\s+".toRegex(), " ")
        return invoiceDbDAO.getInvoice(SimpleSQLiteQuery(query)).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Pages and searches tb_factor invoices in SQL. factor_data picks one page of invoices,
     * left-joined with the customer and the visitor from tb_customer. sum_data computes each
     * invoice's total, and receive_data adds up its receives. The final SELECT joins these by
     * invoice_id. Paging happens inside factor_data, so totals are only computed for the invoices
     * of the current page. An invoice without a matching customer is kept, because the joins are
     * LEFT joins.
     */
    fun findInvoices(
        searchWord: String, customerID: Long?, isSellInvoice: Boolean,
        invoiceStatus: InvoiceStatus, orderByDate: Boolean, from: Int, limit: Int
    ):
            Flow<List<InvoiceWithRemain>> {
        val word = searchWord.escapeSqlQuotes()
        val query = "WITH factor_data AS (\n" +
                "    SELECT \n" +
                "        f.id AS invoice_id,\n" +
                "        *\n" +
                "    FROM \n" +
                "        tb_factor f\n" +
                "    LEFT JOIN \n" +
                "        tb_customer c ON f.customer_id = c.c_id\n" +
                "    LEFT JOIN \n" +
                "        tb_customer visitor ON f.visitor_id = visitor.c_id\n" +
                "    WHERE \n" +
                "        f.isSell_factor = ${if (isSellInvoice) 1 else 0} " +
                (if (customerID != null) " AND f.customer_id=$customerID" else "") +
                (when (invoiceStatus) {
                    // ALLINVOICE adds no filter, and PREINVOICE keeps isInvoice = 1. Every other
                    // status keeps isInvoice = 0 records whose pay_status equals the status's
                    // statue value.
                    InvoiceStatus.ALLINVOICE -> ""
                    InvoiceStatus.PREINVOICE -> " AND isInvoice=1 "
                    else -> " AND isInvoice=0 AND pay_status=${invoiceStatus.statue} "
                }) +
                (if (searchWord.isBlank()) "" else " AND (f.customer_name LIKE \"%$word%\" " +
                        " OR c.name LIKE \"%$word%\" OR c.showName LIKE \"%$word%\" " +
                        " OR c.shopName LIKE \"%$word%\" " +
                        "  OR c.tel1  LIKE \"%$word%\" OR c.tel2  LIKE \"%$word%\"" +
                        " OR f.desc LIKE \"%$word%\" OR f.factor_number LIKE" +
                        " \"%${Extra.FaArNum2EnNum(word)}%\" )") +
                " ORDER BY ${if (orderByDate) "date DESC, time DESC" else "  CAST(factor_number AS INTEGER) DESC,date DESC"}" +

                "    LIMIT $limit OFFSET $from " +
                "  )," +
                "sum_data AS (" +
                "    SELECT  " +
                "  fd.invoice_id,\n" +
                "        SUM(\n" +
                "            IFNULL((SELECT SUM(fr.equivalentOrgUnit * fr.vahed_price_w_takhfif) \n" +
                "                    FROM tb_factor_row fr \n" +
                "                    WHERE fr.factor_id = fd.invoice_id), 0) \n" +
                "            - IFNULL(fd.discount, 0) \n" +
                "            + IFNULL(fd.transportCost, 0) \n" +
                "            + IFNULL(fd.Maliat, 0)\n" +
                "        ) AS sum\n" +
                "    FROM \n" +
                "        factor_data fd\n" +
                "    GROUP BY \n" +
                "       fd.invoice_id\n" +
                ")," +
                "receive_data AS (\n" +
                "    SELECT fd.invoice_id, SUM(r.rcv_price) AS receive\n" +
                "    FROM \n" +
                "        factor_data fd\n" +
                "    LEFT JOIN \n" +
                "        tb_revice r ON r.rcv_invoice_id = fd.invoice_id\n" +
                "    GROUP BY fd.invoice_id\n" +
                ")\n" +
                "SELECT \n" +
                "    fd.factor_number, " +
                " fd.invoice_id, " +
                " fd.customer_id," +
                " fd.visitor_id, " +
                " sd.sum, " +
                "COALESCE(rd.receive, 0) AS receive\n" +
                "FROM \n" +
                "    factor_data fd\n" +
                "LEFT JOIN \n" +
                "   sum_data sd ON fd.invoice_id = sd.invoice_id\n" +
                "LEFT JOIN \n" +
                "  receive_data rd ON fd.invoice_id = rd.invoice_id\n" +
                ""
        return invoiceDbDAO.getInvoice(SimpleSQLiteQuery(query))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Gives profit per sale invoice (isSell_factor = 1) from the tb_factor tables. The inner query
     * makes one line per invoice row: the quantity is negated when Is_returned is 1, prices are
     * taken as absolute values, and two averages of the product's BUY price records are attached.
     * Example: quantity 2, vahed_price 150 and avgBuyPrice 100 add 100 to f_profit. The same row
     * marked returned adds -100 instead.
     */
    fun findA3(
        fromDate: String?, toDate: String?, customersId: String?, visitorId: Long?
    ): Flow<List<InvoiceProfit>> {
        // Date bounds are compared as text and include both ends; each bound is applied only when
        // given.
        val from = if (fromDate.isNullOrEmpty() == false)
            " AND tb_factor.date >='$fromDate'"
        else ""
        val to = if (toDate.isNullOrEmpty() == false)
            " AND tb_factor.date <='$toDate'"
        else ""
        // customersId is inserted as raw comma-separated text, for example "3,5".
        val customerIdClause = if (customersId.isNullOrEmpty() == false)
            " AND customer_id in ($customersId) "
        else ""
        val visitIdClause = if (visitorId == null)
            ""
        else " AND visitor_id = $visitorId "

        // Grouping by tb_factor_row.id gives every row a single average over all its product's BUY
        // price records. The outer GROUP BY f_id adds the rows of one invoice together. f_profit
        // uses vahed_price against avg(price_price - price_def_discount); f_profit_with_discount
        // uses vahed_price_w_takhfif against avg(price_price) and then subtracts the invoice's
        // discount once. Only products whose p_type is 0, or whose price is non-zero, take part.
        // The inner join to tb_customer leaves out invoices that have no matching customer.
        val vahedSaveQuery =
            """
            SELECT f_id,f_num,f_date 
                ,sum((vahed_price-avgBuyPrice)*equivalentOrgUnit) as f_profit
                ,sum((vahed_price_w_takhfif-avgBuyPriceWdscnt)*equivalentOrgUnit)-discount as f_profit_with_discount,
                c_id,c_name
                from(
                select tb_factor.id  as f_id,date,tb_factor.date as f_date,tb_factor.discount,tb_factor.factor_number as f_num,
                (case when Is_returned==1 then -equivalentOrgUnit else equivalentOrgUnit end ) as equivalentOrgUnit
                ,abs(vahed_price) as vahed_price,abs(vahed_price_w_takhfif) as vahed_price_w_takhfif,
                avg(price_price-price_def_discount) as avgBuyPrice ,
                avg(price_price) as avgBuyPriceWdscnt  ,tb_customer.c_id,tb_customer.showName as c_name
                from tb_factor inner join tb_factor_row ON factor_id=tb_factor.id
                inner join tb_prd_price ON price_prd_id=product_id
                inner join tb_product ON tb_product.id = product_id
                inner join tb_customer ON tb_customer.c_id = customer_id
                 WHERE  (  tb_product.p_type = 0 OR   price_price <> 0) AND price_type='BUY' 
                 $from
                 $to
                $customerIdClause
                $visitIdClause
                AND tb_factor.isSell_factor=1 group by tb_factor_row.id order by f_date 
                )group by f_id
        """.trimIndent().trim()
                .replace("\\s+".toRegex(), " ")
        return invoiceDbDAO.findA3(SimpleSQLiteQuery(vahedSaveQuery))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Merges tb_factor invoices and tb_revice receives into one timeline, ordered by mdate.
     * Invoice lines have a null price, status -1 and a rowType ending in factor, with the prefix
     * cancel| when isInvoice is 2. Receive lines carry their price and status, and rowType pay
     * when rcv_is_recive is 0, rec otherwise. Records with isInvoice = 1 are left out of the
     * invoice branch.
     */
    fun findAllCustomerInvoicesWithReceive(
        customers: String?, fromDate: String?, toDate: String?
    ): Flow<List<ReportCustomerInvoiceReceives>> {
        // One clause text serves both UNION branches, because each branch names its customer
        // column c_id and its date column mdate. Bounds are compared as text and include both
        // ends.
        val whereClauseV =
            (if (customers.isNullOrEmpty()) "" else " AND c_id IN ($customers) ") +
                    (if (fromDate == null) "" else " AND mdate >= \"$fromDate\"") +
                    (if (toDate == null) "" else " AND mdate <= \"$toDate\"")
        val sqlQuery = "Select * from (" +
                "                    SELECT date as mdate,id,isSell_factor as type,null as price,-1 as status,(CASE WHEN isInvoice==1 " +
                " THEN \"per|\" ELSE (CASE WHEN isInvoice==2 " +
                " THEN \"cancel|\" ELSE \"\" END) END)||\"factor\" as rowType,desc,factor_number,customer_id as c_id\n" +
                "                    FROM tb_factor " +
                " WHERE isInvoice != 1 $whereClauseV" +
                "                    UNION ALL" +
                "                    SELECT rcv_added_date as mdate,rcv_id as id,rcv_type as type,rcv_price as price," +
                "rcv_status  as status,(CASE WHEN rcv_is_recive==0" +
                " THEN \"pay\" ELSE \"rec\" END) as rowType,rcv_desc as desc," +
                "null as factor_number,rcv_customer_id as c_id\n" +
                "                    FROM tb_revice" +
                " WHERE 1" + whereClauseV +
                "                    )"
        // The ORDER BY is added outside the subquery, so invoice and receive lines are sorted
        // together.
        return invoiceDbDAO.findAllCustomerFactorsWithReceive(SimpleSQLiteQuery("$sqlQuery ORDER BY mdate"))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * The where text is inserted as it stands, without the WHERE keyword. ifnull makes receives
     * without a price count as 0. When no receive matches at all, SUM is NULL, which the nullable
     * return type covers.
     */
    fun sumReceives(
        where: String
    ): Flow<Long?> {
        val sql = "SELECT  cast(sum(ifnull(rcv_price,0))as text)  as rcvs FROM tb_revice WHERE $where"
        return invoiceDbDAO.sumRecive(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Same statement as sumReceives, run once and returned as text. updatePayableRemaining reads
     * it and treats null as "0".
     */
    fun sumReceivesNoFlow(
        where: String
    ): String? {
        val sql = "SELECT  cast(sum(ifnull(rcv_price,0))as text)  as rcvs FROM tb_revice WHERE $where"
        return invoiceV2DbDAO.sumReciveNoFlow(SimpleSQLiteQuery(sql))
    }

    /**
     * Adds up, over tb_factor invoices matching the raw where text, each invoice's rows total
     * minus discount plus transportCost and Maliat. With calcRecives true, each invoice's receives
     * are taken off as well. Example: one invoice totalling 1250 with 1000 received gives remain
     * 250, or 1250 without calcRecives.
     */
    fun sumBedehakr(where: String, calcRecives: Boolean): Flow<Long> {
        return invoiceDbDAO.sumBedehakr(
            SimpleSQLiteQuery(
                "\n" +
                        "            select sum(ifnull(" +
                        "(select sum(a.equivalentOrgUnit*vahed_price_w_takhfif) from tb_factor_row a " +
                        "where f.id=a.factor_id),0)" +
                        "-ifnull(discount,0)+ifnull(transportCost,0)+ifnull(Maliat,0)" +
                        (if (calcRecives)
                            "-ifnull((select Sum(r.rcv_price) "
                                .plus("from tb_revice r where f.id=r.rcv_invoice_id),0)")
                        else "") +
                        "\n" +
                        "                ) remain from tb_factor f where $where\n" +
                        "        "
            )
        ).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * The same per-invoice total as sumBedehakr without receives, returned under the column name
     * costs.
     */
    fun sumTotalInvoice(
        where: String
    ): Flow<Long> {
        return invoiceDbDAO.sumTotalInvoice(
            SimpleSQLiteQuery(
                "" +
                        "            select sum(" +
                        "ifnull((select sum(a.equivalentOrgUnit*vahed_price_w_takhfif) from tb_factor_row a " +
                        "where f.id=a.factor_id),0)" +
                        "-ifnull(discount,0)+ifnull(transportCost,0)+ifnull(Maliat,0)) costs\n" +
                        "            from tb_factor f where $where\n" +
                        "        "
            )
        ).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Counts tb_factor invoices with the same sell flag, customer and status filters as the paged
     * findInvoices. No search word is applied, so typed text does not narrow the count.
     */
    fun countInvoice(
        customerID: Long?, isSellInvoice: Boolean, invoiceStatus: InvoiceStatus
    ): Flow<Long> {
        val sql =
            "SELECT count(*)  FROM tb_factor" +
                    "     WHERE  isSell_factor = ${if (isSellInvoice) 1 else 0}" +
                    " ${if (customerID != null) " AND customer_id=$customerID" else ""}" +
                    " ${
                        when (invoiceStatus) {
                            InvoiceStatus.ALLINVOICE -> ""
                            InvoiceStatus.PREINVOICE -> " AND isInvoice=1 "
                            else -> " AND isInvoice=0 AND pay_status=${invoiceStatus.statue} "
                        }
                    } "
        return invoiceDbDAO.countInvoice(SimpleSQLiteQuery(sql)).flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * A one-off count straight from the invoices table; insertInvoiceV2 uses it to detect the
     * first invoice.
     */
    fun countAllInvoice(): Long {
        return invoiceV2DbDAO.countAllInvoice()
    }

    /**
     * Adds each cost column separately over the invoices matching the raw where text; SQL SUM
     * skips NULL values.
     */
    fun sumInvoiceCosts(
        where: String
    ): Flow<InvoiceCosts> {
        val sql = "SELECT sum(transportCost) as transport,sum(Maliat) as tax,sum(discount) as dscnt FROM tb_factor WHERE $where"
        return invoiceDbDAO.sumInvoiceCosts(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Adds up receives when isReceive is true, or payments when it is false, optionally for one
     * customer. With any date given, NAGHD rows count if rcv_added_date is in range. Other rows
     * must pass the status test and have rcv_rec_check_date in range. Without dates, CHECK rows
     * must pass the status test, NAGHD rows always count, and other types are excluded. The status
     * test depends on whether checkType equals R.id.recived_cheqe2. The total is cast to text in
     * SQL and converted by the DAO.
     */
    fun calcSumFindsInvoice(
        isReceive: Boolean,
        customerID: String?,
        checkType: Int,
        fromDate: String?,
        toDate: String?
    ): Flow<Double?> {
        val query =
            "SELECT  cast(sum(ifnull(rcv_price,0))as text)  as rec FROM tb_revice WHERE rcv_is_recive=${if (isReceive) 1 else 0}\n" +
                    "            ${if (customerID == null || customerID.isEmpty()) " " else " AND rcv_customer_id=$customerID" + " "}\n" +
                    "            ${
                        if ((fromDate != null && fromDate.isNotEmpty()) ||
                            (toDate != null && toDate.isNotEmpty())
                        ) {
                            " AND (CASE WHEN rcv_type==" +
                                    "${RecevieType.NAGHD.value} THEN rcv_added_date BETWEEN '$fromDate' AND '$toDate' ELSE " +
                                    "${
                                        if (checkType == R.id.recived_cheqe2)
                                            "  rcv_status != 4 AND rcv_status != 3"
                                        else " (rcv_status =2 OR rcv_status=${Receive.STATUS_KHARJ_SHODE})"
                                    }" +
                                    " AND  rcv_rec_check_date BETWEEN '$fromDate' AND '$toDate' END)"
                        } else {
                            " AND CASE WHEN rcv_type== " +
                                    "${RecevieType.CHECK.value} THEN  " +
                                    "${
                                        if (checkType == R.id.recived_cheqe2)
                                            "  rcv_status != 4 AND rcv_status != 3"
                                        else " (rcv_status =2 OR rcv_status=${Receive.STATUS_KHARJ_SHODE})"
                                    }" +
                                    " ELSE rcv_type==" +
                                    "${RecevieType.NAGHD.value} " +
                                    "END"
                        }
                    }\n" +
                    "        "
        return invoiceV2DbDAO.sumRecive(
            SimpleSQLiteQuery(query.trimIndent().trim().replace("//s+".toRegex(), " "))
        ).flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Returns at once for a customer without an id. The image folder and signature file of each
     * invoice are removed before the records, so the ids used for file paths are read before the
     * delete calls run. Receives of the customer are not touched. One rmvInvoice event is sent per
     * call, however many invoices were removed.
     */
    suspend fun deleteInvoiceByCustomerID(customer: Customer) {
        val customerID = customer.id ?: return
        invoiceV2DbDAO.getInvoiceByPersonId(customerID).forEach { factor ->
            val fctrID = factor.invoice.id
            File(Extra.getDocImgAdrs(context, "invoice", fctrID)).deleteRecursively()
            File(Extra.getInvoiceCustomerSignaturImgAdrs(context, fctrID)).delete()
        }
        // v2
        invoiceV2DbDAO.deleteInvoiceRowsByPersonID(customerID, Calendar.getInstance().format(true))
        invoiceV2DbDAO.deleteInvoiceByPersonID(customerID, Calendar.getInstance().format(true))
        // v1
        invoiceDbDAO.getInvoiceByCustomerId(customerID).forEach { factor ->
            val fctrID = factor.invoice.id
            if (fctrID != null) {
                File(Extra.getDocImgAdrs(context, "invoice", fctrID.toLong())).deleteRecursively()
                File(Extra.getInvoiceCustomerSignaturImgAdrs(context, fctrID.toLong())).delete()
            }
        }
        invoiceDbDAO.deleteInvoiceRowsByCustomerID(customerID)
        invoiceDbDAO.deleteInvoiceByCustomerID(customerID)
        TraceFireBase.rmvInvoice(context)
    }

    suspend fun deleteInvoiceByInvoiceID(invoiceId: Int, dltRcv: Boolean) {
        // With dltRcv true, each receive's image folder and the receives themselves are removed,
        // with one rmvRecive event. A receive without an id gives the path for -1. With dltRcv
        // false, the receives stay and only their link to this invoice is changed by the DAO.
        if (dltRcv) {
            receiveDbDAO.getReceivesOfInvoice(invoiceId).forEach { receive ->
                File(Extra.getDocImgAdrs(context, "rcv", receive.receive.id?.toLong() ?: -1)).deleteRecursively()
            }
            receiveDbDAO.deleteReceiveByInvoiceId(invoiceId)
            TraceFireBase.rmvRecive(context)
        } else {
            // unset inv id
            receiveDbDAO.updateReceivesInvoiceId(invoiceId)
        }
        // v2
        invoiceV2DbDAO.deleteInvoiceById(invoiceId.toLong(), Calendar.getInstance().format(true))
        invoiceV2DbDAO.deleteItemsByInvoiceId(invoiceId.toLong(), Calendar.getInstance().format(true))
        // v1
        invoiceDbDAO.deleteInvoiceById(invoiceId)
        invoiceDbDAO.deleteInvoiceRowsByInvoiceID(invoiceId)
        // delete files
        File(Extra.getDocImgAdrs(context, "invoice", invoiceId.toLong())).deleteRecursively()
        File(Extra.getInvoiceCustomerSignaturImgAdrs(context, invoiceId.toLong())).delete()
        TraceFireBase.rmvInvoice(context)
    }

    suspend fun deleteInvoiceRowsByInvoiceID(invoiceId: Int?) {
        // Only the tb_factor rows are removed; the id may be null and is handed to the DAO as it
        // is.
        invoiceDbDAO.deleteInvoiceRowsByInvoiceID(invoiceId)
    }

    suspend fun updateRowProductIdByProductId(newID: Long, oldID: Long): Int {
        // Moves tb_factor rows from product oldID to product newID and returns the DAO's Int
        // result. invoice_items rows are not changed here.
        return invoiceDbDAO.updateRowProductIdByProductId(newID, oldID)
    }
    /**
     * ************************ v2 *****************************
     */

    fun getInvoiceItems(
        invoiceId: Int
    ): List<InvoiceItemWithProduct>? {
        // Items of one invoice from the invoices tables, joined with their products, as the DAO
        // returns them.
        return invoiceV2DbDAO.getInvoiceRowsWithPrd(invoiceId)
    }

    suspend fun getInvoiceV2ById(id: Long): InvoiceV2? {
        return invoiceV2DbDAO.getInvoiceById(id)
    }

    suspend fun getInvoiceWithPersonById(id: Long): InvoiceWithPerson? {
        return invoiceV2DbDAO.getInvoiceWithPersonById(id)
    }

    /**
     * The invoices-table counterpart of countInvoice. Soft-deleted rows are skipped, person_id
     * replaces customer_id, is_draft replaces isInvoice, and a status other than ALLINVOICE or
     * PREINVOICE filters category_id by its categoryId. It runs through invoiceDbDAO.countInvoice.
     */
    fun countInvoiceV2(
        customerID: Long?, isSellInvoice: Boolean, invoiceStatus: InvoiceStatus
    ): Flow<Long> {
        val sql =
            "SELECT count(*)  FROM invoices" +
                    "     WHERE  invoice_type = ${if (isSellInvoice) InvoiceType.SALE.type else InvoiceType.BUY.type} AND deleted_at is null" +
                    " ${if (customerID != null) " AND person_id=$customerID" else ""}" +
                    " ${
                        when (invoiceStatus) {
                            InvoiceStatus.ALLINVOICE -> ""
                            InvoiceStatus.PREINVOICE -> " AND is_draft=1 "
                            else -> " AND is_draft=0 AND category_id=${invoiceStatus.categoryId} "
                        }
                    } "
        return invoiceDbDAO.countInvoice(SimpleSQLiteQuery(sql)).flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Filters the invoices table like the tb_factor findInvoices, but returns whole invoice rows,
     * with id repeated as invoice_id. record_at is compared by its first ten characters, so any
     * time on toDate still falls in range. A visitorId of -1 means no filter, and ORDER BY is only
     * emitted together with the is_draft = 0 filter.
     */
    fun findInvoicesV2(
        invoiceNumber: String, customers: List<Customer>, visitorId: Long?, transType: String,
        fromDate: String?, toDate: String?, invoiceType: InvoiceType, containInvoice: Boolean
    ): Flow<List<InvoiceWithPerson>> {
        val customersId = customers.joinToString(prefix = "", separator = ", ", postfix = "") {
            it.id.toString()
        }
        val typeValue = invoiceType.type
        val query =
            """
            Select f.*, f.id AS invoice_id
                                 from invoices f    
                                 WHERE f.deleted_at is null AND f.invoice_type = $typeValue 
                                    ${if (fromDate == null || fromDate.isEmpty() || toDate == null || toDate.isEmpty()) ""
            else "AND substr(f.record_at, 1, 10) BETWEEN '$fromDate' AND '$toDate' "}
                                            
                                            ${if (transType.isEmpty()) "" else "AND f.category_id in ($transType)"}
                                            ${if (visitorId != null && visitorId != -1L) " AND f.visitor_id = $visitorId" else ""}
                                            ${if (invoiceNumber.isEmpty()) "" else "AND f.code LIKE \"%${invoiceNumber.escapeSqlQuotes()}%\""}
                                            ${if (customers.isNotEmpty()) "AND f.person_id  IN ($customersId)" else ""}
                                            ${if (!containInvoice) " AND f.is_draft =0 ORDER BY f.record_at DESC" else ""}
                                            
        """.trimIndent().trim().replace("\\s+".toRegex(), " ")
        return invoiceV2DbDAO.getInvoice(SimpleSQLiteQuery(query)).flowOn(Dispatchers.IO).conflate()
    }

    fun findInvoicesV2(
        searchWord: String, customerID: Long?, isSellInvoice: Boolean,
        invoiceStatus: InvoiceStatus, orderByDate: Boolean, from: Int, limit: Int
    ):
            Flow<List<InvoiceWithPerson>> {
        // invoiceType is chosen from the boolean: SALE for true, BUY for false.
        val typeValue = if (isSellInvoice) InvoiceType.SALE.type else InvoiceType.BUY.type
        val word = searchWord.escapeSqlQuotes()
        // factor_data pages and searches the invoices table as the tb_factor version does. Items
        // only count when their deleted_at is null. The search covers person_name, the customer's
        // name fields and phones, the description, and code after Extra.FaArNum2EnNum. Ordering
        // uses record_at, or code cast to an integer so 10 sorts above 9.
        val query = "WITH factor_data AS (\n" +
                "    SELECT \n" +
                "        f.id AS invoice_id,\n" +
                "        f.*\n" +
                "    FROM \n" +
                "        invoices f\n" +
                "    LEFT JOIN \n" +
                "        tb_customer c ON f.person_id = c.c_id\n" +
                "    LEFT JOIN \n" +
                "        tb_customer visitor ON f.visitor_id = visitor.c_id\n" +
                "    WHERE \n" +
                "        f.invoice_type = $typeValue  AND deleted_at is null " +
                (if (customerID != null) " AND f.person_id=$customerID" else "") +
                (when (invoiceStatus) {
                    InvoiceStatus.ALLINVOICE -> ""
                    InvoiceStatus.PREINVOICE -> " AND is_draft=1 "
                    else -> " AND is_draft=0 AND category_id=${invoiceStatus.categoryId} "
                }) +
                (if (searchWord.isBlank()) "" else " AND (f.person_name LIKE \"%$word%\" " +
                        " OR c.name LIKE \"%$word%\" OR c.showName LIKE \"%$word%\" " +
                        " OR c.shopName LIKE \"%$word%\" " +
                        "  OR c.tel1  LIKE \"%$word%\" OR c.tel2  LIKE \"%$word%\"" +
                        " OR f.description LIKE \"%$word%\" OR f.code LIKE" +
                        " \"%${Extra.FaArNum2EnNum(word)}%\" )") +
                " ORDER BY ${if (orderByDate) "record_at DESC" else "  CAST(code AS INTEGER) DESC,record_at DESC"}" +

                "    LIMIT $limit OFFSET $from " +
                "  )," +
                "sum_data AS (" +
                "    SELECT  " +
                "  fd.invoice_id,\n" +
                "        SUM(\n" +
                "            IFNULL((SELECT SUM(fr.coefficient * fr.unit_price_w_discount) \n" +
                "                    FROM invoice_items fr \n" +
                "                    WHERE fr.deleted_at is null and fr.invoice_id = fd.invoice_id), 0) \n" +
                "            - IFNULL(fd.discount, 0) \n" +
                "            + IFNULL(fd.transport, 0) \n" +
                "            + IFNULL(fd.tax, 0)\n" +
                "        ) AS sum\n" +
                "    FROM \n" +
                "        factor_data fd\n" +
                "    GROUP BY \n" +
                "       fd.invoice_id\n" +
                ")," +
                "receive_data AS (\n" +
                "    SELECT fd.invoice_id,  r.rcv_invoice_id\n" +
                "    FROM \n" +
                "        factor_data fd\n" +
                "    LEFT JOIN \n" +
                "        tb_revice r ON r.rcv_invoice_id = fd.invoice_id\n" +
                "    GROUP BY fd.invoice_id\n" +
                ")\n" +
                "SELECT \n" +
                "    fd.*,  rd.rcv_invoice_id\n" +
                "FROM \n" +
                "    factor_data fd\n" +
                "LEFT JOIN \n" +
                "   sum_data sd ON fd.invoice_id = sd.invoice_id\n" +
                "LEFT JOIN \n" +
                "  receive_data rd ON fd.invoice_id = rd.invoice_id\n" +
                ""
        return invoiceV2DbDAO.getInvoice(SimpleSQLiteQuery(query))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Lists soft-undeleted rows of the invoices table, newest record_at first, then by code. The
     * dates get " 00:00:00" and " 23:59:59" appended, so whole days from fromDate to toDate are
     * included when both are given. Paging works as in getInvoices, but nothing is joined, so rows
     * come straight from the subquery.
     */
    fun getInvoicesV2(
        fromDate: String = "",
        toDate: String = "",
        invoiceNumber: String = "",
        payStatus: String? = null,
        invoiceType: InvoiceType? = null,
        includeProForma: Boolean = true,
        visitorId: Int? = null,
        customers: ArrayList<Customer>? = null,
        from: Int = 0,
        limit: Int? = null
    ): Flow<List<InvoiceWithPerson>> {
        // Builds the id list the same way as getInvoices; for example, ids 3 and 5 give "3,5".
        val customersId = customers?.run {
            var str = ""
            this.forEach { customer ->
                str = "$str,${customer.id}"
            }
            return@run str.replaceFirst(",", "")
        } ?: ""
        val sql = "SELECT * FROM (" +
                "SELECT * FROM invoices WHERE 1 and deleted_at is null" +
                (if (fromDate.isBlank() || toDate.isBlank()) ""
                else " AND record_at BETWEEN \"$fromDate 00:00:00\" AND \"$toDate 23:59:59\"") +
                (if (invoiceType == null) "" else " AND invoice_type = ${invoiceType.type}  ") +
                (if (payStatus.isNullOrBlank()) "" else " AND category_id IN ($payStatus) ") +
                (if (visitorId == null) "" else " AND visitor_id = $visitorId ") +
                " AND invoices.code LIKE \"%${invoiceNumber.escapeSqlQuotes()}%\" " +
                (if (customers.isNullOrEmpty()) "" else " AND invoices.person_id IN ($customersId) ") +
                (if (includeProForma) "" else " AND is_draft = 0 ") +
                " ORDER BY record_at DESC ,code DESC" +
                (if (limit == null) "" else " LIMIT $limit OFFSET $from ") +
                ") AS limited_invoices " +
                ""

        Log.i("testDev", "getInvoicesV2: $sql")
        return invoiceV2DbDAO.getInvoice(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    // todo - check invoice items (trash) before insert
    suspend fun insertInvoiceV2(invoiceFull: InvoiceWithPerson): Long {
        // Ids of 0 or below are new and take the generated id. Positive ids update the stored
        // invoice, and its updatedAt is set to now. The models are immutable, so the saved id is
        // carried in invoiceId and the items are saved as copies that point at it.
        val invoiceId = if (invoiceFull.invoiceV2.id <= 0) {
            // This means existingInvoice is new
            invoiceV2DbDAO.insertInvoice(invoiceFull.invoiceV2)
        } else {
            // This means existingInvoice already exists
            updateInvoiceV2(invoiceFull.invoiceV2)
            invoiceFull.invoiceV2.id
        }

        // The stored items of the invoice are compared with the given ones as Gson JSON text. When
        // they are equal, no item is written at all.
        val oldItems = invoiceV2DbDAO.getItemsByInvoiceId(invoiceId)
        if (Gson().toJson(oldItems) != Gson().toJson(invoiceFull.invoiceItems)) {
            if (oldItems.isNotEmpty()) {
                // for delete removed item
                val oldIds = oldItems.map { it.id }.toSet()
                // New items keep whatever id they carry, so they never match an old id.
                val newIds = invoiceFull.invoiceItems.map { it.id }.toSet()

                // Old ids that are missing from the given items are deleted with the current time.
                // Example: stored ids {1, 2, 3} and given ids {2, 3, 0} delete item 1 only.
                val itemsToDelete = oldIds - newIds
                itemsToDelete.forEach { staleItemId ->
                    invoiceV2DbDAO.deleteItemsById(staleItemId, Calendar.getInstance().format(true))
                }
            }

            // Every given item is written, changed or not, as a copy that points at invoiceId, so
            // the caller's items are left unchanged. For a new invoice this attaches all items to
            // the generated id.
            invoiceFull.invoiceItems.forEach {
                invoiceV2DbDAO.insertOrUpdateItem(it.copy(invoiceId = invoiceId))
            }
        }

        // Only receives without an id are stored. Each receive object is changed in place to carry
        // the invoice id and sends its own addRecive event.
        invoiceFull.receive.filter { it.id == null }.forEach {
            it.invoiceId = invoiceId.toInt()
            receiveDbDAO.insertReceive(it)
            TraceFireBase.addRecive(context, "from Invoice")
        }

        // The count is read after the save, so the first saved invoice sees 1. An update also
        // fires FirstInvoice while the table holds a single invoice.
        if (invoiceV2DbDAO.countAllInvoice() <= 1)
            TraceFireBase.FirstInvoice()
        // This runs on every save, updates included.
        TraceFireBase.addInvoice(context, -1)
        // The saved invoice's id: the generated one for a new invoice, or the given positive id on
        // update.
        return invoiceId
    }

    fun getInvoiceV2ByNumber(
        code: Long,
        invoiceType: InvoiceType
    ): InvoiceV2WithRowsAndReceives? {
        // Looks up an invoice by its code within one invoice type; the DAO returns null-able data.
        return invoiceV2DbDAO.getInvoiceByNumber(code, invoiceType.type)
    }

    fun largestInvoiceV2NumberPlus1(
        invoiceType: InvoiceType
    ): String {
        // Returns the next code as text for the given type. Both copy methods number their copies
        // with it.
        return invoiceV2DbDAO.largestInvoiceV2NumberPlus1(invoiceType.type)
    }

    suspend fun updateInvoiceV2(invoice: InvoiceV2) {
        // Stores a copy stamped with the current getSQLiteNowFormatted time; the object passed in
        // keeps its old updatedAt.
        invoiceV2DbDAO.updateInvoice(invoice.copy(updatedAt = getSQLiteNowFormatted()))
    }

    suspend fun copyInvoiceV2(
        invoiceId: Long,
        invoiceType: InvoiceType,
        isProforma: Int = 0
    ) {
        // Returns silently when the source invoice is missing. The copy gets id 0, the given draft
        // flag and type, and a fresh code for that type; every other field is copied as it is.
        // Items are copied with id 0 under the new invoice id, and receives are not copied.
        val factor = invoiceV2DbDAO.getInvoiceById(invoiceId) ?: return
        val items = invoiceV2DbDAO.getItemsByInvoiceId(factor.id)
        val copiedFactor = factor.copy(
            id = 0,
            isDraft = isProforma,
            invoiceType = invoiceType.type,
            code = largestInvoiceV2NumberPlus1(invoiceType)
        )
        val fctrId = invoiceV2DbDAO.insertInvoice(copiedFactor)
        items.forEach {
            val copiedItem = it.copy(id = 0, invoiceId = fctrId)
            invoiceV2DbDAO.insertOrUpdateItem(copiedItem)
        }
    }

    /**
     * The invoices-table counterpart of sumInvoice, returning a Double map. Items count only when
     * their deleted_at is null; transport and tax replace transportCost and Maliat. When
     * invoiceStatus.statue equals Invoice.ISINVOICE, only is_draft = 1 rows count. Otherwise
     * drafts are excluded, and a non-null status also filters category_id. Dates are widened to
     * whole days with the appended times.
     */
    fun sumInvoiceV2(
        customerNameOrSubCode: String = "",
        invoiceType: InvoiceType? = null,
        customerID: Int? = null,
        calculateReceives: Boolean,
        invoiceStatus: InvoiceStatus? = null,
        fromDate: String?, toDate: String?
    ): Flow<Map<String, Double>> {
        val nameOrCode = customerNameOrSubCode.escapeSqlQuotes()
        val sql = "select \"sum\" as title" +
                ",  COALESCE(sum( " +
                "ifnull((select sum(a.coefficient*unit_price_w_discount) from invoice_items a where a.deleted_at is null and f.id=a.invoice_id),0)" +
                "-ifnull(discount,0)+ifnull(transport,0) " +
                "+ifnull(tax,0)" +
                (if (calculateReceives) "-ifnull((select Sum(r.rcv_price) from tb_revice r where f.id=r.rcv_invoice_id),0) " else "") +
                "), 0) as sum from invoices f where 1 and deleted_at is null  " +
                (if (invoiceType == null) "" else " AND invoice_type= ${invoiceType.type}") +
                (if (customerID == null) "" else " AND person_id= $customerID") +
                " AND (person_name LIKE \"%$nameOrCode%\" OR id LIKE \"%$nameOrCode%\")" +
                (if (invoiceStatus != null && invoiceStatus.statue != Invoice.ISINVOICE) " AND category_id= ${invoiceStatus.categoryId}" else "") +
                (if (invoiceStatus != null && invoiceStatus.statue == Invoice.ISINVOICE) " AND is_draft = 1 " else " AND is_draft != 1 ") +
                if (fromDate != null && toDate != null) " AND record_at BETWEEN \"$fromDate 00:00:00\" AND \"$toDate 23:59:59\"" else ""
        return invoiceV2DbDAO.sumInvoice(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * The invoices-table counterpart of findA3. is_trash = 1 negates an item's quantity, price and
     * unit_price_w_discount are used as absolute values, soft-deleted invoices and items are
     * skipped, and only invoices with invoice_type 1 count. Dates are compared by the first ten
     * characters of record_at. The query runs through invoiceDbDAO.findA3.
     */
    fun findA3V2(
        fromDate: String?, toDate: String?, customersId: String?, visitorId: Long?
    ): Flow<List<InvoiceProfit>> {
        val from = if (fromDate.isNullOrEmpty() == false)
            " AND substr(invoices.record_at, 1, 10) >='$fromDate'"
        else ""
        val to = if (toDate.isNullOrEmpty() == false)
            " AND substr(invoices.record_at, 1, 10) <='$toDate'"
        else ""
        val customerIdClause = if (customersId.isNullOrEmpty() == false)
            " AND person_id in ($customersId) "
        else ""
        val visitIdClause = if (visitorId == null)
            ""
        else " AND visitor_id = $visitorId "

        val vahedSaveQuery =
            """
            SELECT f_id,f_num,f_date 
                ,sum((price-avgBuyPrice)*coefficient) as f_profit
                ,sum((unit_price_w_discount-avgBuyPriceWdscnt)*coefficient)-discount as f_profit_with_discount,
                c_id,c_name
                from(
                select invoices.id  as f_id,record_at,invoices.record_at as f_date,invoices.discount,invoices.code as f_num,
                (case when is_trash==1 then -coefficient else coefficient end ) as coefficient
                ,abs(price) as price,abs(unit_price_w_discount) as unit_price_w_discount,
                avg(price_price-price_def_discount) as avgBuyPrice ,
                avg(price_price) as avgBuyPriceWdscnt  ,tb_customer.c_id,tb_customer.showName as c_name
                from invoices inner join invoice_items ON invoice_id=invoices.id
                inner join tb_prd_price ON price_prd_id=product_id
                inner join tb_product ON tb_product.id = product_id
                inner join tb_customer ON tb_customer.c_id = person_id
                 WHERE  (  tb_product.p_type = 0 OR   price_price <> 0) AND price_type='BUY' AND invoice_items.deleted_at is null 
                 $from
                 $to
                $customerIdClause
                $visitIdClause
                AND invoices.invoice_type=1 and invoices.deleted_at is null group by invoice_items.id order by f_date 
                )group by f_id
        """.trimIndent().trim()
                .replace("\\s+".toRegex(), " ")
        return invoiceDbDAO.findA3(SimpleSQLiteQuery(vahedSaveQuery))
            .flowOn(Dispatchers.IO).conflate()
    }

    fun findAllCustomerInvoicesV2WithReceive(
        customers: String?, fromDate: String?, toDate: String?
    ): Flow<List<ReportCustomerInvoiceReceives>> {
        // The start bound compares the full mdate and the end bound only its first ten characters.
        // Example: for a day D, the value "D 08:30:00" passes >= "D", because a longer text with
        // the same start sorts after it. Its first ten characters also pass <= "D".
        val whereClauseV =
            (if (customers.isNullOrEmpty()) "" else " AND c_id IN ($customers) ") +
                    (if (fromDate == null) "" else " AND mdate >= \"$fromDate\"") +
                    (if (toDate == null) "" else " AND substr(mdate, 1, 10) <= \"$toDate\"")
        // Same merged timeline as the v1 report, taken from invoices. The record_at value becomes
        // mdate; the end bound is compared with its date part, so the whole end day is in.
        // Soft-deleted invoices and is_draft = 1 rows are left out.
        val sqlQuery = "Select * from (" +
                "                    SELECT record_at as mdate,id,invoice_type as type,null as price,-1 as status,(CASE WHEN is_draft==1 " +
                " THEN \"per|\" ELSE (CASE WHEN is_draft==2 " +
                " THEN \"cancel|\" ELSE \"\" END) END)||\"factor\" as rowType,description as desc,code as factor_number,person_id as c_id\n" +
                "                    FROM invoices " +
                " WHERE is_draft != 1 and deleted_at is null $whereClauseV" +
                "                    UNION ALL" +
                "                    SELECT rcv_added_date as mdate,rcv_id as id,rcv_type as type,rcv_price as price," +
                "rcv_status  as status,(CASE WHEN rcv_is_recive==0" +
                " THEN \"pay\" ELSE \"rec\" END) as rowType,rcv_desc as desc," +
                "null as factor_number,rcv_customer_id as c_id\n" +
                "                    FROM tb_revice" +
                " WHERE 1" + whereClauseV +
                "                    )"
        return invoiceDbDAO.findAllCustomerFactorsWithReceive(SimpleSQLiteQuery("$sqlQuery ORDER BY mdate"))
            .flowOn(Dispatchers.IO).conflate()
    }

    /**
     * Adds stored columns instead of computing totals from items: payable_remaining with
     * calcRecives, payable without. The result is only as current as the last
     * updatePayableRemaining or recalculateInvoiceSummary call. The where text is inserted raw
     * after the deleted_at test.
     */
    fun sumPayableRemaining(where: String, calcRecives: Boolean): Flow<Long?> {
        return invoiceDbDAO.sumBedehakr(
            SimpleSQLiteQuery(
                "\n" +
                        "            select " + (if (calcRecives) "SUM(payable_remaining)" else "SUM(payable)") + " as remain from invoices as f where deleted_at is null and $where\n" +
                        "        "
            )
        ).flowOn(Dispatchers.IO).conflate()
    }

    fun sumInvoiceV2Costs(
        where: String
    ): Flow<InvoiceCosts> {
        // Same column sums as sumInvoiceCosts, taken from the invoices table with soft-deleted
        // rows skipped.
        val sql = "SELECT sum(transport) as transport,sum(tax) as tax,sum(discount) as dscnt FROM invoices WHERE deleted_at is null and $where"
        return invoiceDbDAO.sumInvoiceCosts(SimpleSQLiteQuery(sql))
            .flowOn(Dispatchers.IO).conflate()
    }

    // Recomputes the invoice's remaining payable from its payable minus the sum of its receives
    suspend fun updatePayableRemaining(invoiceId: Long) {
        // An id of -1 is ignored. A missing invoice counts as payable 0. Example: payable 1250 and
        // receives "1000" send the text "1250 - 1000" to Extra.CalculatorString, and its result is
        // stored as the remaining amount.
        if (invoiceId.toInt() == -1) return
        val invoiceRcvs = sumReceivesNoFlow("rcv_invoice_id = $invoiceId") ?: "0"
        val invoice = getInvoiceV2ById(invoiceId)
        val payable = invoice?.payable ?: 0
        val remain = Extra.CalculatorString(payable.toString() + " - " + invoiceRcvs)
        invoiceV2DbDAO.updateInvoiceRemaining(invoiceId, remain)
    }

    suspend fun recalculateInvoiceSummary() {
        // Leaves the recalculation of every invoice's summary columns entirely to the DAO.
        invoiceV2DbDAO.updateAllCalculate()
    }

    /** The latest [limit] invoices of [invoiceType] (pre-invoices included), newest first. */
    suspend fun getInvoicesWithPerson(invoiceType: InvoiceType, limit: Int): List<InvoiceWithPerson> {
        // Type and limit are bound as query arguments through the ? markers, not pasted into the
        // text. id DESC orders invoices that share a record_at.
        val sql = "SELECT * FROM invoices WHERE deleted_at IS NULL AND invoice_type = ? " +
                "ORDER BY record_at DESC, id DESC LIMIT ?"
        // first() takes the current result once and stops, so the caller gets a plain list and no
        // updates.
        return invoiceV2DbDAO.getInvoice(SimpleSQLiteQuery(sql, arrayOf<Any?>(invoiceType.type, limit)))
            .first()
    }

    /** The invoices a receive (sales) or a payment (purchases) is most likely for: the latest [take]. */
    suspend fun filterInvoiceCache(isReceive: Boolean, take: Int): List<InvoiceWithPerson> =
        getInvoicesWithPerson(if (isReceive) InvoiceType.SALE else InvoiceType.BUY, take)
}
