/*
 * Holds the invoice search screen's filters and results as Compose state and turns them into one
 * InvoiceRepository.findInvoicesV2 query. setCustomer resolves picked person ids into Customer
 * rows, which search passes on after dropping nulls. search cancels the previous collection and,
 * for every list the flow emits, refills resultList and recomputes the totals. The visitor list is
 * loaded once when the view model is built. Amounts arrive as strings and are summed as
 * BigDecimal, with null or unparsable values counted as zero.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyTypeSelector
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceStatus
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.business.InvoiceCosts
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Invoice search: sale or purchase invoices by number, persons, visitor, payment status and date,
 * with their totals (payable, received, remaining and the transport, tax and discount costs).
 */
@HiltViewModel
class InvoiceReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    val isShowFactorSearchCad = mutableStateOf(true)
    val showExcelCard = mutableStateOf(false)
    /**
     * Raised by search and lowered only when the query flow emits, so it stays true until the
     * first list arrives.
     */
    val isProgress = mutableStateOf(false)

    val factorNumberText = mutableStateOf("")
    /**
     * Entries can be null, as the lookup's result type allows; search filters them out before
     * querying.
     */
    val customers = mutableStateListOf<Customer?>()
    val selectedVisitor = mutableStateOf<Customer?>(null)
    val allVisitors = mutableStateListOf<Customer>()
    /**
     * In search only Buy maps to InvoiceType.BUY; every other value queries sales.
     */
    val invoiceSaleBuyTypeSelector = mutableStateOf(InvoiceSaleBuyTypeSelector.Sale)

    /** Selected payment statuses (Invoice.BEDEHKAR, BESTANKAR, TASVIYESHODE); none selects all. */
    val factorStatusList = mutableStateListOf<Int>()

    /** Whether proforma invoices are listed too. */
    val isContainPreFactor = mutableStateOf(false)
    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    val resultList = mutableStateListOf<InvoiceWithPerson>()

    // Totals of resultList; null until the search ends.
    val sumTotalInvoice = mutableStateOf<Long?>(null)
    val sumReceiveRes = mutableStateOf<Long?>(null)
    val sumBedehakr = mutableStateOf<Long?>(null)
    val invoiceCosts = mutableStateOf<InvoiceCosts?>(null)

    private var job: Job? = null
    private var customerJob: Job? = null

    /**
     * Takes only the first emission, so visitors added later are not listed until the view model
     * is rebuilt.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            allVisitors.addAll(customerRepository.getAllVisitor().first())
        }
    }

    fun setCustomer(ids: List<Int>?) {
        val previous = customerJob
        previous?.cancel()
        // Cleared at once on the calling thread, so the old persons vanish while the new ones
        // load; null or empty ids leave the list empty.
        customers.clear()
        customerJob = viewModelScope.launch(Dispatchers.IO) {
            // A replaced load can't stop while it reads: it ends first and adds nothing.
            previous?.join()
            // Ids are looked up one at a time in order, so the list keeps the order of ids, nulls
            // included.
            val loaded = ids.orEmpty().map { customerRepository.getCustomerByIdNullable(it.toLong()) }
            // If a newer setCustomer cancelled this job during the reads, this throws and the
            // stale rows are never added.
            ensureActive()
            // Cleared again just before adding so the list holds exactly this load.
            customers.clear()
            customers.addAll(loaded)
        }
    }

    /** Lists the invoices for the current filters; a new search replaces the running one. */
    fun search() {
        isProgress.value = true
        // The totals go back to null, which the screen can show as not yet known until the first
        // emission.
        sumTotalInvoice.value = null
        sumReceiveRes.value = null
        sumBedehakr.value = null
        invoiceCosts.value = null
        // Keeps the enum entries whose code is among the selected statuses and joins their
        // category ids with joinToString's default ", ", e.g. ids 2 and 5 give "2, 5"; no
        // selection gives an empty string.
        val categories = InvoiceStatus.entries.filter { it.statue in factorStatusList }
            .joinToString { it.categoryId.toString() }
        // The filters are read now, on the calling thread; editing them afterwards needs another
        // search.
        val invoices = invoiceRepository.findInvoicesV2(
            invoiceNumber = factorNumberText.value.trim(),
            customers = customers.filterNotNull(),
            visitorId = selectedVisitor.value?.id,
            transType = categories,
            fromDate = fromDate.value,
            toDate = toDate.value,
            invoiceType = if (invoiceSaleBuyTypeSelector.value == InvoiceSaleBuyTypeSelector.Buy) InvoiceType.BUY else InvoiceType.SALE,
            containInvoice = isContainPreFactor.value,
        )
        // Cancels the previous collection so only the newest query keeps writing the result state.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // collect does not return while the flow stays open, so every later emission refreshes
            // the list and totals again.
            invoices.collect { list ->
                resultList.clear()
                resultList.addAll(list)
                // BigDecimal keeps large sums exact; the toLong calls below drop any fraction.
                val total = list.sumOf { number(it.invoiceV2.payable) }
                val remaining = list.sumOf { number(it.invoiceV2.payableRemaining) }
                sumTotalInvoice.value = total.toLong()
                sumBedehakr.value = remaining.toLong()
                // Received is derived rather than summed: payable 1,000 with 300 remaining gives
                // 700.
                sumReceiveRes.value = (total - remaining).toLong()
                // toPlainString keeps the cost totals free of exponent notation.
                invoiceCosts.value = InvoiceCosts(
                    transport = list.sumOf { number(it.invoiceV2.transport) }.toPlainString(),
                    maliat = list.sumOf { number(it.invoiceV2.tax) }.toPlainString(),
                    valueDsc = list.sumOf { number(it.invoiceV2.discount) }.toPlainString(),
                )
                isProgress.value = false
            }
        }
    }

    /**
     * " 1200 " parses to 1200, while null, "" or "abc" give zero, so one bad row adds nothing
     * instead of failing the whole sum.
     */
    private fun number(text: String?): BigDecimal = text?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
