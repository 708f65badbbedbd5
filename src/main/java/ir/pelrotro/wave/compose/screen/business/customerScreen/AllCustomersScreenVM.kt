package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The customers list. Each entry is a Triple: the letter heading it starts (only the first
 * customer of each letter has one, '*' for the favourites), the customer, and its balance text
 * once the balances have been calculated.
 */
@HiltViewModel
class AllCustomersScreenVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val application: Application,
) : ViewModel() {

    private var searchJob: Job? = null
    private var besBedJob: Job? = null
    private var favJob: Job? = null

    private val bedBesReports = mutableListOf<BedBesReport>()

    val selectMode = mutableStateOf(PersonSelectMode.NONE)
    val selectedCustomerType = mutableStateListOf(CustomerTypes.ALL)
    val selectedCustomers = mutableStateListOf<Customer>()

    val isLoadingBedBesReport = mutableStateOf(false)
    /** When the balances were last calculated ("14:05"), or the progress while they are. */
    val fetchDateBedBes = mutableStateOf<String?>(null)

    val isLoading = mutableStateOf(false)
    val searchWord = MutableStateFlow("")

    private val _allCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    val allCustomers: StateFlow<List<Triple<Char?, Customer, String?>>> = _allCustomers.asStateFlow()
    private val _filteredCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    val filteredCustomers: StateFlow<List<Triple<Char?, Customer, String?>>> = _filteredCustomers.asStateFlow()
    private val _favCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    val favCustomers: StateFlow<List<Triple<Char?, Customer, String?>>> = _favCustomers.asStateFlow()

    val selectedCustomer = mutableStateOf<Customer?>(null)

    val isShowPhoneNumberDialog = mutableStateOf(false)
    val isShowExportPdfDialog = mutableStateOf(false)
    val isShowExcelDialog = mutableStateOf(false)
    val isShowImportExcel = mutableStateOf(false)
    val isShowSmsPanel = mutableStateOf(false)

    val selectedPrinter = mutableStateOf(PrinterType.PDF)
    /** The columns printed for each customer. */
    val exportItems = mutableStateListOf("customer_name", "customer_code", "father_name", "tel", "address", "bed_bes")

    companion object {
        enum class SortBy(val value: Int) {
            ALPHA(0), CODE(1)
        }

        /**
         * The customers that hold [word] in a name, code or number and are of a selected type. A
         * customer with none of the types set is shown only when ALL is selected.
         */
        fun filter(
            customers: List<Triple<Char?, Customer, String?>>,
            word: String,
            types: Collection<CustomerTypes>,
        ): List<Triple<Char?, Customer, String?>> {
            val all = CustomerTypes.ALL in types
            val key = (Extra.FaArNum2EnNum(word) ?: "").trim().lowercase()
            return customers.filter { (_, c, _) ->
                val text = listOf(
                    c.name, c.showName, c.shopName, c.meliCode, c.accountnumber, c.economicnumbers,
                    c.registrationnumber, c.subscriptCode, c.tel1, c.tel2,
                ).joinToString("|") { (Extra.FaArNum2EnNum(it ?: "") ?: "").lowercase() }
                val noType = c.isBuyer != 1 && c.isSeller != 1 && c.isVisitor != 1
                val typeOk = all && noType ||
                    (all || CustomerTypes.BUYER in types) && c.isBuyer == 1 ||
                    (all || CustomerTypes.SELLER in types) && c.isSeller == 1 ||
                    (all || CustomerTypes.VISITOR in types) && c.isVisitor == 1
                text.contains(key) && typeOk
            }
        }
    }

    /** Any stored value other than ALPHA's 0 falls back to CODE. */
    val sortListCustomer = mutableStateOf(
        if (Setting(application).orderCustomer == SortBy.ALPHA.value) SortBy.ALPHA else SortBy.CODE
    )

    init {
        fetchFavCustomers()
        getAllCustomers()
    }

    /** Follows the favourite customers, whose ids are kept in the settings as a JSON array. */
    fun fetchFavCustomers() {
        val json = Setting(application).favCustomers
        val ids = if (json.isNullOrBlank()) emptyList()
        else runCatching { Gson().fromJson(json, Array<Long>::class.java).toList() }.getOrDefault(emptyList())
        favJob?.cancel()
        if (ids.isEmpty()) {
            _favCustomers.value = emptyList()
            return
        }
        favJob = viewModelScope.launch(Dispatchers.IO) {
            customerRepository.findCustomersByIds(ids)
                .distinctUntilChanged()
                .collect { customers ->
                    _favCustomers.value = customers.mapIndexed { index, customer ->
                        Triple(if (index == 0) '*' else null, customer, null)
                    }
                }
        }
    }

    private fun getAllCustomers() {
        searchJob?.cancel()
        // The list is read on IO and searched on the main thread, where the screen sets the types.
        searchJob = viewModelScope.launch {
            isLoading.value = true
            // every person, typed or not: the types are filtered in searchCustomers
            customerRepository.findCustomers(orderByName = sortListCustomer.value == SortBy.ALPHA, isBuyer = false, isSeller = false, isVisitor = false)
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .collect { customers ->
                    _allCustomers.value = withLetters(customers)
                    searchCustomers()
                }
        }
    }

    /** Marks the first customer of each starting letter of the shown name with that letter. */
    private fun withLetters(customers: List<Customer>): List<Triple<Char?, Customer, String?>> {
        var lastLetter: Char? = null
        return customers.map { customer ->
            val key = customer.showName?.trim()?.firstOrNull()
            val letter = if (key != lastLetter) key.also { lastLetter = it } else null
            Triple(letter, customer, null)
        }
    }

    /** Sorts by the chosen order and filters by the search word and the selected types. */
    fun searchCustomers() {
        isLoading.value = true
        val sorted = if (sortListCustomer.value == SortBy.ALPHA) {
            _allCustomers.value.map { it.second }.sortedBy { it.showName }
        } else {
            // customers without a numeric code come last
            _allCustomers.value.map { it.second }
                .sortedWith(compareBy(nullsLast()) { it.subscriptCode?.trim()?.toLongOrNull() })
        }
        _allCustomers.value = withLetters(sorted)
        _filteredCustomers.value = filter(_allCustomers.value, searchWord.value, selectedCustomerType.toList())
        addCustomerBedBes()
        isLoading.value = false
    }

    /** Calculates every customer's balance, [limit] customers at a time, showing the progress. */
    fun reLoadBedBes(page: Int = 0, limit: Int = 50) {
        val customers = _allCustomers.value
        if (customers.isEmpty()) return
        val start = page * limit
        if (start >= customers.size) return
        val end = minOf(start + limit, customers.size)
        val lastPage = end == customers.size
        besBedJob?.cancel()
        besBedJob = viewModelScope.launch {
            isLoadingBedBesReport.value = true
            val ids = customers.subList(start, end).mapNotNull { it.second.id }.joinToString(",")
            val reports = withContext(Dispatchers.IO) {
                customerRepository.findA5Report(Setting(application).chequesCalculateType, ids)
            }
            if (page == 0) bedBesReports.clear()
            bedBesReports.addAll(reports)
            addCustomerBedBes()
            if (lastPage) {
                fetchDateBedBes.value = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Calendar.getInstance().time)
                isLoadingBedBesReport.value = false
            } else {
                fetchDateBedBes.value = "${end * 100 / customers.size}%"
                reLoadBedBes(page + 1, limit)
            }
        }
    }

    /** Puts the balance text ("بد" for a debtor, "بس" for a creditor) on the listed customers. */
    private fun addCustomerBedBes() {
        if (bedBesReports.isEmpty()) return
        val reports = bedBesReports.associateBy { it.customerId }
        _filteredCustomers.value = _filteredCustomers.value.map {
            val balance = reports[it.second.id]?.let { report ->
                (if (report.sumAll > 0) "بد" else "بس") + " " + Extra.seRaghmBandi(abs(report.sumAll))
            } ?: ""
            it.copy(third = balance)
        }
    }
}
