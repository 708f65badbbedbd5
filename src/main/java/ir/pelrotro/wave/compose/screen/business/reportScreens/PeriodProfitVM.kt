/*
 * Computes period totals for the selected persons, or for everyone when none is selected: sales
 * and purchase invoice sums, money received and paid, and each person's balance before fromDate.
 * setCustomer stores the ids and loads Customer rows for display. search reads those ids and the
 * dates, queries InvoiceRepository once per id for each kind and adds the results up. It writes
 * all five states together at the end, and a new search cancels the running one.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The older periodic profit (PeriodProfitScreen, no route; A4ReportVM is the routed one): sales
 * against purchases and money received against money paid, for the selected person (everyone
 * when none) between the dates, and what was left with that person before the period.
 */
@HiltViewModel
class PeriodProfitVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    val isShowSearchCard = mutableStateOf(false)
    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    val customers = mutableStateListOf<Customer?>()
    /**
     * search reads these ids rather than customers, so the totals never wait for the display rows
     * to load.
     */
    private var customerIds: List<Int> = emptyList()

    val sellInvoice = mutableLongStateOf(0L)
    val buyInvoice = mutableLongStateOf(0L)
    val reciveSum = mutableLongStateOf(0L)
    val paymentSum = mutableLongStateOf(0L)

    /** The person's balance before fromDate, creditor positive as frst_cash is: receipts and
     *  purchases less sales and payments. 0 with no person or no start date. */
    val untilReportDate = mutableLongStateOf(0L)

    private var job: Job? = null

    fun setCustomer(ids: List<Int>?) {
        customerIds = ids ?: emptyList()
        customers.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // Lookups run in id order, and each result, null included, is appended as soon as it
            // returns.
            customerIds.forEach { customers.add(customerRepository.getCustomerByIdNullable(it.toLong())) }
        }
    }

    /** Recomputes the totals; a new search replaces the running one. */
    fun search(checkType: Int) {
        // No ids becomes one null id, so one round of queries covers everyone; with ids [3, 7] two
        // rounds run and their sums are added.
        val ids: List<Int?> = customerIds.ifEmpty { listOf(null) }
        // An empty date string becomes null, which leaves that end of the range open in the
        // queries.
        val from = fromDate.value?.takeIf { it.isNotEmpty() }
        val to = toDate.value?.takeIf { it.isNotEmpty() }
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            var sell = 0L
            var buy = 0L
            var receive = 0L
            var payment = 0L
            var before = 0L
            // Worked out once per search; a fromDate without three numeric parts gives null, which
            // skips the before-period balance.
            val dayBefore = from?.let { dayBefore(it) }
            ids.forEach { id ->
                sell += invoiceSum(InvoiceType.SALE, id, from, to)
                buy += invoiceSum(InvoiceType.BUY, id, from, to)
                receive += receiveSum(true, id, checkType, from, to)
                payment += receiveSum(false, id, checkType, from, to)
                // Only a real person with a start date gets a before-period balance, so with
                // everyone selected it stays 0.
                if (id != null && dayBefore != null) {
                    // Receipts plus purchases, less sales and payments, from FIRST_DAY up to the
                    // day before: receipts 500, purchases 200, sales 900 and payments 100 give
                    // -300.
                    before += receiveSum(true, id, checkType, FIRST_DAY, dayBefore) +
                            invoiceSum(InvoiceType.BUY, id, FIRST_DAY, dayBefore) -
                            invoiceSum(InvoiceType.SALE, id, FIRST_DAY, dayBefore) -
                            receiveSum(false, id, checkType, FIRST_DAY, dayBefore)
                }
            }
            // The states change only after every query has finished, so a search cancelled midway
            // leaves the previous totals shown.
            sellInvoice.longValue = sell
            buyInvoice.longValue = buy
            reciveSum.longValue = receive
            paymentSum.longValue = payment
            untilReportDate.longValue = before
        }
    }

    private suspend fun invoiceSum(type: InvoiceType, customerId: Int?, from: String?, to: String?): Long =
        invoiceRepository.periodInvoiceSum(type, customerId, from, to).toLong()

    private suspend fun receiveSum(isReceive: Boolean, customerId: Int?, checkType: Int, from: String?, to: String?): Long =
        invoiceRepository.periodReceiveSum(isReceive, customerId, checkType, from, to).toLong()

    /** The "yyyy-MM-dd" day before [date]. */
    private fun dayBefore(date: String): String? {
        // Non-numeric parts are dropped, and parts after the third are ignored.
        val parts = date.split("-").mapNotNull { it.toIntOrNull() }
        if (parts.size < 3) return null
        val cal = Calendar.getInstance()
        // Calendar months are zero-based, hence -1 here and +1 when formatting; the time of day
        // set by getInstance does not affect a whole-day step.
        cal.set(parts[0], parts[1] - 1, parts[2])
        // Rolls over months and years, so the first day of a month gives the last day of the month
        // before.
        cal.add(Calendar.DATE, -1)
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the string keeps the
        // same yyyy-MM-dd shape as the other dates passed to the queries.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
    }
}
