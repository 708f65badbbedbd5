/*
 * Backs a paged invoice list screen. It queries invoices from InvoiceRepository using the current
 * filters (search word, customer, sell flag, status and date order) in pages of `limit` rows,
 * publishes them through `resultInvoices`, and keeps Compose state for selection, dialogs,
 * printing options and progress flags. `search` is the central path: order changes, deletions and
 * summary recalculation all end by calling it with loadMore false, which reloads from the first
 * page. Group actions read `selectedInvoices` and clear it when done. Printing first gets the
 * bed/bes strings from CustomerRepository, then picks an HTML builder by printer type and by
 * `selectedInvoicesMode`.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.app.Application
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceStatus
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.Mode

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AllInvoicesScreenVM @Inject constructor(
    private val invoiceRepository: InvoiceRepository,
    private val productRepository: ProductRepository,
    private val customerRepository: CustomerRepository,
    private val application: Application
) : ViewModel() {
    /**
     * Holds the coroutine that collects the current list query; each `search` cancels it first, so
     * only one query flow writes `_resultInvoices` at a time.
     */
    var job: Job? = null
    /**
     * `countInvoice` and `calculateSumInvoices` each cancel their own previous job before
     * launching, so a newer request replaces an older one.
     */
    var calcCountJob: Job? = null
    var calcSumJob: Job? = null
    /**
     * Page size for `search`; the offset of the next page is the number of rows already loaded.
     */
    val limit = 50

    private val _resultInvoices = MutableStateFlow<List<InvoiceWithPerson>>(emptyList())
    val resultInvoices: StateFlow<List<InvoiceWithPerson>> = _resultInvoices.asStateFlow()

    /**
     * Invoices the user has ticked for group status change, removal or sharing;
     * `changeGroupStatus` and `removeInvoice` empty it after they run.
     */
    val selectedInvoices: SnapshotStateList<InvoiceWithPerson> = mutableStateListOf<InvoiceWithPerson>()
    val selectedPrinter: MutableState<PrinterType> = mutableStateOf(PrinterType.PDF)
    val selectedInvoicesMode: MutableState<Mode> = mutableStateOf(Mode.Invoice)
    val selectedInvoicesPdfType = mutableStateOf(false)

    /**
     * Holds a prompt after a fresh search, "⏳" while `calculateSumInvoices` runs, and the labelled
     * total afterwards.
     */
    private val _sumInvoices = MutableStateFlow("")
    val sumInvoices: StateFlow<String> = _sumInvoices.asStateFlow()
    val clickedInvoiceId = mutableStateOf<Long?>(null)
    val invoiceCount = mutableStateOf<String>("")
    val invoiceStatus: MutableState<InvoiceStatus> = mutableStateOf(InvoiceStatus.BEDEHKAR)
    val invoiceCustomerId = mutableStateOf<Long?>(null)
    val isSellInvocie = mutableStateOf(false)
    /**
     * True from the start of a non-loadMore search until its query first emits.
     */
    private val loadFromZero = mutableStateOf(false)
    val scrollToTop = mutableStateOf(false)
    val showProgress = mutableStateOf(false)
    val showRestoreProgress = mutableStateOf(false)

    val setting = Setting(application)
    /**
     * Read from the stored setting, where 1 means order by date; `changeOrder` writes it back as 1
     * or 0.
     */
    val orderByDate = mutableStateOf(setting.invoiceOrder == 1)
    val searchWord = mutableStateOf("")

    val copyInvoice = mutableStateOf<InvoiceV2?>(null)
    val showChangeGroupStatus = mutableStateOf(false)
    val showShareGroupStatus = mutableStateOf(false)
    val showRemoveGroupConfirm = mutableStateOf(false)

    /**
     * With loadMore false the list is replaced from offset 0; with loadMore true the next page is
     * appended after the rows already shown.
     */
    fun search(loadMore: Boolean, scrollToTop: Boolean, context: Context) {
        loadFromZero.value = !loadMore
        this.scrollToTop.value = scrollToTop

        // Read before launching, so the page boundary is fixed at call time: with 100 rows shown,
        // loadMore asks for offset 100 and limit 50.
        val offset = resultInvoices.value.size

        if (!loadMore)
            // A fresh result set makes any earlier total stale, so the sum text goes back to the
            // prompt.
            _sumInvoices.value = context.getString(R.string.click_calc_invoice_sum)
        // Cancelling first stops an older collector from overwriting the list after the new query
        // starts.
        job?.cancel()
        showProgress.value = true
        job = viewModelScope.launch(Dispatchers.IO) {
            invoiceRepository.findInvoicesV2(
                searchWord.value,
                invoiceCustomerId.value,
                isSellInvocie.value,
                invoiceStatus.value,
                orderByDate.value,
                if (loadMore) offset else 0,
                limit
            )
                .distinctUntilChanged()
                .collect(object : FlowCollector<List<InvoiceWithPerson>> {
                    // The query flow can emit more than once. With loadMore, every emission
                    // replaces this page after the rows that were loaded before it.
                    override suspend fun emit(value: List<InvoiceWithPerson>) {
                        if (loadMore)
                            // `take(offset)` drops the rows an earlier emission of this page
                            // added: with offset 100, a first emission of 50 rows gives 150 rows,
                            // and a later emission of 48 gives 148, not 198.
                            _resultInvoices.value = (_resultInvoices.value.take(offset) + value)
                        else
                            _resultInvoices.value = value
                        loadFromZero.value = false
                        // The progress flag clears on the first emission and stays cleared on
                        // later ones.
                        showProgress.value = false
                    }
                })
        }
    }

    /**
     * Reloads one invoice and swaps it into the loaded list in place. A null id, or an id the
     * repository cannot find, leaves the list unchanged. An invoice that is not already in the
     * list is never added.
     */
    fun refreshInvoice(invoiceId: Long?) {
        if (invoiceId == null) return
        viewModelScope.launch {
            invoiceRepository.getInvoiceWithPersonById(invoiceId)?.let { inv ->
                _resultInvoices.update {
                    // The refreshed invoice is dropped when it no longer matches the selected status filter
                    it.map { invoice ->
                        if (invoice.invoice.id == inv.invoice.id) {
                            // ALLINVOICE keeps any invoice. PREINVOICE keeps it if it is a draft
                            // (isDraft == 1). Any status keeps it when its categoryId equals the
                            // filter's categoryId. Otherwise the row is removed from the list.
                            if (
                                (invoiceStatus.value == InvoiceStatus.ALLINVOICE)
                                    .or((invoiceStatus.value == InvoiceStatus.PREINVOICE) and (inv.invoice.isDraft == 1))
                                    .or(inv.invoice.categoryId == invoiceStatus.value.categoryId)
                            )
                                inv
                            else
                                null
                        } else {
                            invoice
                        }
                    }.filterNotNull()
                }
            }
        }
    }

    /**
     * Only non-draft invoices (isDraft == 0) are changed. Each one is written twice: the V2 record
     * gets the categoryId of the InvoiceStatus whose `statue` equals newStatus, and the record
     * from `getInvoiceById` gets payStatus = newStatus.
     */
    fun changeGroupStatus(newStatus: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            selectedInvoices.forEach { invoiceItemForChangeGroupStatus ->
                if (invoiceItemForChangeGroupStatus.invoice.isDraft == 0) {
                    // If no InvoiceStatus has that `statue`, categoryId is set to -1.
                    invoiceRepository.updateInvoiceV2(invoiceItemForChangeGroupStatus.invoice.copy(categoryId =
                        InvoiceStatus.entries.firstOrNull { it.statue == newStatus }?.categoryId ?: -1))
                    invoiceRepository.getInvoiceById(
                        invoiceItemForChangeGroupStatus.invoice.id.toInt()
                    )?.invoice?.copy(
                        payStatus = newStatus
                    )?.let {
                        invoiceRepository.updateInvoice(it)
                    }
                }
            }
            // The loaded list is not reloaded here, so changed rows keep their old values until a
            // search or `refreshInvoice`.
            selectedInvoices.clear()
            showChangeGroupStatus.value = false
        }
    }

    /**
     * Stops the list query before deleting, then deletes every selected invoice by id and passes
     * dltRcv to each delete.
     */
    fun removeInvoice(dltRcv: Boolean, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            job?.cancel()
            selectedInvoices.forEach {
                invoiceRepository.deleteInvoiceByInvoiceID(it.invoice.id.toInt(), dltRcv)
            }
            selectedInvoices.clear()
            showRemoveGroupConfirm.value = false
            // Reloads from the first page without scrolling, so deleted rows disappear from the
            // list.
            search(false, false, context)
        }
    }

    fun changeOrder(byDate: Boolean, context: Context) {
        orderByDate.value = byDate
        // `compareTo(false)` yields 1 for true and 0 for false, which matches the `== 1` read at
        // construction.
        setting.invoiceOrder = byDate.compareTo(false)
        // A new order invalidates the loaded pages, so the list reloads from offset 0 and scrolls
        // to the top.
        search(false, true, context)
    }

    /**
     * Sums `payableRemaining` over the rows currently loaded only, not over the whole query
     * result. Text that does not parse as a number counts as 0: "1200", "abc" and "300" give
     * 1500.0.
     */
    fun calculateSumInvoices(context: Context) {
        calcSumJob?.cancel()
        calcSumJob = viewModelScope.launch {
            _sumInvoices.value = "⏳"
            // The label depends on the status filter. The `when` lists every InvoiceStatus value,
            // so adding a value requires a new branch here.
            val text = when (invoiceStatus.value) {
                InvoiceStatus.PREINVOICE -> R.string.pre_invoice_sum
                InvoiceStatus.BEDEHKAR -> R.string.debtor_invoice_sum
                InvoiceStatus.BESTANKAR -> R.string.creditor_invoice_sum
                InvoiceStatus.TASVIYESHODE -> R.string.settled_invoice_sum
                InvoiceStatus.ALLINVOICE -> R.string.sum
            }
            val sum = _resultInvoices.value.sumOf {
                it.invoice.payableRemaining.toDoubleOrNull() ?: 0.0
            }
            _sumInvoices.value =
                context.getString(text) + ": " + Extra.seRaghmBandi(sum)
        }
    }

    /**
     * The count uses customer, sell flag and status, but not the search word. It keeps collecting,
     * so `invoiceCount` follows later emissions of the count flow until the next call cancels it.
     */
    fun countInvoice(context: Context) {
        calcCountJob?.cancel()
        calcCountJob = viewModelScope.launch(Dispatchers.IO) {
            invoiceRepository.countInvoiceV2(
                invoiceCustomerId.value,
                isSellInvocie.value,
                invoiceStatus.value
            )
                .distinctUntilChanged()
                .collect { count ->
                    invoiceCount.value = count.toString()
                }
        }
    }

    /**
     * Does nothing while `copyInvoice` is null. The state is cleared on the calling thread right
     * after launching, before the two repository copies finish. The copies run one after the other
     * in the same coroutine.
     */
    fun copyInvoice(invoiceType: InvoiceType, isProforma: Int = 0) {
        copyInvoice.value?.let { invoice ->
            viewModelScope.launch(Dispatchers.IO) {
                invoiceRepository.copyInvoiceV2(invoice.id, invoiceType, isProforma)
                invoiceRepository.copyInvoice(invoice.id.toInt(), invoiceType, isProforma)
            }
            copyInvoice.value = null
        }
    }

    /**
     * isPreInvoice is always 0 here. bedType 0 selects bed, and any other value selects bes.
     * htmlResult runs inside the calculateBedBes callback, so it runs only if the repository
     * invokes that callback.
     */
    suspend fun getInvoiceListForPrint(
        context: Context,
        invoice: InvoiceWithPerson,
        showDescInRemittance: Boolean,
        showBedInShareInvoice: Boolean,
        bedType: Int,
        showSignPlace: Boolean,
        htmlResult: (String) -> Unit
    ) {
        // The customer id comes from `invoice.customer` and is null when the invoice has no
        // customer.
        calculateBedBes(
            invoice = invoice,
            chkType = setting.chequesCalculateType,
            moneyUnit = setting.moneyUnitText,
            isPreInvoice = 0,
            customerId = invoice.customer?.id,
            isSell = isSellInvocie.value
        ) { bed, bes ->
            val html = if (selectedPrinter.value == PrinterType.PDF)
                printerPdfHtml(
                    invoice,
                    context,
                    showDescInRemittance,
                    showBedInShareInvoice,
                    if (bedType == 0) bed else bes,
                    showSignPlace
                )
            else
                printerBluetoothHtml(
                    invoice,
                    context,
                    showDescInRemittance,
                    showBedInShareInvoice,
                    if (bedType == 0) bed else bes,
                    showSignPlace
                )
            htmlResult(html)
        }
    }


    /**
     * The callback runs only when the invoice is found; a missing id produces no callback.
     */
    fun getInvoice(invoiceId: Int, result: (InvoiceV2) -> Unit) {
        viewModelScope.launch {
            invoiceRepository.getInvoiceV2ById(invoiceId.toLong())?.let {
                result(it)
            }
        }
    }

    fun getInvoiceWithPersonById(invoiceId: Int, result: (InvoiceWithPerson) -> Unit) {
        viewModelScope.launch {
            invoiceRepository.getInvoiceWithPersonById(invoiceId.toLong())?.let {
                result(it)
            }
        }
    }

    /**
     * Copies each row field by field and looks up its product by product_id converted to Long. A
     * lookup that returns null leaves `product` null.
     */
    fun convertToInvoiceRowWithProduct(invoiceRows: List<InvoiceRow>): List<InvoiceRowWithProduct> {
        return invoiceRows.map {
            val product = productRepository.getProductById(it.product_id.toLong())
            InvoiceRowWithProduct(
                id = it.id,
                invoiceId = it.invoice_id,
                metraj = it.metraj,
                vahed = it.vahed,
                vahed_price = it.vahed_price,
                title = it.title,
                extra = it.extra,
                prd_id = it.product_id,
                is_returned = it.is_returned,
                calInInv = it.cal_in_Inventory,
                vahedPriceDsc = it.vahed_price_w_takhfif,
                eqOrgUnit = it.equivalentOrgUnit,
                desc = it.desc,
                product = product?.product
            )
        }
    }

    /**
     * Rows with a null productId are looked up with id 0L.
     */
    fun convertToInvoiceItemWithProduct(invoiceItems: List<InvoiceItem>): List<InvoiceItemWithProduct> {
        return invoiceItems.map {
            val product = productRepository.getProductById(it.productId ?: 0L)
            InvoiceItemWithProduct(
                id = it.id,
                invoiceId = it.invoiceId,
                productId = it.productId,
                productName = it.productName,
                price = it.price,
                coefficient = it.coefficient,
                count = it.count,
                unitName = it.unitName,
                stockApply = it.stockApply,
                isTrash = it.isTrash,
                ieId = it.ieId, unitId = it.unitId, subUnitId = it.subUnitId, subUnitName = it.subUnitName, tax = it.tax, taxPercent = it.taxPercent,
                createdAt = it.createdAt, updatedAt = it.updatedAt, deletedAt = it.deletedAt, sort = it.sort, weight = it.weight,
                unitPriceWDiscount = it.unitPriceWDiscount,
                product = product?.product,
                priceSum = it.priceSum,
                discount = it.discount,
                discountSum = it.discountSum,
                description = it.description
            )
        }
    }

    /**
     * Passes every argument straight through to CustomerRepository, which delivers the two strings
     * through `result`.
     */
    suspend fun calculateBedBes(
        invoice: InvoiceWithPerson,
        chkType: Int,
        moneyUnit: String,
        isPreInvoice: Int,
        customerId: Long?,
        isSell: Boolean,
        result: (bed: String, bes: String) -> Unit
    ) {
        customerRepository.calculateBedBes(
            invoice,
            chkType,
            moneyUnit,
            isPreInvoice,
            customerId,
            isSell,
            result
        )
    }

    /**
     * Returns "" when the invoice has no items. Remittance mode builds the remittance layout;
     * every other mode builds the normal print, using `selectedInvoicesPdfType`. The sign flag is
     * on unless the stored showSignInFactorPrint is -1.
     */
    fun printerPdfHtml(
        invoice: InvoiceWithPerson,
        context: Context,
        showDescInRemittance: Boolean,
        showBedInShareInvoice: Boolean,
        bedehkary: String,
        showSignPlace: Boolean
    ): String {
        val showSignInFactorPrint = Setting(context).showSignInFactorPrint != -1
        return invoice.items?.let {
            if (selectedInvoicesMode.value == Mode.Remittance)
                InvoiceShareExt(invoice).getHtmlRemittance(
                    context,
                    itemList = convertToInvoiceItemWithProduct(it),
                    showDescInRemittance,
                    showSignInFactorPrint,
                    false
                )
            else
                InvoiceShareExt(invoice).getHtmlNormalPrint(
                    context,
                    itemList = convertToInvoiceItemWithProduct(
                        it
                    ),
                    selectedInvoicesPdfType.value,
                    showBedInShareInvoice,
                    bedehkary,
                    showSignPlace,
                    showSignInFactorPrint
                )
        } ?: ""
    }

    /**
     * Returns "" when the invoice has no items. Invoice mode builds the mobile printer layout with
     * the fishShowFeeClmn setting; every other mode builds the remittance layout. The sign flag
     * follows the same -1 rule as the PDF path.
     */
    fun printerBluetoothHtml(
        invoice: InvoiceWithPerson,
        context: Context,
        showDescInRemittance: Boolean,
        showBedInShareInvoice: Boolean,
        bedehkary: String,
        showSignPlace: Boolean
    ): String {
        val showSignInFactorPrint = Setting(context).showSignInFactorPrint != -1
        return invoice.items?.let {
            if (selectedInvoicesMode.value == Mode.Invoice) {
                InvoiceShareExt(invoice).getHtmlMobilePrinter(
                    context,
                    itemList = convertToInvoiceItemWithProduct(
                        it
                    ),
                    showBedInShareInvoice,
                    bedehkary,
                    Setting(context).fishShowFeeClmn
                )
            } else
                InvoiceShareExt(invoice).getHtmlRemittance(
                    context,
                    itemList = convertToInvoiceItemWithProduct(it),
                    showDescInRemittance,
                    showSignInFactorPrint,
                    false
                )
        } ?: ""
    }

    /**
     * Returns the launched Job. The `finally` block reloads the list from the first page and
     * clears the restore progress flag, even if the recalculation throws.
     */
    fun recalculateInvoiceSummary(context: Context) =
        viewModelScope.launch(Dispatchers.IO) {
            showRestoreProgress.value = true
            try {
                invoiceRepository.recalculateInvoiceSummary()
            } finally {
                search(loadMore = false, scrollToTop = true, context)
                showRestoreProgress.value = false
            }
        }

}
