/*
 * Holds the filters and rows of the per-invoice profit report and exports them to Excel. The
 * setters store the persons' ids at once and load the Customer objects for display on IO. search()
 * reads the ids, dates and visitor at call time, runs one query flow at a time and mirrors each
 * emission into resultList. printExcel() writes a snapshot of those rows with their two profit
 * totals.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.InvoiceProfit
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelProfit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Profit of each sale invoice (price minus average buy price, with and without discounts), for
 * the selected persons and visitor between the dates.
 */
@HiltViewModel
class A3ReportVM @Inject constructor(
    private val invoiceRepository: InvoiceRepository,
    private val customerRepository: CustomerRepository,
) : ViewModel() {

    /**
     * Starts true, so the search card is open when the screen first shows.
     */
    val isShowInvoiceSearchCad = mutableStateOf(true)
    val isShowExcelCard = mutableStateOf(false)
    val isShowPrinterCard = mutableStateOf(false)
    val isProgress = mutableStateOf(false)

    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)
    val customers = mutableStateListOf<Customer?>()
    val visitor = mutableStateOf<Customer?>(null)

    val resultList = mutableStateListOf<InvoiceProfit>()

    /**
     * Kept apart from customers, which fills in later on IO; search() reads these ids.
     */
    private val customerIds = mutableListOf<Int>()
    private var job: Job? = null

    /** Persons by id; null or empty selects everyone. */
    fun setCustomer(ids: List<Int>?) {
        customers.clear()
        customerIds.clear()
        ids?.let { customerIds.addAll(it) }
        viewModelScope.launch(Dispatchers.IO) {
            // An id with no person adds a null entry.
            ids?.forEach { customers.add(customerRepository.getCustomerByIdNullable(it.toLong())) }
        }
    }

    fun setVisitor(id: Int?) {
        // A null id clears the visitor at once. Any other id is loaded on IO, so a search() called
        // right away still sees the previous visitor.
        if (id == null) {
            visitor.value = null
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            visitor.value = customerRepository.getCustomerByIdNullable(id.toLong())
        }
    }

    /** Loads the report for the current filters; a new search replaces the running one. */
    fun search() {
        isProgress.value = true
        // Ids [3, 7] become "3, 7" with joinToString's default separator.
        val ids = customerIds.joinToString()
        val visitorId = visitor.value?.id
        // Cancelling the last job stops its collector, so an older query cannot overwrite the new
        // rows.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            invoiceRepository.findA3V2(fromDate.value, toDate.value, ids, visitorId).collect { list ->
                resultList.clear()
                resultList.addAll(list)
                isProgress.value = false
            }
        }
    }

    /** Writes the rows and their totals to the picked file and closes the Excel card. */
    fun printExcel(uri: Uri?) {
        val context = invoiceRepository.context
        // Copied before the coroutine starts, so a search that changes resultList meanwhile does
        // not alter the export.
        val rows = resultList.toList()
        isShowExcelCard.value = false
        viewModelScope.launch(Dispatchers.IO) {
            // The two totals are passed as text: the sums of fProfit and of fProfitWithDiscount
            // over the copied rows.
            ExcelExport.Report2ExcelProfit(
                context, context.getString(R.string.app_nameSahih), rows, uri,
                rows.sumOf { it.fProfit }.toString(), rows.sumOf { it.fProfitWithDiscount }.toString(),
            )
        }
    }
}
