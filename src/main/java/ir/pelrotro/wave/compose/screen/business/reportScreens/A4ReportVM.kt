package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Periodic profit: sales against purchases and money received against money paid, for the
 * selected persons (everyone when none) between the dates.
 */
@HiltViewModel
class A4ReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    val isShowSearchCard = mutableStateOf(false)
    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    val customers = mutableStateListOf<Customer?>()

    /** The selected persons' ids; setting them loads the persons and searches again. */
    var customer: List<Int>? = null
        set(value) {
            field = value
            loadCustomers(value)
            search()
        }

    val sellInvoice = mutableDoubleStateOf(0.0)
    val buyInvoice = mutableDoubleStateOf(0.0)
    val reciveSum = mutableDoubleStateOf(0.0)
    val paymentSum = mutableDoubleStateOf(0.0)

    private var job: Job? = null

    private fun loadCustomers(ids: List<Int>?) {
        customers.clear()
        viewModelScope.launch(Dispatchers.IO) {
            ids?.forEach { customers.add(customerRepository.getCustomerByIdNullable(it.toLong())) }
        }
    }

    /** Recomputes the four totals; a new search replaces the running one. */
    fun search() {
        val ids: List<Int?> = customer?.takeIf { it.isNotEmpty() } ?: listOf(null)
        val from = fromDate.value?.takeIf { it.isNotEmpty() }
        val to = toDate.value?.takeIf { it.isNotEmpty() }
        val checkType = Setting(invoiceRepository.context).chequesCalculateType
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            var sell = 0.0
            var buy = 0.0
            var receive = 0.0
            var payment = 0.0
            ids.forEach { id ->
                sell += invoiceSum(InvoiceType.SALE, id, from, to)
                buy += invoiceSum(InvoiceType.BUY, id, from, to)
                receive += receiveSum(true, id, checkType, from, to)
                payment += receiveSum(false, id, checkType, from, to)
            }
            sellInvoice.doubleValue = sell
            buyInvoice.doubleValue = buy
            reciveSum.doubleValue = receive
            paymentSum.doubleValue = payment
        }
    }

    private suspend fun invoiceSum(type: InvoiceType, customerId: Int?, from: String?, to: String?): Double =
        invoiceRepository.periodInvoiceSum(type, customerId, from, to)

    private suspend fun receiveSum(isReceive: Boolean, customerId: Int?, checkType: Int, from: String?, to: String?): Double =
        invoiceRepository.periodReceiveSum(isReceive, customerId, checkType, from, to)
}

// Only both dates narrow the sums; an open end is the start or end of time.
private fun bounds(from: String?, to: String?): Pair<String?, String?> =
    if (from != null || to != null) (from ?: FIRST_DAY) to (to ?: LAST_DAY) else null to null

/** The [type] invoices' total of one person (all with null) between the dates (A4, PeriodProfit). */
internal suspend fun InvoiceRepository.periodInvoiceSum(type: InvoiceType, customerId: Int?, from: String?, to: String?): Double {
    val (start, end) = bounds(from, to)
    return sumInvoiceV2(invoiceType = type, customerID = customerId, calculateReceives = false, fromDate = start, toDate = end)
        .first()["sum"] ?: 0.0
}

/** The receipts' ([isReceive]) or payments' total of one person (all with null) between the dates. */
internal suspend fun InvoiceRepository.periodReceiveSum(
    isReceive: Boolean, customerId: Int?, checkType: Int, from: String?, to: String?,
): Double {
    val (start, end) = bounds(from, to)
    return calcSumFindsInvoice(isReceive, customerId?.toString(), checkType, start, end).first() ?: 0.0
}

internal const val FIRST_DAY = "0000-01-01"
internal const val LAST_DAY = "9999-12-31"
