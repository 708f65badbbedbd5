/*
 * Holds the state of an invoice editor screen and writes invoices to Room through the injected
 * repositories. initInvoice runs once and seeds two parallel lists, legacy rows and v2 items, each
 * with a header placeholder at index 0. It then either prepares a new invoice (header, basket,
 * customer) or loads an existing one and starts collecting its receives. Screen state lives in
 * Compose MutableState fields, while the row, item, receive, customer and product lists are
 * StateFlows that are replaced with new lists on every change. saveInvoice checks that state,
 * builds both a v1 and a v2 invoice from it, inserts them and then rebinds the view model to the
 * returned id.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.util.dateTime
import ir.pelrotro.wave.compose.util.format
import ir.pelrotro.wave.compose.util.setDateTime
import ir.pelrotro.wave.compose.util.toJalali

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Most fields are Compose state or StateFlows read by the screen. The internal mutable flows are
 * also written by the helper functions this class calls with itself as the argument.
 */
class AddInvoiceVM @Inject constructor(
    val customerRepository: CustomerRepository,
    internal val invoiceRepository: InvoiceRepository,
    internal val productRepository: ProductRepository,
    private val receiveRepository: ReceiveRepository,
    internal val application: Application,
) : ViewModel() {


    /**
     * Makes initInvoice a one-shot call, so repeated calls from recomposition do not reset the
     * rows or reload the invoice.
     */
    private var firstInited: Boolean = false

    /**
     * Non-null only when initInvoice was asked to read from the basket. It is cleared after a
     * successful save so the same basket entries are not added again.
     */
    private var fromBasket: SharedPreferences? = null

    // null if this is new invoice
    var invoiceId: Int? = null
    /**
     * The current receive collector. fetchInvoiceReceives cancels it before starting a new one, so
     * only one flow is collected per invoice id.
     */
    private var rcvCollectorJob: Job? = null

    /**
     * Compose-observable copy of invoiceId. It is set together with invoiceId in initInvoice and
     * after a save.
     */
    var invoiceIdAsState: MutableState<Int?> = mutableStateOf(invoiceId)
    val inSave = mutableStateOf(false)
    val showPriceSelector: MutableState<ProductWithCatAndPrice?> = mutableStateOf(null)
    val scanFullBarcodeRowInvoice = mutableStateOf("")
    var isViewMode = mutableStateOf(false)
    var shopColor = mutableStateOf(Color.Black)

    /**
     * English symbols keep the decimal separator and digits ASCII whatever the device locale is.
     */
    var df = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    val showWizard = mutableStateOf(false)
    var isSell = mutableStateOf(false)
    val invoiceTitle = mutableStateOf("")
    val invoiceDesc = mutableStateOf("")
    val invoiceDate = mutableStateOf(Pair("", ""))
    val invoiceTime = mutableStateOf("")

    val invoicePayStatus = mutableIntStateOf(Invoice.BEDEHKAR)
    val invoiceNumber = mutableStateOf("")
    val transportCost = mutableStateOf("0")
    val invoiceTax = mutableStateOf("0")
    val generalDiscount = mutableStateOf("0")
    val isPreInvoice = mutableIntStateOf(0) //0=post, 1=pre, 2=fsPost

    val customer: MutableState<Customer?> = mutableStateOf(null)

    val customerSignAdrsState: MutableState<String?> = mutableStateOf(null)

    internal val _invoiceRows = MutableStateFlow<List<InvoiceRowWithProduct>>(mutableListOf())
    val invoiceRows = _invoiceRows.asStateFlow()

    internal val _invoiceItems = MutableStateFlow<List<InvoiceItemWithProduct>>(mutableListOf())
    val invoiceItems = _invoiceItems.asStateFlow()

    internal val _receives = MutableStateFlow<List<ReceiveWithCardAndCat>>(mutableListOf())
    val receives = _receives.asStateFlow()

    internal val _allCustomer = MutableStateFlow<List<Customer>>(mutableListOf())
    val allCustomer = _allCustomer.asStateFlow()

    internal val _allProduct = MutableStateFlow<List<ProductWithCatAndPrice>>(mutableListOf())
    val allProduct = _allProduct.asStateFlow()

    val selectedVisitors: MutableState<Customer?> = mutableStateOf(null)

    val allVisitors = mutableStateListOf<Customer>()


    /**
     * Pairs a visibility flag with the row being edited, or null when the dialog is not editing an
     * existing row.
     */
    val showAddInvoiceRow: MutableState<Pair<Boolean, InvoiceRowWithProduct?>> =
        mutableStateOf(Pair(false, null))
    val showAddInvoiceItem: MutableState<Pair<Boolean, InvoiceItemWithProduct?>> =
        mutableStateOf(Pair(false, null))
    val showShareSheet: MutableState<InvoiceWithPerson?> = mutableStateOf(null)

    val snackbarHostState = SnackbarHostState()
    /**
     * Runs on Dispatchers.IO, so it can be called from any thread without suspending the caller.
     */
    val showSnack: (String) -> Unit = {
        viewModelScope.launch(Dispatchers.IO) {
            showSnackAsync(this@AddInvoiceVM, it)
        }
    }


    var showBackConfirm = mutableStateOf(false)

    /**
     * supervisorScope keeps a failing child launched by initSupervised from cancelling its
     * siblings or the scope.
     */
    init {
        viewModelScope.launch {
            supervisorScope {
                initSupervised(this@AddInvoiceVM)
            }
        }
    }


    /**
     * Replaces both lists wholesale. The caller must keep the header placeholder at index 0 and
     * keep rows and items aligned index for index.
     */
    fun updateInvoiceRows(
        newRows: List<InvoiceRowWithProduct>,
        newItems: List<InvoiceItemWithProduct>
    ) {
        _invoiceRows.value = newRows
        _invoiceItems.value = newItems
    }

    /**
     * Only the first call has any effect. Later calls return at once, even with different
     * arguments.
     */
    fun initInvoice(
        id: Int? = null,
        isSell: Boolean?,
        customerId: Long?,
        readFromBasket: Boolean,
        isPreInvoice: Int,
        isViewMode: Boolean = false,
        context: Context
    ) {
        if (firstInited) return
        firstInited = true

        invoiceId = id
        this.isViewMode.value = isViewMode
        invoiceIdAsState.value = id

        // The basket is read later by addFromBasket. For an existing invoice that happens only
        // after fetchInvoice's job completes, so basket entries come after the loaded rows.
        fromBasket = if (readFromBasket) context.getSharedPreferences("basket", 0) else null

        // Initialize invoice rows with placeholders
        val head = InvoiceRowWithProduct(
            id = -1, invoiceId = invoiceId ?: 0, extra = null, prd_id = -1, is_returned = 0, calInInv = 0, desc = null, product = null,
            title = context.getString(R.string.product_name),
            vahed_price = context.getString(R.string.unit_price_small),
            metraj = context.getString(R.string.count),
            vahed = "",
            vahedPriceDsc = context.getString(R.string.discount),
            eqOrgUnit = "1"
        )
        // Header placeholder for the items list that mirrors the row head. Every consumer skips
        // index 0: saveInvoice drops it, totalCount removes it, and addInvoiceRow never edits it.
        val itemHead = InvoiceItemWithProduct(
            count = context.getString(R.string.count),
            price = context.getString(R.string.unit_price_small),
            invoiceId = invoiceId?.toLong() ?: 0,
            productId = -1,
            productName = context.getString(R.string.product_name),
            coefficient = 1.0,
            priceSum = "",
            discount = context.getString(R.string.discount),
            tax = "0",
            id = 0, ieId = null, discountSum = "", description = null, unitId = null, unitName = "", subUnitId = null, subUnitName = null, stockApply = 0,
            isTrash = 0, taxPercent = null, createdAt = null, updatedAt = null, deletedAt = null, sort = null, weight = null, unitPriceWDiscount = "", product = null
        )
        // Each list starts with only its header, so a size of 1 means the invoice has no real
        // rows.
        _invoiceRows.value = mutableListOf(head)
        _invoiceItems.value = mutableListOf(itemHead)

        if (invoiceId == null) {
            // New invoice
            this.isPreInvoice.value = isPreInvoice
            // A null isSell counts as a sale. Only an explicit false makes a purchase with
            // BESTANKAR as the pay status.
            this@AddInvoiceVM.isSell.value = isSell ?: true
            invoicePayStatus.value =
                if (isSell == false) Invoice.BESTANKAR else Invoice.BEDEHKAR
            // isSell and isPreInvoice are set before this call because updateTitle and the
            // invoice-number lookup read them.
            initHeader(context = context)
            addFromBasket()
            initCustomer(customerId)
        } else {
            // Existing invoice
            fetchInvoice(context)
            fetchInvoiceReceives()

            // Update customer sign address with delay
            viewModelScope.launch {
                // The delay gives the launched fetchInvoice a head start before the signature
                // address is read for the invoice id.
                delay(500)
                customerSignAdrsState.value =
                    invoiceId?.let { Extra.getInvoiceCustomerSignaturImgAdrs(context, it) }
            }
        }

        Log.d("addInvoice", "init invoice $id")
    }

    private fun initCustomer(cId: Long?) {
        // With no customer id the customer stays null, and saveInvoice will refuse to save until
        // one is chosen.
        cId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            customer.value = customerRepository.getCustomerById(cId)
        }
    }

    private fun fetchInvoice(context: Context) {
        invoiceId?.let { id ->
            viewModelScope.launch(Dispatchers.IO) {
                supervisorScope {
                    // The basket is appended in invokeOnCompletion, which runs whether the fetch
                    // completed or failed.
                    fetchInvoiceSupervised(this@AddInvoiceVM, id, context)
                }
            }.invokeOnCompletion { addFromBasket() }
        }
    }

    /**
     * With no invoice, the date, time and next number are generated. With an invoice, they are
     * read from its recordAt and code. The title is rebuilt in both cases.
     */
    internal fun initHeader(invoice: InvoiceV2? = null, context: Context) {
        updateTitle(context)
        if (invoice == null) {
            // Pairs the Gregorian date string with its Persian conversion. saveInvoice stores only
            // the first element.
            invoiceDate.value = Pair(
                calendarToString(),
                Extra.Milady2Persian(calendarToString())
            )
            val calendar = Calendar.getInstance()
            // Locale.US keeps the HH:mm digits ASCII, for example "09:05".
            val sdf = SimpleDateFormat("HH:mm", Locale.US)
            invoiceTime.value = sdf.format(calendar.time)
            changeInvoiceNumberToLargestPlus1()
        } else {
            val calendar = Calendar.getInstance().setDateTime(invoice.recordAt ?: "")
            invoiceDate.value = Pair(calendar.format(), calendar.toJalali())
            invoiceTime.value = calendar.dateTime() ?: ""
            invoiceNumber.value = invoice.code ?: ""
        }
    }

    private fun addFromBasket() {
        // An empty basket yields an empty map, which is still passed on to addFromBasketAsync.
        fromBasket?.all?.let { map ->
            viewModelScope.launch(Dispatchers.IO) {
                addFromBasketAsync(map, this@AddInvoiceVM)
            }
        }
    }

    fun updateTitle(context: Context) {
        invoiceTitle.value = buildString {
            // Value 1 prefixes the pre-invoice label and value 2 prefixes the literal text. Value
            // 0 adds no prefix.
            if (isPreInvoice.intValue == 1) append(context.getString(R.string.pre))
            if (isPreInvoice.intValue == 2) append("فسخ ")
            append(" ${context.getString(R.string.invoice)} ")
            append(context.getString(if (isSell.value) R.string.sell else R.string.buy))
        }
    }

    fun changeInvoiceNumberToLargestPlus1() {
        // isSell is read when the coroutine starts, so it must already be set for the number to
        // come from the right sale or buy sequence.
        viewModelScope.launch(Dispatchers.IO) {
            invoiceNumber.value = invoiceRepository.largestInvoiceV2NumberPlus1(
                if (isSell.value) BaseContract.InvoiceType.SALE else BaseContract.InvoiceType.BUY
            )
        }
    }

    fun fetchInvoiceReceives() {
        // Cancelling first stops an old collector from writing receives of a previous invoice id
        // after the id changes on save.
        rcvCollectorJob?.let { if (it.isActive) it.cancel() }
        rcvCollectorJob = viewModelScope.launch(Dispatchers.IO) {
            // When invoiceId is null the launched job ends at once and nothing is collected.
            invoiceId?.let {
                receiveRepository.getAllReceives(invoiceId = it)
                    .distinctUntilChanged()
                    .collect {
                        collectReceivesInto(this@AddInvoiceVM, it)
                    }
            }
        }
    }

    /**
     * Ignored in view mode. oldRow must be in the list: indexOf gives -1 otherwise, and add(-1, …)
     * throws. remove and indexOf both match the first equal row, so the new row takes the old
     * one's position.
     */
    fun updateInvoiceRow(oldRow: InvoiceRowWithProduct, newRow: InvoiceRowWithProduct) {
        if (isViewMode.value) return
        val idx = _invoiceRows.value.indexOf(oldRow)
        _invoiceRows.apply {
            value = value.toMutableList().apply {
                remove(oldRow)
                add(idx, newRow)
            }
        }
    }

    /**
     * Same replace-in-place rule as updateInvoiceRow, applied to the items list.
     */
    fun updateInvoiceItems(oldItem: InvoiceItemWithProduct, newItem: InvoiceItemWithProduct) {
        if (isViewMode.value) return
        val idx = _invoiceItems.value.indexOf(oldItem)
        _invoiceItems.apply {
            value = value.toMutableList().apply {
                remove(oldItem)
                add(idx, newItem)
            }
        }
    }

    /**
     * An editIndex from 1 up to size minus 1 replaces that position. Any other value, including
     * the default -1 and 0 (the header), appends instead.
     */
    fun addInvoiceRow(
        row: InvoiceRowWithProduct?,
        item: InvoiceItemWithProduct?,
        editIndex: Int = -1,
        setting: Setting? = null,
        onDone: () -> Unit
    ) {
        // A null row skips everything, including the item, so a lone item is never added. Unlike
        // the other editors, this method does not check view mode.
        row?.let { newRow ->
            _invoiceRows.apply {
                value = value.toMutableList().apply {
                    if (editIndex in 1 until size) {
                        removeAt(editIndex)
                        add(editIndex, newRow)
                    } else {
                        add(newRow)
                    }
                    // onDone runs inside apply, before the new list is published. It runs again
                    // for the item list when item is non-null, so it may be called twice.
                    onDone()
                }
            }

            item?.let { newItem ->
                _invoiceItems.apply {
                    value = value.toMutableList().apply {
                        // The items list is checked against its own size, so both lists must be
                        // the same length for the same editIndex to hit matching entries.
                        if (editIndex in 1 until size) {
                            removeAt(editIndex)
                            add(editIndex, newItem)
                        } else {
                            add(newItem)
                        }
                        onDone()
                    }
                }
            }

            // A size above 3 means at least three real rows besides the header. The drag hint is
            // then shown once and its help flag turned off.
            if (_invoiceRows.value.size > 3 && setting?.getShowHelp("fvtHlpsortrow") == true) {
                showSnack(application.getString(R.string.dragInvoiceRowsHelp))
                setting.setShowHelp("fvtHlpsortrow", false)
            }
        }
    }

    /**
     * Removes the first row and the first item equal to the arguments, which keeps the two lists
     * aligned when the pair is passed together.
     */
    fun removeRow(row: InvoiceRowWithProduct, item: InvoiceItemWithProduct) {
        if (isViewMode.value) return
        _invoiceRows.apply { value = value.toMutableList().apply { remove(row) } }
        _invoiceItems.apply { value = value.toMutableList().apply { remove(item) } }
    }

    /**
     * The callback runs on Dispatchers.IO and receives true when an invoice of the current sale or
     * buy type already has that number.
     */
    fun existInvoiceNumber(newNumber: Long, exist: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val invoiceType = if (isSell.value) BaseContract.InvoiceType.SALE else BaseContract.InvoiceType.BUY
            exist(invoiceRepository.getInvoiceV2ByNumber(newNumber, invoiceType) != null)
        }
    }

    /**
     * The result's Boolean is false for view mode or a completed save. It is true when validation
     * fails, and then the invoice is null.
     */
    fun saveInvoice(
        context: android.content.Context,
        result: (InvoiceWithPerson?, Boolean) -> Unit
    ) {
        if (isViewMode.value) {
            result(null, false)
            return
        }

        // Validate invoice state
        if (inSave.value) {
            showSnack(context.getString(R.string.saving))
            return
        }

        // Only the header row is left, so no real row exists.
        if (invoiceRows.value.size == 1) {
            showSnack(
                "حداقل یک ردیف فاکتور ثبت نمایید!" + if (invoiceId == null) " " else
                    "\nدر صورتیکه قصد حذف فاکتور را دارید، از بخش فاکتورها اقدام نمایید."
            )
            result(null, true)
            return
        }

        if (customer.value == null) {
            showSnack("یک طرف حساب از لیست طرف حساب ها انتخاب نمایید.")
            result(null, true)
            return
        }

        if (invoiceDate.value.first.isBlank()) {
            showSnack("تاریخ فاکتور را مشخص نمایید.")
            result(null, true)
            return
        }

        if (invoiceNumber.value.isBlank()) {
            showSnack("شماره فاکتور را وارد نمایید.")
            result(null, true)
            return
        }

        // Set after all checks pass. From here on, customer is known to be non-null for the !!
        // below.
        inSave.value = true

        // Prepare invoice header
        val header = Invoice(
            id = invoiceId,
            customerId = customer.value?.id?.toInt()!!,
            date = invoiceDate.value.first,
            desc = invoiceDesc.value,
            transportCost = transportCost.value,
            maliat = invoiceTax.value,
            valueDsc = generalDiscount.value,
            payStatus = invoicePayStatus.intValue,
            isInvoice = isPreInvoice.intValue,
            isSellInvoice = if (isSell.value) 1 else 0,
            invoiceNumber = invoiceNumber.value,
            time = invoiceTime.value,
            visitorId = selectedVisitors.value?.id?.toInt(),
        )

        // Prepare invoice v1
        val invoiceV1 = InvoiceWithRowsAndReceives(
            invoice = header,
            customer = customer.value,
            rows = invoiceRows.value.toMutableList().apply { removeFirstOrNull() }
                .map { it.toInvoiceRow() },
            receives = receives.value.map { it.receive },
            visitor = selectedVisitors.value
        )

        // Prepare invoice items
        val dueDate = invoiceDate.value.first
        // The header is dropped so its label strings are not summed.
        val invoiceItemList = invoiceItems.value.toMutableList().apply { removeFirstOrNull() }

        val itemsPriceSum = Extra.CalculatorString(invoiceItemList.joinToString("+") { it.priceSum })
        val receivesSum = Extra.CalculatorString(receives.value.joinToString("+") { it.receive.price })
        val itemsDiscountSum = Extra.CalculatorString(invoiceItemList.joinToString("+") { it.discount })
        // Example: an item sum of "1000", tax "90", transport "10" and discount "50" build the
        // expression "(1000 + 90 + 10) - 50", whose result is stored as payable.
        val totalPrice = Extra.CalculatorString(
            "(" + itemsPriceSum + " + " + invoiceTax.value + " + " + transportCost.value + ") - " + generalDiscount.value
        )

        // Prepare invoice v2
        val invoiceV2 = InvoiceV2(
            id = invoiceId?.toLong() ?: 0L,
            isDraft = isPreInvoice.intValue,
            invoiceType = if (isSell.value) BaseContract.InvoiceType.SALE.type else BaseContract.InvoiceType.BUY.type,
            personId = customer.value?.id!!,
            categoryId = when (invoicePayStatus.intValue) {
                // Pay statuses outside these three map to NoCat.
                Invoice.TASVIYESHODE -> InvoiceV2.CategoryId.TasvieShode.id
                Invoice.BEDEHKAR -> InvoiceV2.CategoryId.Bedehkar.id
                Invoice.BESTANKAR -> InvoiceV2.CategoryId.Bestankar.id
                else -> InvoiceV2.CategoryId.NoCat.id
            },
            code = invoiceNumber.value,
            description = invoiceDesc.value,
            totalPrice = itemsPriceSum,
            discount = generalDiscount.value,
            discountUnitTotal = itemsDiscountSum,
            transport = transportCost.value,
            tax = invoiceTax.value,
            totalCount = totalCount(),
            payable = totalPrice,
            payableRemaining = Extra.CalculatorString("$totalPrice - $receivesSum"),
            recordAt = "$dueDate ${invoiceTime.value}",
            visitorId = selectedVisitors.value?.id,
            // both stamps are set here; an update of a saved invoice sets updatedAt again
            createdAt = "$dueDate ${invoiceTime.value}", updatedAt = "$dueDate ${invoiceTime.value}",
        )

        // Prepare new invoice items
        var rowNumber = 0
        // Sort numbers follow the current list order without the header: 0, 1, 2, and so on.
        val newItemsForV2 = invoiceItemList.map {
            it.copy(sort = rowNumber++)
        }

        // Create new invoice of person
        val invoice = InvoiceWithPerson(
            invoiceV2 = invoiceV2,
            person = customer.value,
            visitor = selectedVisitors.value,
            receive = receives.value.map { it.receive },
            invoiceItems = newItemsForV2.map { it.toInvoiceItem() }
        )

        // Runs on viewModelScope's default dispatcher. The v2 insert returns the id used for
        // everything after it.
        viewModelScope.launch {
            // Insert or update invoice
            val invoiceReferenceId: Int =
                invoiceRepository.insertInvoiceV2(invoice).toInt()
            invoiceRepository.insertInvoice(invoiceV1)

            if (invoiceReferenceId != null) {
                invoiceId = invoiceReferenceId
                invoiceIdAsState.value = invoiceReferenceId
                invoiceV1.invoice.id = invoiceReferenceId
                // Restarts receive collection because invoiceId may have just changed from null to
                // the new id.
                fetchInvoiceReceives()
                // Moves the file stored under document id -1 to the path for the saved id.
                File(Extra.getDocImgAdrs(context, "invoice", -1))
                    .renameTo(
                        File(
                            Extra.getDocImgAdrs(
                                context, "invoice", invoiceReferenceId.toLong()
                            )
                        )
                    )
                result(invoice, false)
                // The basket is cleared only after a save goes through.
                fromBasket?.edit()?.clear()?.apply()
                inSave.value = false
            } else {
                showSnack("خطای si_1039")
                result(null, true)
                inSave.value = false
            }
        }
    }


    /**
     * Passes the view model's draft mode, customer id and sale flag along with the arguments, and
     * returns through the callback.
     */
    suspend fun calculateBedBes(
        invoice: InvoiceWithPerson, chkType: Int, moneyUnit: String, result: (String, String) -> Unit
    ) {
        customerRepository.calculateBedBes(
            invoice, chkType, moneyUnit, isPreInvoice.intValue, customer.value?.id, isSell.value, result
        )
    }


    /**
     * A plain call on the caller's thread. It does not launch a coroutine.
     */
    fun countInvoice(): Long {
        return invoiceRepository.countAllInvoice()
    }

    /**
     * Does nothing for an unsaved invoice, and calls back only when the repository finds the
     * invoice. The same rule holds for the two getters below.
     */
    fun getInvoice(result: (InvoiceWithRowsAndReceives) -> Unit) {
        if (invoiceId == null) return
        viewModelScope.launch {
            invoiceRepository.getInvoiceById(invoiceId!!)?.let {
                result(it)
            }
        }
    }

    fun getInvoiceV2(result: (InvoiceV2) -> Unit) {
        if (invoiceId == null) return
        viewModelScope.launch {
            invoiceRepository.getInvoiceV2ById(invoiceId!!.toLong())?.let {
                result(it)
            }
        }
    }

    fun getInvoiceWithPersonById(result: (InvoiceWithPerson) -> Unit) {
        if (invoiceId == null) return
        viewModelScope.launch {
            invoiceRepository.getInvoiceWithPersonById(invoiceId!!.toLong())?.let {
                result(it)
            }
        }
    }

    /**
     * Example: items [header, count "2", trashed count "1"] join into "+ 2- 1", so trashed items
     * subtract from the total.
     */
    fun totalCount(): String {
        val temp = invoiceItems.value.toMutableList()
        if (temp.isNotEmpty())
            temp.removeAt(0)
        return Extra.CalculatorString(temp.joinToString(separator = "",
            prefix = "",
            postfix = "",
            transform = { if (it.isTrash == 1) "-" + " " + it.count else "+" + " " + it.count }))
    }

}
