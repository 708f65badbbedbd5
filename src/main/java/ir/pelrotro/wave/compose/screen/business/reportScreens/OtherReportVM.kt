/*
 * Keeps the other-reports screen's filters, dialogs and results as Compose state. search picks one
 * OtherReportRepository query by selectedSearchType and passes it the dates, plus, for the two
 * product reports, the id of the product that setProducts loaded. It then collects that query into
 * resultList, replacing any running collection, and lowers isProgress on each emission.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.model.business.OtherReport
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.roomRepository.OtherReportRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Lists of counterparties picked by [selectedSearchType] over invoices between the dates (null
 * or empty dates leave that end open).
 */
@HiltViewModel
class OtherReportVM @Inject constructor(
    private val inoutRepository: InoutRepository,
    private val otherReportRepository: OtherReportRepository,
) : ViewModel() {

    val isShowSearchCard = mutableStateOf(true)
    val isShowExcelCard = mutableStateOf(false)
    val isShowExcelFabButton = mutableStateOf(true)
    val isShowPhoneNumberDialog = mutableStateOf(false)
    val isShowSmsPanelDialog = mutableStateOf(false)
    val isShowAddressDialog = mutableStateOf(false)
    val isShowSnackBar = mutableStateOf(false)
    val isProgress = mutableStateOf(false)

    val selectedSearchType = mutableStateOf(SearchOtherReportTypes.NotFactor)
    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    /** The product of the two product searches; null means any product. */
    val selectedProducts = mutableStateOf<Product?>(null)

    val resultList = mutableStateListOf<OtherReport>()
    val selectedRow = mutableStateOf<OtherReport?>(null)
    val personPhoneNumbersList = mutableStateListOf<String?>()

    private var job: Job? = null

    /**
     * A null id clears the product at once; otherwise the first emission of findProductById is
     * stored whenever it arrives, so a search started before then still uses the previous product.
     */
    fun setProducts(productId: Long?) {
        if (productId == null) {
            selectedProducts.value = null
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            selectedProducts.value = inoutRepository.findProductById(productId).first()
        }
    }

    /** Runs the selected report; a new search replaces the running one. */
    fun search() {
        isProgress.value = true
        val from = fromDate.value
        val to = toDate.value
        // The when covers every enum entry with no else, so a new report type will not compile
        // until it gets a query here.
        val report: Flow<List<OtherReport>> = when (selectedSearchType.value) {
            SearchOtherReportTypes.NotFactor -> otherReportRepository.customersWithoutInvoiceV2(from, to)
            // Both product reports share one query, told apart by the boolean; with no product
            // picked the id passed is null.
            SearchOtherReportTypes.NotBuyProduct -> otherReportRepository.customersByProductV2(false, selectedProducts.value?.id, from, to)
            SearchOtherReportTypes.BuyProduct -> otherReportRepository.customersByProductV2(true, selectedProducts.value?.id, from, to)
            SearchOtherReportTypes.NotPayfactor -> otherReportRepository.unpaidInvoiceCountsV2(from, to)
            SearchOtherReportTypes.MaxCountReturn -> otherReportRepository.returnedRowCountsV2(from, to)
            SearchOtherReportTypes.MaxAmountReturn -> otherReportRepository.returnedAmountsV2(from, to)
            SearchOtherReportTypes.MaxBuy -> otherReportRepository.totalPurchasesV2(from, to)
        }
        // Cancels the previous collection so an older report stops writing into resultList.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // Each emission replaces the whole list; isProgress stays true until the first one
            // arrives.
            report.collect { list ->
                resultList.clear()
                resultList.addAll(list)
                isProgress.value = false
            }
        }
    }
}
