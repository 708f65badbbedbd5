package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.compose.component.core.InvoiceAndProductType
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Products bought and sold: invoice rows and stock entries/exits of the selected products,
 * persons and visitor between the dates, row by row ("detail") or summed per product ("sum").
 */
@HiltViewModel
class A2ReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val inoutRepository: InoutRepository,
    private val cardRepository: CardRepository,
    private val productRepository: ProductRepository,
) : ViewModel() {

    val isShowFactorSearchCad = mutableStateOf(true)
    val showExcelCard = mutableStateOf(false)
    val showPrinterCard = mutableStateOf(false)
    val isProgress = mutableStateOf(false)

    /** "detail" lists each row, "sum" one row per product. */
    val displayType = mutableStateOf("detail")
    val orderBy = mutableStateOf(ReportProductUsed.OrderBy.DetailsNewest)

    val isContainInOutPrd = mutableStateOf(true)
    val isContainInvoice = mutableStateOf(true)
    val factorSaleBuyType = mutableStateOf(InvoiceAndProductType.All)
    // Kept for the search card; the product-use query counts no proforma and has no returned flag.
    val isOnlyReturnProducts = mutableStateOf(false)
    val isContainPreInvoice = mutableStateOf(false)

    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    val productSelected = mutableStateListOf<Product>()
    val customers = mutableStateListOf<Customer?>()
    val selectedVisitor = mutableStateOf<Customer?>(null)
    val allVisitors = mutableStateListOf<Customer>()
    val allCards = mutableStateListOf<Card>()

    val resultList = mutableStateListOf<ReportProductUsed>()

    // The older goods report (BuyAndSellReportScreen) shows these beside the rows.
    /** Amounts as the report writes them: English digits, up to three decimals. */
    val df = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    val totalAmountSum = mutableDoubleStateOf(0.0)
    val totalPriceSum = mutableLongStateOf(0L)
    /** Sold (first) and bought (second): the prices and the amounts of the rows found. */
    val sellBuyPrice = mutableStateOf(0L to 0L)
    val sellBuyAmount = mutableStateOf(0.0 to 0.0)
    /** The one selected product's stock ("stock") and its worth at buy, sell prices and the margin ("buy", "sell", "value"). */
    val sumValues = mutableStateMapOf<String, String>()
    val isShowFactorSortCad = mutableStateOf(false)

    private var productIds: List<Long>? = null
    private var customerIds: List<Long>? = null
    private var job: Job? = null

    /** The selected products' ids; null or empty selects every product. */
    var products: List<Long>?
        get() = productIds
        set(value) {
            productIds = value
            productSelected.clear()
            if (!value.isNullOrEmpty()) viewModelScope.launch(Dispatchers.IO) {
                productSelected.addAll(inoutRepository.findProductsByIds(value).first())
            }
        }

    /** The selected persons' ids; null or empty selects everyone. */
    var customer: List<Int>?
        get() = customerIds?.map { it.toInt() }
        set(value) {
            customerIds = value?.map { it.toLong() }
            customers.clear()
            viewModelScope.launch(Dispatchers.IO) {
                value?.forEach { customers.add(customerRepository.getCustomerByIdNullable(it.toLong())) }
            }
        }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            allVisitors.addAll(customerRepository.getAllVisitor().first())
            allCards.addAll(cardRepository.getAllCards().first())
        }
    }

    /** Loads the report for the current filters; a new search replaces the running one. */
    fun search() {
        isProgress.value = true
        val order = orderBy.value.let {
            val detail = it == ReportProductUsed.OrderBy.DetailsNewest ||
                it == ReportProductUsed.OrderBy.DetailsOldest || it == ReportProductUsed.OrderBy.DetailsProductAlpha
            when {
                displayType.value == "detail" && !detail -> ReportProductUsed.OrderBy.DetailsNewest
                displayType.value != "detail" && detail -> ReportProductUsed.OrderBy.GroupedTotalAmount
                else -> it
            }
        }
        val report = inoutRepository.findUsedProducts(
            productIds = productIds,
            customerIds = customerIds,
            visitorId = selectedVisitor.value?.id,
            withInOut = isContainInOutPrd.value,
            withInvoices = isContainInvoice.value,
            invoiceType = when (factorSaleBuyType.value) {
                InvoiceAndProductType.Sell -> BaseContract.InvoiceType.SALE.type
                InvoiceAndProductType.Buy -> BaseContract.InvoiceType.BUY.type
                InvoiceAndProductType.All -> null
            },
            fromDate = fromDate.value,
            toDate = toDate.value,
            orderBy = order,
        )
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            report.collect { list ->
                resultList.clear()
                resultList.addAll(list)
                isProgress.value = false
                sums(list)
            }
        }
    }

    private suspend fun sums(list: List<ReportProductUsed>) {
        val (sell, buy) = list.partition { it.isSell == 1 }
        totalAmountSum.doubleValue = list.sumOf { it.totalAmount }
        totalPriceSum.longValue = list.sumOf { it.totalPrice }
        sellBuyPrice.value = sell.sumOf { it.totalPrice } to buy.sumOf { it.totalPrice }
        sellBuyAmount.value = sell.sumOf { it.totalAmount } to buy.sumOf { it.totalAmount }
        val one = productIds?.singleOrNull()
        val value = one?.let { productRepository.findWarehouseValueV2(productId = it).first().firstOrNull() }
        sumValues.clear()
        if (value != null) {
            value.stock?.let { sumValues["stock"] = it }
            value.valuePrice?.let { sumValues["value"] = it }
            value.buyValue?.let { sumValues["buy"] = it }
            value.sellValue?.let { sumValues["sell"] = it }
        }
    }
}
