/*
 * Wraps the customer DAO for customer writes, lookups and reports. Most reads build raw SQL text
 * and pass it through SimpleSQLiteQuery. Flow results are moved onto Dispatchers.IO and conflated,
 * so a slow collector sees only the newest list. Balance reports come from the single query that
 * a5Query builds, which findA5Report, findA5ReportFlow and calculateBedBes share. The detail
 * reports join invoice rows and receive rows with UNION ALL into one list ordered by date. Each
 * write runs its DAO call first and then records a TraceFireBase event.
 */
package ir.pelrotro.wave.compose.roomRepository

import android.content.Context
import android.util.Log

import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.compose.database.CustomerDbDAO
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.CustomeCodeStatus
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Customer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * The injected application context is used for TraceFireBase calls and for the database that
 * findBirthdaysCustomerOnce opens through AppModule.
 */
class CustomerRepository @Inject constructor(
    @ApplicationContext val context: Context,

    private val customerDbDao: CustomerDbDAO,
) {

    /**
     * Runs the a5Query balance for the one customerId and gives each new list to
     * CalculateBedBesCollector, which reports through result. distinctUntilChanged skips a list
     * that is equal, by equals, to the one before it. collect suspends for as long as the flow
     * keeps emitting, so this call returns only when the flow ends or the coroutine is cancelled.
     */
    suspend fun calculateBedBes(
        invoice: InvoiceWithPerson?,
        chkType: Int,
        moneyUnit: String,
        isPreInvoice: Int,
        customerId: Long?,
        isSell:Boolean=false,
        result: ((messageForUser: String, messageLog: String) -> Unit)
    ) {
        // Customer of invoice
        findA5ReportFlow(chkType, customerId.toString())
            .distinctUntilChanged()
            .collect(
                CalculateBedBesCollector(
                    invoice = invoice,
                    moneyUnit = moneyUnit,
                    isPreInvoice = isPreInvoice,
                    isSell = isSell,
                    result = result
                )
            )
    }


    /**
     * Returns the row id from insertCustomer. The count runs after the insert, so the first
     * customer ever added gives a count of 1 and fires FirstPerson. If the insert throws, no trace
     * event is sent.
     */
    suspend fun addCustomer(customer: Customer): Long {
       val id= customerDbDao.insertCustomer(customer)

        if (countCustomers()<=1){
            TraceFireBase.FirstPerson()
        }

       // The addCustomer event is sent for every insert, including the first one.
       TraceFireBase.addCustomer(context)
        return id
    }

    /**
     * The trace runs only after the DAO update returns; an exception from the update skips it.
     */
    suspend fun updateCustomer(customer: Customer) {
    customerDbDao.updateCustomer(customer)

        TraceFireBase.updateCustomer(context)
    }

    /**
     * As in updateCustomer, the removal event is sent only after the DAO delete returns normally.
     */
    suspend fun deleteCustomer(customer: Customer) {
        customerDbDao.deleteCustomer(customer)
        TraceFireBase.rmvCustomer(context)
    }

    /**
     * Not suspending; addCustomer calls it from its own coroutine right after the insert.
     */
    fun countCustomers()=customerDbDao.countCustomers()

    /**
     * Compares fixed slices of birthDate as text: substr is 1-based, so chars 6–7 are the month
     * and chars 9–10 are the day. Values below 10 get a leading zero so that text comparison
     * orders them the same as numbers, e.g. day 7 becomes "07" and sorts below "20". Values of 10
     * or more are interpolated as they are.
     */
    fun thisMonthBirth(fromMonth: Int, fromDay: Int, toMonth: Int, toDay: Int):Flow<List<Customer> > {
        val fromMonthText = if (fromMonth > 9) fromMonth else "0$fromMonth"
        val fromDayText = if (fromDay > 9) fromDay else "0$fromDay"
        val toMonthText = if (toMonth > 9) toMonth else "0$toMonth"
      val toDayText = if (toDay > 9) toDay else "0$toDay"
        // SQL AND binds tighter than OR, so the query reads as (month=from AND day>=fromDay)
        // OR/AND (month=to AND day<=toDay). Example: 5/20 to 6/10 gives OR, which matches "05"
        // with day ≥ "20" and also "06" with day ≤ "10". If both dates fall in the same month, AND
        // keeps only the days between them. Only the two named months are tested.
        val join = if (fromMonth == toMonth) "AND" else "OR"
        val query = """
            Select * from tb_customer where  substr(birthDate,6,2) ="$fromMonthText"  And substr(birthDate,9,2) >="$fromDayText" 
            $join  substr(birthDate,6,2) ="$toMonthText"  And substr(birthDate,9,2) <="$toDayText" ORDER BY birthDate
        """.trimIndent()
        Log.e("query>>",query)
        return customerDbDao.fetchCustomerBirth(SimpleSQLiteQuery(query))
    }



    fun fetchUserLastCodeStatus(): Flow<List<CustomeCodeStatus>> {
        return customerDbDao.fetchCustomerLastStatus()
    }

    /**
     * Builds an OR filter over the enabled roles. Example: isBuyer and isVisitor true, isSeller
     * false gives " isBuyer=1  OR  isVisitor=1  ". If all three flags are false, the text stays
     * empty and every customer is returned.
     */
    fun findCustomers(
        orderByName: Boolean = true,
        isBuyer: Boolean = true,
        isSeller: Boolean = true,
        isVisitor: Boolean = true
    ): Flow<List<Customer>> {
        var queryCombination = ""
        if ( isSeller) {
            queryCombination += " isSeller=1 "
        }
        if ( isBuyer) {
            // OR is added only when an earlier flag has already written a term, so the text never
            // starts with OR.
            if (isSeller){
                queryCombination += " OR "
            }
            queryCombination += " isBuyer=1 "
        }
        if ( isVisitor) {
            // Same rule as above: any earlier term, seller or buyer, needs a separator before the
            // visitor term.
            if (isSeller || isBuyer){
                queryCombination += " OR "
            }
            queryCombination += " isVisitor=1  "
        }
        // The CASE gives 1 to an empty subscriptCode, so those rows sort after the coded ones. The
        // INTEGER cast sorts "10" after "9" rather than before it, as text order would.
        val col = if (orderByName) " showName ASC " else
            " CASE WHEN subscriptCode = \"\" THEN 1 ELSE 0 END,CAST(subscriptCode AS INTEGER) "
        // WHERE 1 is always true, which lets the optional role clause be joined with AND, or left
        // out, without other changes.
        val query =
            "select * from tb_customer WHERE 1  ${if (queryCombination.isNotBlank()) " AND ($queryCombination)  " else ""}  ORDER BY $col"
        // flowOn moves the query and its re-emissions to IO. conflate drops lists the collector
        // had no time to take.
        return customerDbDao.getCustomersByQueryFlow(SimpleSQLiteQuery(query))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Blocking list of all customers with the same two orderings as findCustomers, but with no
     * role filter.
     */
    fun findCustomersStatic(
        orderByName: Boolean = true,

    ): List<Customer> {


        val col = if (orderByName) " showName ASC " else
            " CASE WHEN subscriptCode = \"\" THEN 1 ELSE 0 END,CAST(subscriptCode AS INTEGER) "
        val query =
            "select * from tb_customer  ORDER BY $col"
        return customerDbDao.getCustomersByQuery(SimpleSQLiteQuery(query))
    }

    fun getCustomerById(id: Long) = customerDbDao.getCustomerById(id)

    fun getCustomerByIdNullable(id: Long) = customerDbDao.getCustomerByIdNullable(id)

    /**
     * The same IO plus conflate pipeline as findCustomers, with the DAO's own fixed query.
     */
    fun getAllCustomers(): Flow<List<Customer>> {
        return customerDbDao.getCustomers()
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Only customers whose ids are in customersIDs. The DAO method chooses how the list is bound.
     */
    fun getListCustomersByListID(customersIDs: List<Long>): Flow<List<Customer>> {
        return customerDbDao.getListCustomersByListID(customersIDs)
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Exact-day match on the same birthDate slices as thisMonthBirth. For example, month 3 and day
     * 7 become "03" and "07".
     */
    fun findBirthdaysCustomer(month: Int, day: Int): Flow<List<Customer>> {
        val monthText = if (month > 9) month else "0$month"
        val dayText = if (day > 9) day else "0$day"
        val query =
            "Select * from tb_customer where substr(birthDate,6,2) =\"$monthText\"  And substr(birthDate,9,2) =\"$dayText\"  ORDER BY birthDate"

        return customerDbDao.getCustomers(SimpleSQLiteQuery(query))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * One-shot, blocking form of findBirthdaysCustomer. It reaches the DAO through
     * AppModule.provideAppDatabase(context) rather than the injected customerDbDao.
     */
    fun findBirthdaysCustomerOnce(month: Int, day: Int): List<Customer> {
        val monthText = if (month > 9) month else "0$month"
        val dayText = if (day > 9) day else "0$day"
        val query =
            "Select * from tb_customer where substr(birthDate,6,2) =\"$monthText\"  And substr(birthDate,9,2) =\"$dayText\"  ORDER BY birthDate"

        return AppModule.provideAppDatabase(context).customerDao().getCustomersByQuery(SimpleSQLiteQuery(query))
    }

    fun getAllVisitor(): Flow<List<Customer>> {
        return customerDbDao.getAllVisitor()
            .flowOn(Dispatchers.IO)
            .conflate()
    }


    /**
     * Blocking form of the balance report. It builds the same SQL as findA5ReportFlow.
     */
    fun findA5Report(chkType: Int, customers: String?): List<BedBesReport> {
        val query = a5Query(customers, chkType)
        return customerDbDao.getA5Report(SimpleSQLiteQuery(query))
    }


    /**
     * Reactive form of the balance report; calculateBedBes collects it for a single customer.
     */
    fun findA5ReportFlow(chkType: Int, customers: String?): Flow<List<BedBesReport>> {

        val query = a5Query(customers, chkType)
        return customerDbDao.getA5ReportFlow(SimpleSQLiteQuery(query))
            .flowOn(Dispatchers.IO)
            .conflate()
    }

    /**
     * Returns one row per customer, left-joined to four totals: receives in, receives out, buy
     * invoices and sell invoices. sum_all = (pay_amount + remain_sell_factor) − (rec_amount +
     * remain_buy_factor + frst_cash), with each null counted as 0. Example: pay 100, sell 500, rec
     * 300, buy 0, frst_cash 50 gives 250. A customer with no matching rows gets null in the
     * separate text columns, but sum_all of 0 minus frst_cash. customers is a comma-separated id
     * list that goes into each IN (...); a null or blank value leaves out every filter.
     */
    private fun a5Query(customers: String?, chkType: Int): String {
        // NAGHD-type receives always count. For other receive types, this clause decides which
        // rcv_status values count: everything except 3 and 4 under CHEQUES_ALL, otherwise only 2
        // and STATUS_KHARJ_SHODE.
        val chequeCalculationTypeField =
            if (chkType == Setting.CHEQUES_ALL) {
                // محاسبه حساب چک وصول نشده
                " ( rcv_status != 4 AND rcv_status != 3 )"
            } else {
                // محاسبه حساب چک وصول شده
                "  (rcv_status ==  2 OR rcv_status == ${Receive.STATUS_KHARJ_SHODE})"
            }
        // Ends with AND so that the fixed rcv_is_recive condition follows it. When it is empty,
        // that condition opens the WHERE clause directly.
        val receivePart =
            if (!customers.isNullOrBlank()) "  rcv_customer_id IN ($customers) AND " else ""
        // Sits after "deleted_at is null and" and ends with AND before invoice_type. When empty,
        // the two fixed conditions simply meet.
        val factorPart =
            if (!customers.isNullOrBlank()) "  person_id IN ($customers) AND" else ""
        // Limits the outer customer list as well, so customers outside the filter get no row at
        // all.
        val wherePart =
            if (!customers.isNullOrBlank()) " WHERE  c_id IN ($customers) " else ""

        // For each invoice total, the undeleted items' coefficient*unit_price_w_discount is summed
        // and rounded to 2 places. Then discount is subtracted and transport and tax are added.
        // Only invoices that are undeleted and not drafts with is_draft = 1 are counted.
        // invoice_type 2 feeds remain_buy_factor, and invoice_type 1 feeds remain_sell_factor.
        val query = """
                SELECT tb_customer.showname as show_name,tb_customer.name as customer_name,tb_customer.c_id AS customer_id,tb_customer.shopName as shop_name,tb_customer.adrs1 as adrs_1,tb_customer.tel1 as tel_1,tb_customer.tel2 as tel_2,
                CAST((ifnull(pay_amount,0)+ifnull(remain_sell_factor,0))-(ifnull(rec_amount,0)+ifnull(remain_buy_factor,0)+ifnull(tb_customer.frst_cash,0))as Text)as sum_all,
                CAST(rec_amount as Text) as rec_amount,CAST(pay_amount as Text) as pay_amount,CAST(remain_buy_factor as Text) as remain_buy_factor,CAST(remain_sell_factor as Text) as remain_sell_factor,
                CAST(tb_customer.frst_cash as Text) as first_cash FROM tb_customer
    left join (SELECT  rcv_customer_id as cus_id,sum(ifnull(rcv_price,0)) as rec_amount FROM tb_revice WHERE $receivePart rcv_is_recive=1 AND (rcv_type=${BaseContract.RecevieType.NAGHD.value} OR $chequeCalculationTypeField)  group by rcv_customer_id) as rec  ON  rec.cus_id=tb_customer.c_id
    left join (SELECT  rcv_customer_id as cus_id,sum(ifnull(rcv_price,0)) as pay_amount FROM tb_revice WHERE $receivePart rcv_is_recive=0  AND (rcv_type=${BaseContract.RecevieType.NAGHD.value} OR $chequeCalculationTypeField)  group by rcv_customer_id) as pay  ON  pay.cus_id=tb_customer.c_id
    left join (select person_id as cus_id,sum( ifnull((select ROUND(sum(a.coefficient*unit_price_w_discount), 2) from invoice_items a where deleted_at is null and f.id=a.invoice_id),0)-ifnull(discount,0)+ifnull(transport,0) +ifnull(tax,0)) remain_buy_factor from invoices f where deleted_at is null and $factorPart invoice_type =2 AND  is_draft != 1 group by person_id) as pay_factor  ON pay_factor.cus_id=tb_customer.c_id
    left join (select person_id as cus_id,sum( ifnull((select ROUND(sum(a.coefficient*unit_price_w_discount), 2) from invoice_items a where deleted_at is null and f.id=a.invoice_id),0)-ifnull(discount,0)+ifnull(transport,0) +ifnull(tax,0)) remain_sell_factor from invoices f where deleted_at is null and $factorPart invoice_type =1 AND is_draft != 1 group by person_id) as sell_factor  ON sell_factor.cus_id=tb_customer.c_id
      $wherePart
            """
        Log.d("bed/bes ", query)
        return query
    }


    /**
     * @param chequeCalcCreatedDateMode when true, every receive row is dated by "rcv_added_date";
     * otherwise naghd receives use "rcv_added_date" and cheques use "rcv_rec_check_date".
     */
    fun findAllDetailInvoiceReceive(customers: String?, fromDate: String?, toDate: String?,chequeCalcCreatedDateMode:Boolean=false): List<CustomerDetailInvoice> {
        // UNION ALL of three branches over tb_factor_row/tb_factor and tb_revice. The first gives
        // one row per invoice line, the second one row per invoice for transportCost + Maliat −
        // discount, and the third one row per receive. The result is ordered by date. The same
        // queryUnion filter is added to every branch. It names c_id and date, which SQLite
        // resolves against each branch's result-column aliases when the table has no such column.
        val finalQueryCustomers =
            if (!customers.isNullOrEmpty()) " AND c_id IN ($customers)" else ""
        val finalQueryFrom =
            if (!fromDate.isNullOrEmpty()) " AND date >='$fromDate'" else ""
        val finalQueryTo =
            if (!toDate.isNullOrEmpty()) " AND date <='$toDate'" else ""
        val queryUnion = """ $finalQueryCustomers
                $finalQueryFrom
                $finalQueryTo"""
        // Must start with SELECT: it becomes the head of the third branch, and queryReceive
        // continues it with a leading comma.
        val queryDateField=if (chequeCalcCreatedDateMode)" SELECT rcv_added_date as  date " else {
            " SELECT (CASE WHEN rcv_type==${BaseContract.RecevieType.NAGHD.value} then rcv_added_date else rcv_rec_check_date end) as  date"
        }
        // Collapses all whitespace to single spaces. It ends with ") ORDER BY date", which closes
        // the "Select * from (" opened in query, so it must stay last. The branches match by
        // position, and column names come from the first branch, so labels like unitPrice and
        // rowType here do not rename anything.
        val queryReceive = """ ,0 as is_returned,rcv_id as id,rcv_type as type,CAST(rcv_price AS TEXT) as price,0  as unitPrice,
                rcv_status as status,(CASE WHEN rcv_is_recive==0  THEN "pay" ELSE "rec" END) as rowType,rcv_desc as `desc`,
                rcv_check_number as factor_number,rcv_customer_id as c_id, "" as rowDesc
                FROM tb_revice WHERE 1 $queryUnion
                ) ORDER BY date
        """.trimIndent().trim().replace("\\s+".toRegex(), " ")

        // Each line row's price is equivalentOrgUnit*vahed_price_w_takhfif as text. row_type is
        // "per|factor" when isInvoice is 1, "cancel|factor" when it is 2, and "factor" otherwise.
        // Rows with isInvoice = 1 are filtered out.
        val query = """
            Select * from (
                SELECT date as date,Is_returned as is_returned,tb_factor.id as id,isSell_factor as type,CAST((equivalentOrgUnit*vahed_price_w_takhfif) AS TEXT) as price ,
                 vahed_price_w_takhfif as unit_price,-1 as status,
                 (CASE WHEN isInvoice==1  THEN "per|" ELSE (CASE WHEN isInvoice==2  THEN "cancel|" ELSE "" END) END)||"factor" as row_type,
                title||" - "||metraj ||vahed as `desc`,factor_number,customer_id as c_id,  tb_factor_row.`desc` as rowDesc
                FROM tb_factor_row  INNER Join tb_factor ON tb_factor.id = factor_id WHERE  isInvoice != 1 $queryUnion
                UNION ALL
                SELECT date as mdate,0 as is_returned,id,isSell_factor as type,
                CAST(ifnull(transportCost,0)+ifnull(Maliat,0)-ifnull(discount,0) AS TEXT)  as price, 0 as unitPrice,
                -1 as status,(CASE WHEN isInvoice==1  THEN "per|" ELSE (CASE WHEN isInvoice==2  THEN "cancel|" ELSE "" END) END)||"factor" as rowType,
                "مالیات،تخفیف و..." as `desc`,factor_number,customer_id as c_id, ""  as rowDesc
                FROM tb_factor WHERE isInvoice != 1 $queryUnion
                UNION ALL $queryDateField$queryReceive"""
        Log.d("query", query)
        return customerDbDao.findAddDetailCustomerInvoice(SimpleSQLiteQuery(query))
    }

    /**
     * @param chequeCalcCreatedDateMode when true, every receive row is dated by "rcv_added_date";
     * otherwise naghd receives use "rcv_added_date" and cheques use "rcv_rec_check_date".
     */
    fun findAllDetailInvoiceV2Receive(customers: String?, fromDate: String?, toDate: String?,chequeCalcCreatedDateMode:Boolean=false): List<CustomerDetailInvoice> {
        // Same three-branch layout as findAllDetailInvoiceReceive, but read from invoices and
        // invoice_items. Both deleted invoices and deleted items are left out.
        val finalQueryCustomers =
            if (!customers.isNullOrEmpty()) " AND c_id IN ($customers)" else ""
        val finalQueryFrom =
            if (!fromDate.isNullOrEmpty()) " AND date >='$fromDate'" else ""
        val finalQueryTo =
            if (!toDate.isNullOrEmpty()) " AND date <='$toDate'" else ""
        val queryUnion = """ $finalQueryCustomers
                $finalQueryFrom
                $finalQueryTo"""
        val queryDateField=if (chequeCalcCreatedDateMode)" SELECT rcv_added_date as  date " else {
            " SELECT (CASE WHEN rcv_type==${BaseContract.RecevieType.NAGHD.value} then rcv_added_date else rcv_rec_check_date end) as  date"
        }

        val queryReceive = """ ,0 as is_returned,rcv_id as id,rcv_type as type,CAST(rcv_price AS TEXT) as price,0  as unitPrice,
                rcv_status as status,(CASE WHEN rcv_is_recive==0  THEN "pay" ELSE "rec" END) as rowType,rcv_desc as `desc`,
                rcv_check_number as factor_number,rcv_customer_id as c_id, "" as rowDesc
                FROM tb_revice WHERE 1 $queryUnion
                ) ORDER BY date
        """.trimIndent().trim().replace("\\s+".toRegex(), " ")

        // The date is the first 10 characters of record_at, so the text filter and the ORDER BY
        // compare against the receive dates. A line's price is coefficient*unit_price_w_discount,
        // and desc joins product_name, count and unit_name.
        val query = """
            Select * from (
                SELECT substr(invoices.record_at, 1, 10) as date,is_trash as is_returned,invoices.id as id,invoice_type as type,CAST((coefficient*unit_price_w_discount) AS TEXT) as price ,
                 unit_price_w_discount as unit_price,-1 as status,
                 (CASE WHEN is_draft==1  THEN "per|" ELSE (CASE WHEN is_draft==2  THEN "cancel|" ELSE "" END) END)||"factor" as row_type,
                product_name||" - "|| count ||unit_name as `desc`,code as factor_number,person_id as c_id,  invoice_items.`description` as rowDesc
                FROM invoice_items  INNER Join invoices ON invoices.id = invoice_id 
                WHERE invoices.deleted_at is null  and  invoice_items.deleted_at is null  and is_draft != 1 $queryUnion
                UNION ALL
                SELECT substr(invoices.record_at, 1, 10) as date,0 as is_returned,id,invoice_type as type,
                CAST(ifnull(transport,0)+ifnull(tax,0)-ifnull(discount,0) AS TEXT)  as price, 0 as unitPrice,
                -1 as status,(CASE WHEN is_draft==1  THEN "per|" ELSE (CASE WHEN is_draft==2  THEN "cancel|" ELSE "" END) END)||"factor" as rowType,
                "مالیات،تخفیف و..." as `desc`,code as factor_number,person_id as c_id, ""  as rowDesc
                FROM invoices WHERE deleted_at is null and is_draft != 1 $queryUnion
                UNION ALL $queryDateField$queryReceive"""
        Log.d("DetailInvoiceV2Receive", query)
        return customerDbDao.findAddDetailCustomerInvoice(SimpleSQLiteQuery(query))
    }

    /**
     * @param chequeCalcCreatedDateMode when true, every receive row is dated by "rcv_added_date";
     * otherwise naghd receives use "rcv_added_date" and cheques use "rcv_rec_check_date".
     */
    fun findAllInvoiceV2AndReceive(customers: String?, fromDate: String?, toDate: String?,chequeCalcCreatedDateMode:Boolean=false): List<CustomerDetailInvoice> {
        // One row per invoice with a null price, plus one row per receive, ordered by date. The
        // invoice branch filters on substr(invoices.record_at, 1, 10) directly, while the receive
        // branch filters on its date alias through queryUnionDate. Both use the same customer
        // clause.
        val finalQueryCustomers =
            if (!customers.isNullOrEmpty()) " AND c_id IN ($customers)" else ""
        val finalQueryFrom =
            if (!fromDate.isNullOrEmpty()) " AND substr(invoices.record_at, 1, 10) >='$fromDate'" else ""
        val finalQueryTo =
            if (!toDate.isNullOrEmpty()) " AND substr(invoices.record_at, 1, 10) <='$toDate'" else ""
        val queryUnion = """ $finalQueryCustomers
                $finalQueryFrom
                $finalQueryTo"""
        val queryDateFrom =
            if (!fromDate.isNullOrEmpty()) " AND date >='$fromDate'" else ""
        val queryDateTo =
            if (!toDate.isNullOrEmpty()) " AND date <='$toDate'" else ""
        val queryUnionDate = """ $finalQueryCustomers
                $queryDateFrom
                $queryDateTo"""

        // Same date choice as in the other reports. It becomes the head of the receive branch
        // inside the query below.
        val queryDateField=if (chequeCalcCreatedDateMode)"SELECT rcv_added_date as  date" else {
            "SELECT (CASE WHEN rcv_type=${BaseContract.RecevieType.NAGHD.value} then rcv_added_date else rcv_rec_check_date end) as  date"
        }

        // The two branches must keep the same column count and order, because UNION ALL pairs them
        // by position.
        val query = """
            Select * from (
                SELECT substr(invoices.record_at, 1, 10) as date,0 as is_returned,id,invoice_type as type,null as price,
                -1 as status,(CASE WHEN is_draft=1  THEN "per|" ELSE (CASE WHEN is_draft=2  THEN "cancel|" ELSE "" END) END)||"factor" as row_type,
                `description`,code as factor_number,person_id as c_id
                FROM invoices  WHERE deleted_at is null and is_draft != 1 $queryUnion
                 UNION ALL $queryDateField,0 as is_returned,rcv_id as id,rcv_type as type,CAST(rcv_price AS TEXT) as price,
                rcv_status  as status,(CASE WHEN rcv_is_recive=0  THEN "pay" ELSE "rec" END) as row_type,rcv_desc as `desc`,
                rcv_check_number as factor_number,rcv_customer_id as c_id
                FROM tb_revice WHERE 1  $queryUnionDate)
                ORDER BY date
        """

        Log.d("InvoiceV2AndReceive", query)
        return customerDbDao.findAddDetailCustomerInvoice(SimpleSQLiteQuery(query))
    }

    /**
     * Marked deprecated, naming findAllInvoiceV2AndReceive. It reads tb_factor, and one queryUnion
     * on the date and c_id aliases filters both branches.
     */
    @Deprecated("findAllInvoiceV2AndReceive")
    /**
     * @param chequeCalcCreatedDateMode when true, every receive row is dated by "rcv_added_date";
     * otherwise naghd receives use "rcv_added_date" and cheques use "rcv_rec_check_date".
     */
    fun findAllInvoiceAndReceive(customers: String?, fromDate: String?, toDate: String?,chequeCalcCreatedDateMode:Boolean=false): List<CustomerDetailInvoice> {
        val finalQueryCustomers =
            if (!customers.isNullOrEmpty()) " AND c_id IN ($customers)" else ""
        val finalQueryFrom =
            if (!fromDate.isNullOrEmpty()) " AND date >='$fromDate'" else ""
        val finalQueryTo =
            if (!toDate.isNullOrEmpty()) " AND date <='$toDate'" else ""
        val queryUnion = """ $finalQueryCustomers
                $finalQueryFrom
                $finalQueryTo"""
        val queryDateField=if (chequeCalcCreatedDateMode)"SELECT rcv_added_date as  date" else {
            "SELECT (CASE WHEN rcv_type=${BaseContract.RecevieType.NAGHD.value} then rcv_added_date else rcv_rec_check_date end) as  date"
        }

        // One row per tb_factor invoice with a null price, with rows where isInvoice = 1 left out,
        // unioned with the receive rows and ordered by date.
        val query = """
            Select * from (
                SELECT date as date,0 as is_returned,id,isSell_factor as type,null as price,
                -1 as status,(CASE WHEN isInvoice=1  THEN "per|" ELSE (CASE WHEN isInvoice=2  THEN "cancel|" ELSE "" END) END)||"factor" as row_type,
                `desc`,factor_number,customer_id as c_id
                FROM tb_factor  WHERE isInvoice != 1 $queryUnion
                 UNION ALL $queryDateField,0 as is_returned,rcv_id as id,rcv_type as type,CAST(rcv_price AS TEXT) as price,
                rcv_status  as status,(CASE WHEN rcv_is_recive=0  THEN "pay" ELSE "rec" END) as row_type,rcv_desc as `desc`,
                rcv_check_number as factor_number,rcv_customer_id as c_id
                FROM tb_revice WHERE 1  $queryUnion)
                ORDER BY date
        """

        Log.d("query", query)
        return customerDbDao.findAddDetailCustomerInvoice(SimpleSQLiteQuery(query))
    }


    /**
     * Delegates to the DAO's findInvoiceV2Price for the given invoice id.
     */
    fun findInvoicePrice(id: Int): Double {
        return customerDbDao.findInvoiceV2Price(id)
    }


    /** The invoices and receives of [customers] in one timeline (findAllInvoiceV2AndReceive). */
    fun findAllInvoiceReceive(customers: String?, fromDate: String?, toDate: String?, chequeCalcCreatedDateMode: Boolean = false): List<CustomerDetailInvoice> =
        findAllInvoiceV2AndReceive(customers, fromDate, toDate, chequeCalcCreatedDateMode)

    /** The debit/credit balance of each of [customers] (findA5ReportFlow). */
    fun findBesDedReport(chkType: Int, customers: String?): Flow<List<BedBesReport>> =
        findA5ReportFlow(chkType, customers)

    /** The customer with this c_id, or null. */
    fun findCustomerById(id: Long): Customer? =
        customerDbDao.getCustomersByQuery(SimpleSQLiteQuery("SELECT * FROM tb_customer WHERE c_id = ?", arrayOf<Any>(id)))
            .firstOrNull()

    /** The customers with these c_ids, by shown name; re-emits when the table changes. */
    fun findCustomersByIds(ids: List<Long>): Flow<List<Customer>> =
        customerDbDao.getCustomersByQueryFlow(
            SimpleSQLiteQuery(
                "SELECT * FROM tb_customer WHERE c_id IN (${ids.joinToString(",") { "?" }}) ORDER BY showName",
                ids.toTypedArray<Any>()
            )
        ).flowOn(Dispatchers.IO).conflate()
}
